/*
 * Positive-button handler of the dialog shown when a new aisle's name already exists. Its onClick
 * is empty, and the button only closes the dialog.
 */
package com.ixnonix;

import android.content.DialogInterface;

class CreateAisleExistsDialogListener implements android.content.DialogInterface.OnClickListener {
	final AisleSaveListener parentListener;

	CreateAisleExistsDialogListener(AisleSaveListener aislesavelistener) {
		parentListener = aislesavelistener;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
