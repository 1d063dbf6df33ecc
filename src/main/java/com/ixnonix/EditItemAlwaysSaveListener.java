/*
 * Save button that always calls the item editor's saveLogic with true, whatever view opened the
 * editor.
 */
package com.ixnonix;

import android.view.View;

class EditItemAlwaysSaveListener implements android.view.View.OnClickListener {
	final EditItemActivity activity;

	EditItemAlwaysSaveListener(EditItemActivity edititemactivity) {
		activity = edititemactivity;
	}

	public void onClick(View v) {
		activity.saveLogic(true);
	}
}
