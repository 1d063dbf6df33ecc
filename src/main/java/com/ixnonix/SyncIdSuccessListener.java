/*
 * Button listener for the sync success dialog. It does nothing itself, and the dialog closes when
 * the button is pressed.
 */
package com.ixnonix;

import android.content.DialogInterface;

class SyncIdSuccessListener implements DialogInterface.OnClickListener {
	final SyncIdClickListener owner;
	SyncIdSuccessListener(SyncIdClickListener onClickListener){
		super();
		this.owner = onClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
