/*
 * Dismisses the dialog when any of its buttons is pressed and changes nothing on the retailer
 * editor.
 */
package com.ixnonix;

import android.content.DialogInterface;

class HideDialogListener implements DialogInterface.OnClickListener {
	final EditRetailerActivity activity;
	
	HideDialogListener(EditRetailerActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		
	}
}
