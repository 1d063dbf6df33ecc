/*
 * Flips the reward card's barcode view. Each click inverts flipped, so two clicks restore the
 * original orientation, and then redraws the barcode with setBarcode. Afterwards the left arrow
 * shows as active and the right arrow as gray.
 */
package com.ixnonix;

import android.view.View;
import android.widget.ImageButton;

import com.ixnonix.database.Utility;

class FlipLeftClickListener implements View.OnClickListener {
	final EditRewardCardActivity activity;
	private final ImageButton leftButton;
	private final ImageButton rightButton;

	FlipLeftClickListener(EditRewardCardActivity editRewardCardActivity, ImageButton leftButton, ImageButton rightButton) {
		this.activity = editRewardCardActivity;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
	}

	public void onClick(View v) {
		if (activity.flipped) {
			activity.flipped = false;
		} else {
			activity.flipped = true;
		}
		activity.setBarcode(activity.barcodeImage, activity.barcode, activity.barcodeType, 75, 115);	
		// Drawable ids are looked up by name through Utility.getStaticIntField on R.drawable, so
		// these names must match existing resources.
		leftButton.setImageResource(Utility.getStaticIntField(R.drawable.class, "leftarrow"));
		rightButton.setImageResource(Utility.getStaticIntField(R.drawable.class, "rightgrayarrow"));

	}
}
