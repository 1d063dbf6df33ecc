/*
 * Shakes the retailer name field after an alert is acknowledged. The save listener attaches it to
 * the alert for an existing list name, so the user is sent back to the name field. It uses the
 * context given at construction.
 */
package com.ixnonix;

import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class NameShakeDialogListener implements DialogInterface.OnClickListener {

	final SaveRetailerClickListener owner;
	private final Context context;

	NameShakeDialogListener(SaveRetailerClickListener saveRetailerClickListener, Context context) {
		this.owner = saveRetailerClickListener;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		Animation shake = AnimationUtils.loadAnimation(context,
				R.anim.shake);
		owner.activity.retailerNameEditText.startAnimation(shake);
	}
}
