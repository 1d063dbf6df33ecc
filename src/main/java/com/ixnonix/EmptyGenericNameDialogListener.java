/*
 * Positive-button handler of the empty-list-name dialog. Its onClick is empty, and the button only
 * closes the dialog so the user can type.
 */
package com.ixnonix;

import android.content.DialogInterface;

class EmptyGenericNameDialogListener implements android.content.DialogInterface.OnClickListener {
	final EditGenericSaveListener parentListener;

	EmptyGenericNameDialogListener(EditGenericSaveListener editgenericsavelistener) {
		parentListener = editgenericsavelistener;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
