/*
 * Handles the OK of the empty-name alert by doing nothing, so pressing it only closes the dialog.
 */
package com.ixnonix;

import android.content.DialogInterface;

class ShoppingListEmptyNameDialogListener implements DialogInterface.OnClickListener {
	
	final ShoppingListSaveClickListener owner;
	
	ShoppingListEmptyNameDialogListener(ShoppingListSaveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
	}
}
