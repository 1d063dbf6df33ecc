/*
 * Cancel button of the barcode editor. It finishes the activity and stores nothing.
 */
package com.ixnonix;

import android.view.View;

class EditBarcodeCancelListener implements android.view.View.OnClickListener {
	final EditBarcodeActivity activity;

	EditBarcodeCancelListener(EditBarcodeActivity editbarcodeactivity) {
		activity = editbarcodeactivity;
	}

	public void onClick(View v) {
		activity.finish();

	}
}
