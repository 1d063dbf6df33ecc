/*
 * Dialog button handler with an empty body, so a click only closes the dialog through the
 * AlertDialog's default behavior.
 */
package com.ixnonix;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {

	final ItemViewActivity activity;

	public DismissDialogListener3(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
