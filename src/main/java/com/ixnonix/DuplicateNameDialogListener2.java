/*
 * When the duplicate-store alert is acknowledged, shakes the retailer name field of the editor
 * reached through the owning save listener. This points the user back to the name that has to
 * change. The shake animation is loaded from resources on each click.
 */
package com.ixnonix;

import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class DuplicateNameDialogListener2 implements DialogInterface.OnClickListener {

	final SaveRetailerClickListener owner;
	private final Context context;

	DuplicateNameDialogListener2(SaveRetailerClickListener saveRetailerClickListener, Context context) {
		this.owner = saveRetailerClickListener;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		Animation shake = AnimationUtils.loadAnimation(context,
				R.anim.shake);
		owner.activity.retailerNameEditText.startAnimation(shake);

	}
}
