/*
 * Plays the shake animation on the retailer editor's URL field when the dialog button is pressed,
 * pointing the user at the address to check.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class UrlShakeDialogListener implements DialogInterface.OnClickListener {
	final EditRetailerActivity activity;
	
	UrlShakeDialogListener(EditRetailerActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		Animation shake = AnimationUtils.loadAnimation(activity.context,
				R.anim.shake);
		activity.retailerURLEditText.startAnimation(shake);
	}
}
