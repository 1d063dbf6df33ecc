/*
 * Keeps a reference to the aisle view activity for a dialog button; pressing that button runs no
 * code of its own.
 */
package com.ixnonix;

import android.content.DialogInterface;

class AisleViewDialogListener implements DialogInterface.OnClickListener {
	final AisleViewActivity activity;

	AisleViewDialogListener(AisleViewActivity paramAisleViewActivity) {
		this.activity = paramAisleViewActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		
	}
}
