/*
 * Asks the user to confirm unregistering from sync. The positive button goes to
 * SyncUnregisterConfirmListener, which clears the sync state, and the negative button goes to a
 * listener that leaves it untouched.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.view.View;

class SyncUnregisterClickListener implements View.OnClickListener {
	final SyncSettingsActivity activity;
	
	SyncUnregisterClickListener(SyncSettingsActivity cssActivity){
		super();
		this.activity = cssActivity;		
	}
	
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(this.activity.context)
		.setTitle(R.string.syncsettings_unregister_title)
		.setMessage(R.string.syncsettings_unregister_message)
		.setPositiveButton(R.string.syncsettings_unregister_ok, new SyncUnregisterConfirmListener(this))
		.setNegativeButton(R.string.cancel, new SyncUnregisterCancelListener(this))
		.create()
		.show();
		
	}

}
