/*
 * Routes the outcome of a barcode lookup on the UI thread, choosing between an edit flow and an
 * add flow by the activity's type string.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixnonix.database.ProductJsonParser;

/**
 * Runs after a barcode lookup. It closes the progress dialog, then, if the activity is not
 * finishing, opens ScanResultActivity when ProductJsonParser.currentLink is non-blank, or else shows
 * a dialog.
 */
class ScanResultHandler2 extends Handler{
	
	final ScanViewActivity activity;
	
	ScanResultHandler2(final ScanViewActivity p_activity){
		this.activity = p_activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
	    	if (activity.pd.isShowing()){
	    		activity.pd.dismiss();
	    	}
    		if(!activity.isFinishing()){
    			// Case-insensitive match: an update lookup passes the existing item, held in the
    			// static ScanViewActivity.itemVO, so ScanResultActivity opens in edit mode.
    			if (activity.type.equalsIgnoreCase("lookupBarcodeToUpdate")){
    				if ((ProductJsonParser.currentLink != null) && !ProductJsonParser.currentLink.trim().equals("")){
		    			Intent intent = new Intent(activity, ScanResultActivity.class);
				    	Bundle bundle = new Bundle();
				    	bundle.putLong("defaultListId", activity.defaultListId);				    	
						bundle.putString("defaultListName", activity.defaultListName);
						// For an update the barcode type and value are read from the item's
						// description and icon-name fields, and the subcategory id below from its
						// merchant id.
						bundle.putString("barcodeType", ScanViewActivity.itemVO.getDescription());
						bundle.putString("barcodeValue", ScanViewActivity.itemVO.getIconName());
						bundle.putString("type", "edit");
						bundle.putLong("itemId", ScanViewActivity.itemVO.getId());
						bundle.putString("itemName", ScanViewActivity.itemVO.getName());
						bundle.putLong("categoryId", ScanViewActivity.itemVO.getCategoryId());
						bundle.putLong("subCategoryId", ScanViewActivity.itemVO.getMerchantId());
						bundle.putString("categoryName", ScanViewActivity.itemVO.getCategoryName());
						bundle.putString("isInList", ScanViewActivity.itemVO.getNotes());
						intent.putExtras(bundle);
						// Both branches use request code 1339, so the returned result cannot be
						// told apart by request code alone.
						activity.startActivityForResult(intent, 1339); 							
	    			}
	    			else{
	    				if(!activity.isFinishing()){
    		    			// Update lookups that yield no link show dialog 3; the other path
    		    			// shows dialog 2 instead.
    		    			activity.removeDialog(3);
	    	                activity.showDialog(3);
	    	            }
	    			}
    			}
	    		else{
	    			// Any other type value sends only the list and the barcode just scanned, from
	    			// the static ScanViewActivity fields, with type "add".
	    			if ((ProductJsonParser.currentLink != null) && !ProductJsonParser.currentLink.trim().equals("")){
		    			Intent intent = new Intent(activity, ScanResultActivity.class);
				    	Bundle bundle = new Bundle();
				    	bundle.putLong("defaultListId", activity.defaultListId);				    	
						bundle.putString("defaultListName", activity.defaultListName);
						bundle.putString("barcodeType", ScanViewActivity.barcodeType);
						bundle.putString("barcodeValue", ScanViewActivity.barcodeValue);
						bundle.putString("type", "add");
						
						intent.putExtras(bundle);
						activity.startActivityForResult(intent, 1339); 							
	    			}
	    			else{
	    				if(!activity.isFinishing()){
    		    			activity.removeDialog(2);
	    	                activity.showDialog(2);
	    	            }
	    			}	    			
	    		}
			}	    		
    }
}
