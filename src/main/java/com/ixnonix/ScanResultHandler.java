/*
 * Runs after a product lookup: it closes the progress dialog and, unless the activity is
 * finishing, shows an error dialog or opens ScanResultActivity. A ProductJsonParser.currentLink
 * that is null or blank after trimming means no result. activity.type "lookupBarcodeToUpdate"
 * edits the current itemVO, and any other type adds an item from the scanned barcodeType and
 * barcodeValue.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.ixnonix.database.ProductJsonParser;

class ScanResultHandler extends Handler {
	final ItemViewActivity activity;

	ScanResultHandler(ItemViewActivity paramItemViewActivity) {
		activity = paramItemViewActivity;
	}

	public void handleMessage(Message msg) {
		// The progress dialog is dismissed before the finishing check, so it closes in both cases.
		if (activity.pd.isShowing())
			activity.pd.dismiss();
		if (!activity.isFinishing()) {

			if (activity.type.equalsIgnoreCase("lookupBarcodeToUpdate")) {
				if (ProductJsonParser.currentLink == null
						|| ProductJsonParser.currentLink.trim().equals("")) {
					if (!activity.isFinishing()) {
						// removeDialog discards the managed dialog, so showDialog builds it anew
						// through onCreateDialog instead of reusing a cached one.
						activity.removeDialog(3);
						activity.showDialog(3);
					}
				} else {
					Intent i = new Intent(activity, ScanResultActivity.class);
					Bundle b = new Bundle();
					b.putLong("defaultListId", (activity.defaultListId));
					b.putString("defaultListName", (activity.defaultListName));
					// The update extras take itemVO's fields as they stand: description as
					// barcodeType, icon name as barcodeValue, merchant id as subCategoryId and
					// notes as isInList.
					b.putString("barcodeType", activity.itemVO.getDescription());
					b.putString("barcodeValue", activity.itemVO.getIconName());
					b.putString("type", "edit");
					b.putLong("itemId", activity.itemVO.getId());
					b.putString("itemName", activity.itemVO.getName());
					b.putLong("categoryId", (activity.itemVO.getCategoryId()));
					b.putLong("subCategoryId", (activity.itemVO.getMerchantId()));
					b.putString("categoryName", (activity.itemVO.getCategoryName()));
					b.putString("isInList", activity.itemVO.getNotes());
					i.putExtras(b);
					activity.startActivityForResult(i, 1339);
				}

			} else {
				if (ProductJsonParser.currentLink == null
						|| ProductJsonParser.currentLink.trim().equals("")) {
					if (!activity.isFinishing()) {
						activity.removeDialog(2);
						activity.showDialog(2);
					}

				} else {
					Intent i = new Intent(activity, ScanResultActivity.class);
					Bundle b = new Bundle();
					b.putLong("defaultListId", (activity.defaultListId));
					b.putString("defaultListName", (activity.defaultListName));
					b.putString("barcodeType", (activity.barcodeType));
					b.putString("barcodeValue", (activity.barcodeValue));
					b.putString("type", "add");
					i.putExtras(b);
					activity.startActivityForResult(i, 1339);
				}
			}
		}
	}
}
