/*
 * Reacts to the aisle screen's quick-action menu by starting an editor for a new record. Action id
 * 1 opens the item editor, action id 2 opens the aisle editor, and any other id does nothing. Both
 * editors are started for a result with request code 1339, so the activity's result handling sees
 * them under that code.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;

class AisleQuickActionListener implements ui.quickaction.widget.QuickActionItemListener {
	final AisleViewActivity activity;

	AisleQuickActionListener(AisleViewActivity aisleViewActivity) {
		this.activity = aisleViewActivity;
	}

	public void onItemClick(ui.quickaction.widget.QuickActionView source, int pos, int actionId) {
		activity.quickAction.getActionItem(pos);
		
		// Here we discover which quick action item was clicked
		
		if (actionId == 1) {
			// The extras describe a blank item: id -1, an empty name, no barcode, not in a list,
			// fixed category and subcategory ids, and the activity's current defaultListId.
			Intent pi = new Intent(activity,
					EditItemActivity.class);
			Bundle extras = new Bundle();
			extras.putLong("itemId", -1);
			extras.putString("itemName", "");

			extras.putLong("categoryId",
					24);
			extras.putString("categoryName", "");
			extras.putLong("subCategoryId", 908);

			extras.putString("barcodeType", null);
			extras.putString("barcodeValue", null);
			extras.putString("isInList", "N");
			extras.putLong("defaultListId",
					activity.defaultListId);

			pi.putExtras(extras);

			activity.startActivityForResult(pi,
					1339);	
		} else if (actionId == 2) {
			Intent pi = new Intent(activity,
					EditAisleActivity.class);
			Bundle extras = new Bundle();
			// Id -1 and an empty name ask the aisle editor for a new category.
			extras.putLong("categoryId", -1);
			extras.putString("categoryName", "");
			pi.putExtras(extras);
			activity.startActivityForResult(pi,
					1339);
		} 
	}
}
