/*
 * Dialog button listener for a ScanViewActivity whose onClick does nothing, so a press runs no
 * code here.
 */
package com.ixnonix;

import android.content.DialogInterface;

class NoOpDialogListener3 implements DialogInterface.OnClickListener{
	
	final ScanViewActivity activity;
	
	NoOpDialogListener3(final ScanViewActivity p_activity){
		this.activity = p_activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {         
		
	}

}
