/*
 * Button handler that starts a scan in continuous mode, resetting the static resultItemName and
 * launching the scan intent with request code 12345.
 */
package com.ixnonix;

import android.content.Intent;
import android.view.View;

class ContinuousScanClickListener implements View.OnClickListener{
	
	final ScanViewActivity activity;
	
	ContinuousScanClickListener(final ScanViewActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
 	public void onClick(View view) {
 		// Clearing singleScan makes ShoppingListDialogListener relaunch the scanner after each add
 		// or remove.
 		activity.singleScan = false;			
 		ScanViewActivity.resultItemName = "";
 		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
 		activity.startActivityForResult(intent, 12345);
 	}

}
