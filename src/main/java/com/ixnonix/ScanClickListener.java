/*
 * Sets up the activity for a single scan, with no result name and scan type "scan", then asks an
 * external scanner through the ZXing SCAN intent action with request code 12345.
 */
package com.ixnonix;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ScanClickListener implements OnClickListener {
	final ItemViewActivity activity;

	ScanClickListener(ItemViewActivity paramItemViewActivity) {
		activity = paramItemViewActivity;
	}

	public void onClick(View view) {
		activity.singleScan = true;
		activity.resultItemName = "";
		activity.scanType = "scan";

		Intent scanintent = new Intent("com.google.zxing.client.android.SCAN");
		activity.startActivityForResult(scanintent, 12345);

	}
}
