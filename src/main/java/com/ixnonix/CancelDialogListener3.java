/*
 * Dialog button listener that closes the dialog: cancel runs first so any cancel listener on the
 * dialog fires, then dismiss.
 */
package com.ixnonix;

import android.content.DialogInterface;

class CancelDialogListener3 implements DialogInterface.OnClickListener{
	
	final ScanViewActivity activity;
	
	CancelDialogListener3(final ScanViewActivity p_activity){
		this.activity = p_activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {         
		dialog.cancel();
		dialog.dismiss();								
	}

}
