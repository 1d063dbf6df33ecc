/*
 * Closes the create-list screen without saving when the cancel view is clicked, by finishing the
 * activity.
 */
package com.ixnonix;

import android.view.View;

class CreateShoppingListCancelListener implements android.view.View.OnClickListener {

	CreateShoppingListCancelListener(CreateShoppingListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.finish();
	}

	final CreateShoppingListActivity activity;
}
