/*
 * Closes its dialog and opens the item editor for the activity's itemVO, using a subcategory id
 * fixed when the listener was built.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class EditItemSubCategoryListener implements DialogInterface.OnClickListener {

	final ItemViewActivity activity;
	/**
	 * This value is given at construction and is sent to the editor instead of a subcategory taken
	 * from itemVO.
	 */
	private final long subCategoryId;

	public EditItemSubCategoryListener(ItemViewActivity activity, long subCategoryId) {
		this.activity = activity;
		this.subCategoryId = subCategoryId;
	}

	public void onClick(DialogInterface dialog, int whichButton) {

		dialog.cancel();
		dialog.dismiss();

		Intent intent = new Intent(activity, EditItemActivity.class);
		Bundle extras = new Bundle();
		extras.putLong("itemId", activity.itemVO.getItemId());
		extras.putString("itemName", activity.itemVO.getItemName());
		extras.putLong("categoryId", activity.itemVO.getCategoryId());
		extras.putString("categoryName", activity.itemVO.getCategoryName());
		extras.putLong("subCategoryId", subCategoryId);
		extras.putString("isInList", activity.itemVO.getIsInList());
		extras.putLong("defaultListId", activity.defaultListId);
		intent.putExtras(extras);
		// Request code 1339 matches the other editor launches, so the result comes back through
		// the same path.
		activity.startActivityForResult(intent, 1339);
	}
}
