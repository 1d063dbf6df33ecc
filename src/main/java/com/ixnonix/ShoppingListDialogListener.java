/*
 * Closes the dialog and toggles one scanned item in the default shopping list using the ids
 * captured at construction: a Y flag removes it, anything else restores or inserts it. After
 * either change it shows a bottom toast, relaunches the scanner in continuous mode, and rebuilds
 * the list adapter.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

class ShoppingListDialogListener implements DialogInterface.OnClickListener{
	
	final ScanViewActivity activity;
	private final String inListFlag;
	private final long itemId;
	private final long categoryId;
	private final long subCategoryId;
	private final String itemName;
	
	ShoppingListDialogListener(final ScanViewActivity p_activity, String inListFlag, long itemId, long categoryId, long p_subCategoryId, String p_itemName){
		this.activity = p_activity;
		this.inListFlag = inListFlag;
		this.itemId = itemId;
		this.categoryId = categoryId;
		this.subCategoryId = p_subCategoryId;
		this.itemName = p_itemName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {         
		dialog.cancel();
		dialog.dismiss();
		
		Toast toast = null;
		// Compared ignoring case, so "y" also counts as in the list.
		if (inListFlag.equalsIgnoreCase("Y")){
			activity.shoppingListDAO.markItemDeleted(itemId, subCategoryId, categoryId, activity.defaultListId);
			toast = Toast.makeText(activity.context, activity.getString(R.string.the_item) + itemName + activity.getString(R.string.removedfromshoppinglist), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 70);
			toast.show();
			// In continuous mode, with singleScan false as ContinuousScanClickListener sets it,
			// the scanner restarts with request code 12345 right after the toast.
			if (!activity.singleScan){
	    		ScanViewActivity.resultItemName = "";
	    		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
	    		activity.startActivityForResult(intent, 12345);
	    	}
		}
		else{
			activity.shoppingListDAO.restoreOrInsertListItem(itemId, subCategoryId, categoryId, activity.defaultListId);
			toast = Toast.makeText(activity.context, activity.getString(R.string.the_item) + itemName + activity.getString(R.string.addedtoshoppinglist), Toast.LENGTH_SHORT);
	    	toast.setGravity(Gravity.BOTTOM, 0, 70);
	    	toast.show();
	    	if (!activity.singleScan){
	    		ScanViewActivity.resultItemName = "";
	    		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
	    		activity.startActivityForResult(intent, 12345);
	    	}
		}
		// Runs for both branches, after any new scan has been requested, so the list reflects the
		// changed flag.
		activity.setupListAdapter();
	}
}
