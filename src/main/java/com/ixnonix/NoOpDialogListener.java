/*
 * Serves as the OK button for the empty-name alert from the save listener. Its click does nothing,
 * and the alert closes through its own button handling.
 */
package com.ixnonix;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final SaveRetailerClickListener owner;

	NoOpDialogListener(SaveRetailerClickListener saveRetailerClickListener) {
		this.owner = saveRetailerClickListener;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		// Noop
	}
}
