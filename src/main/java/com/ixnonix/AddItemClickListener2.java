/*
 * Opens the item editor for a new entry from the shopping list screen, after saving the current
 * list as the stored default list.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class AddItemClickListener2 implements OnClickListener {
	final ShoppingListViewActivity activity;

	AddItemClickListener2(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Saved before the editor starts, so the stored default already names this list while the
		// editor runs.
		activity.commonDAO.setDefaultListId(activity.shoppingListId);

		final Intent intent = new Intent(activity, EditItemActivity.class);
		final Bundle bundle = new Bundle();
		// The extras are a -1 item id, empty names, fixed category 24 and subcategory 908, no
		// barcode, "N" for isInList, and this list's id.
		bundle.putLong("itemId", -1);
		bundle.putString("itemName", "");
		bundle.putLong("categoryId", 24);
		bundle.putString("categoryName", "");
		bundle.putLong("subCategoryId", 908);
		bundle.putString("barcodeType", null);
		bundle.putString("barcodeValue", null);
		bundle.putString("isInList", "N");
		bundle.putLong("defaultListId", activity.shoppingListId);
		bundle.putBoolean("fromShoppingListView", true);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1339);
	}
}
