/*
 * Closes a dialog on the retailer editor by cancelling and then dismissing it; which button was
 * pressed makes no difference.
 */
package com.ixnonix;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final EditRetailerActivity activity;

	CancelDialogListener2(EditRetailerActivity editRetailerActivity) {
		this.activity = editRetailerActivity;
	}
		
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();

	}
}
