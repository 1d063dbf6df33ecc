/*
 * Opens the item editor for a new item built from the last scanned barcode, passing the barcode
 * type and value held by the activity.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CreateItemFromBarcodeListener implements DialogInterface.OnClickListener {

	final ItemViewActivity activity;

	public CreateItemFromBarcodeListener(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();

		Intent intent = new Intent(activity, EditItemActivity.class);
		Bundle extras = new Bundle();
		// An itemId of -1, fixed category and subcategory ids, an empty category name and isInList
		// N are sent in place of an existing item's values.
		extras.putLong("itemId", -1);
		extras.putLong("categoryId", 24L);
		extras.putString("categoryName", "");
		extras.putLong("subCategoryId", 908L);
		extras.putString("barcodeType", activity.barcodeType);
		extras.putString("barcodeValue", activity.barcodeValue);
		extras.putString("isInList", "N");
		extras.putLong("defaultListId", activity.defaultListId);
		intent.putExtras(extras);
		// It shares request code 1339 with the other editor launches.
		activity.startActivityForResult(intent, 1339);
	}
}
