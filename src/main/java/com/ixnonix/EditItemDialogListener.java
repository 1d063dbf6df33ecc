/*
 * Closes the dialog and opens EditItemActivity for the item in the static ScanViewActivity.itemVO,
 * copying its fields into extras; the result returns to the activity under request code 1339.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class EditItemDialogListener implements DialogInterface.OnClickListener{
	
	final ScanViewActivity activity;
	/**
	 * Supplied by the caller rather than read from itemVO, and passed on as the subCategoryId
	 * extra.
	 */
	private final long subCategoryId;
	
	EditItemDialogListener(final ScanViewActivity p_activity, long p_subCategoryId){
		this.activity = p_activity;
		this.subCategoryId = p_subCategoryId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {         
		dialog.cancel();
		dialog.dismiss();
		Intent intent = new Intent(activity, EditItemActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("itemId",ScanViewActivity.itemVO.getId());
		bundle.putString("itemName",ScanViewActivity.itemVO.getName());
		bundle.putLong("categoryId",ScanViewActivity.itemVO.getCategoryId());
		bundle.putString("categoryName",ScanViewActivity.itemVO.getCategoryName());
		bundle.putLong("subCategoryId",subCategoryId);
		// The item's notes field carries the in-list flag, the same field ScanResultAdapter tests
		// for "Y".
		bundle.putString("isInList", ScanViewActivity.itemVO.getNotes());
		bundle.putLong("defaultListId", activity.defaultListId);		
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1339);
	}

}
