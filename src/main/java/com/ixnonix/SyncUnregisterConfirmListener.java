/*
 * Runs after the user confirms unregistering. It turns sync off, clears the stored sync user id
 * and stops the sync timer. It then refreshes the settings screen so it shows the unregistered
 * state.
 */
package com.ixnonix;

import android.content.DialogInterface;

class SyncUnregisterConfirmListener implements DialogInterface.OnClickListener {
	final SyncUnregisterClickListener owner;
	SyncUnregisterConfirmListener(SyncUnregisterClickListener onClickListener){
		super();
		this.owner = onClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.commonDAO.setSyncEnabled("N");
		this.owner.activity.commonDAO.setSyncUserId(null);
		SyncTimer.getInstance(this.owner.activity.context).stop();
		// The refresh comes last, so the screen reads the values that were just cleared.
		this.owner.activity.setupUIComponents();
		
	}
}
