/*
 * Cancel button listener for the unregister dialog. It does nothing, so the sync settings stay as
 * they were and the dialog just closes.
 */
package com.ixnonix;

import android.content.DialogInterface;

class SyncUnregisterCancelListener implements DialogInterface.OnClickListener {
	final SyncUnregisterClickListener owner;
	SyncUnregisterCancelListener(SyncUnregisterClickListener onClickListener){
		super();
		this.owner = onClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
