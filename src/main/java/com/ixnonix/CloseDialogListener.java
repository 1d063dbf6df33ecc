/*
 * Dismisses the dialog whose button was pressed; unlike the cancelling listeners, it does not
 * cancel it first.
 */
package com.ixnonix;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final EditRetailerActivity activity;

	CloseDialogListener(EditRetailerActivity editRetailerActivity) {
		this.activity = editRetailerActivity;
	}
		
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
