/*
 * Save button of the item editor. It passes fromShoppingListView straight to saveLogic, so the
 * flag picks how the save proceeds.
 */
package com.ixnonix;

import android.view.View;

class EditItemSaveListener implements android.view.View.OnClickListener {
	final EditItemActivity activity;

	EditItemSaveListener(EditItemActivity edititemactivity) {
		activity = edititemactivity;
	}

	public void onClick(View v) {
		if (activity.fromShoppingListView) {
			activity.saveLogic(true);
		} else {
			activity.saveLogic(false);
		}
	}
}
