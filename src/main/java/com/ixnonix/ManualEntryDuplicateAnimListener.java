/*
 * Handles the OK button of the duplicate-name alert for retailer lists by playing the shake
 * animation on the manual retailer entry field.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ManualEntryDuplicateAnimListener implements android.content.DialogInterface.OnClickListener {
	/**
	 * The save listener that built the alert; the create-list activity is reached through it.
	 */
	final SaveShoppingListClickListener parent;
	ManualEntryDuplicateAnimListener(SaveShoppingListClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {

		Animation animation = AnimationUtils.loadAnimation(parent.activity.context,
				R.anim.shake);
		parent.activity.manualRetailerEntry.startAnimation(animation);

	}

}
