/*
 * Reports an internet connection failure on the retailer editor. Any message, whatever its
 * contents, closes the pending progress dialog pd if one exists and shows an error alert with an
 * OK button.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class ErrorHandler extends Handler {
	final EditRetailerActivity activity;

	ErrorHandler(EditRetailerActivity editRetailerActivity) {
		this.activity = editRetailerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// pd is null when no progress dialog was opened, hence the check.
		if (activity.pd != null)
		{
			activity.pd.dismiss();
		}

		new AlertDialog.Builder(activity.context)
		.setTitle(R.string.sl_error_connecting_internet_title)
		.setMessage(R.string.sl_error_connecting_internet_message)
		.setPositiveButton(
				R.string.ok_dialog_button,
				new ErrorDialogListener(this)).create().show();

	}
}
