/*
 * Dialog button handler for the generic list editor. It cancels and then dismisses the dialog it
 * belongs to.
 */
package com.ixnonix;

import android.content.DialogInterface;

class EditGenericDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	final EditGenericActivity activity;

	EditGenericDialogCancelListener(EditGenericActivity editgenericactivity) {
		activity = editgenericactivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
		paramDialogInterface.dismiss();

	}
}
