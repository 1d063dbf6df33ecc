/*
 * Button handler that starts a one-off scan: setting singleScan stops ShoppingListDialogListener
 * from relaunching the scanner, and the scan intent returns under request code 12345.
 */
package com.ixnonix;

import android.content.Intent;
import android.view.View;

class SingleScanClickListener implements View.OnClickListener{
	
	final ScanViewActivity activity;
	
	SingleScanClickListener(final ScanViewActivity p_activity){
		this.activity = p_activity;
	}

	@Override
 	public void onClick(View view) {
 		activity.singleScan = true;
 		ScanViewActivity.resultItemName = "";
 		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
 		activity.startActivityForResult(intent, 12345);
 	}

}
