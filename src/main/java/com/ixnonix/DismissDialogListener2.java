/*
 * Dismisses a dialog on the retailer editor when any of its buttons is pressed, with no other
 * effect.
 */
package com.ixnonix;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final EditRetailerActivity activity;

	DismissDialogListener2(EditRetailerActivity editRetailerActivity) {
		this.activity = editRetailerActivity;
	}
		
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
