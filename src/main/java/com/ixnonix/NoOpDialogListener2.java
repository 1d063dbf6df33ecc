/*
 * Dialog button handler with an empty body; a click leaves the dialog to close by itself.
 */
package com.ixnonix;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener {

	final ItemViewActivity activity;

	public NoOpDialogListener2(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
