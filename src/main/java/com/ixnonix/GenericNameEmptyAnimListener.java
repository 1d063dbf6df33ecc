/*
 * Handles the OK button of the empty-name alert for generic lists by playing the shake animation
 * on the generic name field.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class GenericNameEmptyAnimListener implements android.content.DialogInterface.OnClickListener {
	/**
	 * The save listener that built the alert; the create-list activity is reached through it.
	 */
	final SaveShoppingListClickListener parent;

	GenericNameEmptyAnimListener(SaveShoppingListClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {

		Animation animation = AnimationUtils.loadAnimation(parent.activity.context,
				R.anim.shake);
		parent.activity.genericListName.startAnimation(animation);

	}

}
