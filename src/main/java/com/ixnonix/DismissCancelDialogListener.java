/*
 * Cancels and then dismisses a dialog on the reward card screen, whatever button was pressed, and
 * leaves the activity's state unchanged.
 */
package com.ixnonix;

import android.content.DialogInterface;

class DismissCancelDialogListener implements DialogInterface.OnClickListener {
	final EditRewardCardActivity activity;

	DismissCancelDialogListener(EditRewardCardActivity editRewardCardActivity) {
		this.activity = editRewardCardActivity;
	}
		
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();

	}
}
