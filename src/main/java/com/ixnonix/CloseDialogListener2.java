/*
 * Button handler that closes its dialog: cancel fires any cancel listener, then dismiss removes
 * the dialog.
 */
package com.ixnonix;

import android.content.DialogInterface;

class CloseDialogListener2 implements DialogInterface.OnClickListener {

	final ItemViewActivity activity;

	public CloseDialogListener2(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();
	}
}
