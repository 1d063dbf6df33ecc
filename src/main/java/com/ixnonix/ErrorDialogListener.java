/*
 * Closes the connection-error alert built by ErrorHandler, cancelling and then dismissing it on
 * any button.
 */
package com.ixnonix;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {
	final ErrorHandler owner;
	
	ErrorDialogListener(ErrorHandler errorHandler){
		owner = errorHandler;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();

	}
}
