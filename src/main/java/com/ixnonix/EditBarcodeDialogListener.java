/*
 * Closes the current dialog and opens EditBarcodeActivity for the reward card, passing the current
 * barcode text and merchantId. The editor starts for a result with request code 1339, so the
 * reward card screen's result handling receives it.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class EditBarcodeDialogListener implements DialogInterface.OnClickListener {
	final EditRewardCardActivity activity;

	EditBarcodeDialogListener(EditRewardCardActivity editRewardCardActivity) {
		this.activity = editRewardCardActivity;
	}
		
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();
		
		Intent editBarcode = new Intent(activity, EditBarcodeActivity.class);
		Bundle extras= new Bundle();
		extras.putString("barcode", activity.barcode);
		extras.putLong("merchantId", activity.merchantId);
		editBarcode.putExtras(extras);
		
		activity.startActivityForResult(editBarcode, 1339);
	}
}
