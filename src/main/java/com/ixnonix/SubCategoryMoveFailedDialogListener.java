/*
 * Handles OK on the alert shown after a move returns non-null by doing nothing, so the dialog
 * closes and the edit screen stays open.
 */
package com.ixnonix;

import android.content.DialogInterface;

class SubCategoryMoveFailedDialogListener implements DialogInterface.OnClickListener {
	
	SubCategoryMoveFailedDialogListener(SubCategoryMoveConfirmListener owner) {
		this.owner = owner;
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) { }

	final SubCategoryMoveConfirmListener owner;
}
