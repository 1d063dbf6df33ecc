/*
 * Positive-button handler of the empty-barcode dialog. Its onClick is empty, and the button only
 * closes the dialog.
 */
package com.ixnonix;

import android.content.DialogInterface;

class EmptyBarcodeDialogListener implements android.content.DialogInterface.OnClickListener {
	final EditBarcodeSaveListener parentListener;

	EmptyBarcodeDialogListener(EditBarcodeSaveListener editbarcodesavelistener) {
		parentListener = editbarcodesavelistener;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
