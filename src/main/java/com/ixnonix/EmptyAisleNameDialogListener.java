/*
 * Positive-button handler of the empty-aisle-name dialog. Its onClick is empty, and the button
 * only closes the dialog.
 */
package com.ixnonix;

import android.content.DialogInterface;

class EmptyAisleNameDialogListener implements android.content.DialogInterface.OnClickListener {
	final AisleSaveListener parentListener;

	EmptyAisleNameDialogListener(AisleSaveListener aislesavelistener) {
		parentListener = aislesavelistener;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
