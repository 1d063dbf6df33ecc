/*
 * Close button of the item editor. It deletes any image file the editor still holds so an unsaved
 * photo is not left on storage, then finishes.
 */
package com.ixnonix;

import android.view.View;

import com.ixnonix.database.Utility;

class EditItemCloseListener implements android.view.View.OnClickListener {
	final EditItemActivity activity;

	EditItemCloseListener(EditItemActivity edititemactivity) {
		activity = edititemactivity;
	}

	public void onClick(View v) {
		if (activity.imageFile != null) {
			Utility.deleteFile(activity.imageFile.getAbsolutePath());
		}

		activity.finish();
	}

}
