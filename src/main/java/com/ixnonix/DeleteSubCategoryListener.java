/*
 * Deletes the subcategory whose id is held in the activity's subCategoryId field, then rebuilds
 * the item list adapter.
 */
package com.ixnonix;

import android.content.DialogInterface;

class DeleteSubCategoryListener implements DialogInterface.OnClickListener {

	final ItemViewActivity activity;

	public DeleteSubCategoryListener(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {

		activity.itemDAO.deleteSubCategory(activity.subCategoryId);

		activity.setupExpandableListAdapter(true);
	}
}
