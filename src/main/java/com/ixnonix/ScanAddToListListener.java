/*
 * Handles the confirm button of a scan-result dialog for one item whose ids and name are captured
 * at construction. It closes the dialog, changes the item's place in the default list through the
 * shopping list DAO, shows a toast and may relaunch the scanner. In either case it then rebuilds
 * the item list at the current scroll position.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

/**
 * Applies a scan result to the default list. A flag of Y removes the item, and any other value
 * adds it. Unless singleScan is set, the scanner is restarted with request code 12345 for the
 * next item.
 */
class ScanAddToListListener implements DialogInterface.OnClickListener {

	final ItemViewActivity activity;
	private final String inListFlag;
	private final long itemId;
	private final long categoryId;
	private final long subCategoryId;
	private final String itemName;

	public ScanAddToListListener(ItemViewActivity activity, String inListFlag, long itemId, long categoryId, long subCategoryId, String itemName) {
		this.activity = activity;
		this.inListFlag = inListFlag;
		this.itemId = itemId;
		this.categoryId = categoryId;
		this.subCategoryId = subCategoryId;
		this.itemName = itemName;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();
		// The flag is compared ignoring case: y or Y goes through markItemDeleted, while N or any
		// other value goes through restoreOrInsertListItem.
		if (inListFlag.equalsIgnoreCase("Y")) {
			activity.shoppingListDAO.markItemDeleted(itemId, subCategoryId, categoryId, activity.defaultListId);

			String message = activity.getString(R.string.remove_todo_msg) + itemName + activity.getString(R.string.remove_using_scanner);
			Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 70);
			toast.show();

			if (!activity.singleScan) {
				// resultItemName is emptied before the next scan starts.
				activity.resultItemName = "";
				// The scanner is started through an implicit intent action; if no installed app
				// handles it, startActivityForResult throws ActivityNotFoundException.
				String ACTION = "com.google.zxing.client.android.SCAN";
				Intent intent = new Intent(ACTION);
				activity.startActivityForResult(intent, 12345);
			}

		} else {
			activity.shoppingListDAO.restoreOrInsertListItem(itemId, subCategoryId, categoryId, activity.defaultListId);
			String message = activity.getString(R.string.remove_todo_msg) + itemName + activity.getString(R.string.add_using_scanner);
			Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 70);
			toast.show();

			if (!activity.singleScan) {
				activity.resultItemName = "";
				String ACTION = "com.google.zxing.client.android.SCAN";
				Intent intent = new Intent(ACTION);
				activity.startActivityForResult(intent, 12345);
			}

		}

		// This runs after either branch, even after the scanner has been launched, so the list
		// underneath is refreshed while the scanner is in front.
		ExpandableListView expandableList = activity.getExpandableListView();
		int index = expandableList.getFirstVisiblePosition();
		View v = expandableList.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		activity.setupExpandableListAdapter(index, top, true);

	}

}
