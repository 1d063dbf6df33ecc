/*
 * Closes the dialog and opens EditItemActivity to create an item from the barcode just scanned:
 * itemId -1 marks a new item, barcode type and value come from the static ScanViewActivity fields,
 * and the item starts out of the list.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class NewItemDialogListener implements DialogInterface.OnClickListener{
	
	final ScanViewActivity activity;
	
	NewItemDialogListener(final ScanViewActivity p_activity){
		this.activity = p_activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {         
		dialog.cancel();
		dialog.dismiss();
		
		Intent intent = new Intent(activity, EditItemActivity.class);
    	Bundle bundle = new Bundle();
		bundle.putLong("itemId",-1);
		// Fixed default category and subcategory ids, also used by SearchItemClickListener when it
		// creates an item.
		bundle.putLong("categoryId",24);
		bundle.putString("categoryName","");
		bundle.putLong("subCategoryId",908);
		bundle.putString("barcodeType", ScanViewActivity.barcodeType);
		bundle.putString("barcodeValue", ScanViewActivity.barcodeValue);
		bundle.putString("isInList", "N");
		bundle.putLong("defaultListId", activity.defaultListId);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1339); 
		
	}

}
