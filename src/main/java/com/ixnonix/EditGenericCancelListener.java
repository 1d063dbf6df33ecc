/*
 * Cancel button of the generic list editor. It finishes the activity and saves nothing.
 */
package com.ixnonix;

import android.view.View;

class EditGenericCancelListener implements android.view.View.OnClickListener {
	final EditGenericActivity activity;

	EditGenericCancelListener(EditGenericActivity editgenericactivity) {
		activity = editgenericactivity;
	}

	public void onClick(View v) {
		activity.finish();

	}
}
