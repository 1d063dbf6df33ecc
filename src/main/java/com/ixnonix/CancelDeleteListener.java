/*
 * Negative-button handler for the delete-item confirmation; its empty body leaves the dialog to
 * close on its own.
 */
package com.ixnonix;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

	final ChildItemMenuListener parent;

	public CancelDeleteListener(ChildItemMenuListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
