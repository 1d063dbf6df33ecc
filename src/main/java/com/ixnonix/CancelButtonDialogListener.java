/*
 * Closes the dialog whose button was pressed by cancelling and then dismissing it, without
 * touching the reward card screen.
 */
package com.ixnonix;

import android.content.DialogInterface;

class CancelButtonDialogListener implements DialogInterface.OnClickListener {
	final EditRewardCardActivity activity;

	CancelButtonDialogListener(EditRewardCardActivity editRewardCardActivity) {
		this.activity = editRewardCardActivity;
	}
		
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();
	}
}
