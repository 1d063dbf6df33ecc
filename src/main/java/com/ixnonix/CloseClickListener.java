/*
 * Finishes the retailer editor when the view is clicked, without saving anything first.
 */
package com.ixnonix;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final EditRetailerActivity activity;

	CloseClickListener(EditRetailerActivity editRetailerActivity) {
		this.activity = editRetailerActivity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
