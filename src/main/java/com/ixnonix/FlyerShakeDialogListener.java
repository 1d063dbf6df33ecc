/*
 * Loads the shake animation from resources on each click and plays it on the retailer editor's
 * flyer field, drawing the user's eye to that entry.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FlyerShakeDialogListener implements DialogInterface.OnClickListener {
	final EditRetailerActivity activity;
	
	FlyerShakeDialogListener(EditRetailerActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		Animation shake = AnimationUtils.loadAnimation(activity.context,
				R.anim.shake);
		activity.retailerFlyerEditText.startAnimation(shake);
	}
}
