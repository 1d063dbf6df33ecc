/*
 * On any message, dismisses the activity's progress dialog if it is showing. Unless the activity
 * is finishing, it then either shows dialog 13, when ProductJsonParser.currentLink is null or
 * blank, or opens ScanResultActivity for a result with the current item's details as extras.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixnonix.database.ProductJsonParser;

class ItemScanHandler extends Handler {
	
	final ItemViewActivity activity;
	
	ItemScanHandler(ItemViewActivity activity) {	
		this.activity = activity;
	}
	
	
	@Override
	public void handleMessage(Message message) {
		
		if (this.activity.pd.isShowing()) {
			this.activity.pd.dismiss();
		}
		// The progress dialog is dismissed before this check, so it closes even when the activity
		// is finishing; a finishing activity then gets neither a dialog nor a new screen.
		if (this.activity.isFinishing())
			return;
		
		if (ProductJsonParser.currentLink == null || ProductJsonParser.currentLink.trim().equals(""))
		{
			if (!this.activity.isFinishing()) {
				// removeDialog before showDialog drops the cached dialog, so it is built again
				// rather than reused.
				this.activity.removeDialog(13);
				this.activity.showDialog(13);
			}
		} else {
			Intent intent = new Intent(this.activity, ScanResultActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("defaultListId", this.activity.defaultListId);
			// The barcode value passed on is the item's icon name, and isInList below is its notes
			// field.
			bundle.putString("barcodeValue", this.activity.itemVO.getIconName());

			String itemName = this.activity.itemVO.getName();

			bundle.putString("type", "edit");
			bundle.putLong("itemId", this.activity.itemVO.getId());
			bundle.putString("itemName", itemName);
			bundle.putLong("categoryId", this.activity.itemVO.getCategoryId());
			bundle.putLong("subCategoryId", this.activity.itemVO .getSubCategoryId());
			bundle.putString("isInList", this.activity.itemVO.getNotes());
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 1339);
		}

	}
}
