/*
 * Cancel button of the aisle editor. It finishes the activity and saves nothing.
 */
package com.ixnonix;

import android.view.View;

class EditAisleCancelListener implements android.view.View.OnClickListener {
	final EditAisleActivity activity;

	EditAisleCancelListener(EditAisleActivity editaisleactivity) {
		activity = editaisleactivity;
	}

	public void onClick(View v) {
		activity.finish();

	}
}
