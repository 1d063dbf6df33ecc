/*
 * On any button of the dialog, plays the shake animation on the retailer editor's flyer text field
 * so the user sees which entry to look at.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class FlyerShakeListener implements DialogInterface.OnClickListener{
	final EditRetailerActivity activity;
	
	FlyerShakeListener(EditRetailerActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		Animation shake = AnimationUtils.loadAnimation(activity.context,
				R.anim.shake);
		activity.retailerFlyerEditText.startAnimation(shake);
	}
}
