/*
 * Validates the id typed on the sync settings screen. After trimming and lowercasing, six
 * characters register a new sync user locally, twelve start a background verification, and any
 * other length shows an error dialog.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.ixnonix.database.Utility;

import java.util.HashMap;
import java.util.Map;

class SyncIdClickListener implements View.OnClickListener {
	final SyncSettingsActivity activity;
	
	SyncIdClickListener(SyncSettingsActivity cssActivity){
		super();
		this.activity = cssActivity;		
	}
	
	@Override
	public void onClick(View v) {
		String userId = this.activity.userIdEditText.getText().toString().trim().toLowerCase();
		if(userId!=null && (userId.length()==6 || userId.length()==12)){
			// Example: " AbC123 " becomes "abc123", which has length 6. Random digits are
			// appended, the id is saved, sync is enabled and the sync timer is started before the
			// screen refreshes and a success dialog appears.
			if(userId.length()==6){
				
				userId = userId + Integer.toString(Utility.randomId());
				
				Map<String, String> FlurryParams = new HashMap<String, String>();
				
				// The full generated id is logged in the Flurry event.
				FlurryParams.put("UserIdReg", userId);
				
				FlurryAgent.logEvent("SyncSettingCreate", FlurryParams);
				
				this.activity.commonDAO.setSyncUserId(userId);
				this.activity.commonDAO.setSyncEnabled("Y");
				SyncTimer.getInstance(this.activity.context).start();
				this.activity.setupUIComponents();
				
				AlertDialog ad = new AlertDialog.Builder(this.activity.context)
	    		.setTitle(R.string.syncsettings_successful_title)
	    		.setMessage(R.string.syncsettings_successful_message)
	    		.setPositiveButton(R.string.ok, new SyncIdSuccessListener(this))
	    		.create();
				ad.show();
				
			}else{
				// threadId is set to 1 before the activity itself is run on a new thread, so the
				// value is in place when that thread starts. The progress dialog can be cancelled
				// by the user.
				this.activity.threadId = 1;
				this.activity.pd = ProgressDialog.show(this.activity.context, this.activity.getString(R.string.sync_verify_title), this.activity.getString(R.string.sync_verify_message), false,true);
				new Thread(this.activity).start();
			}
		}else{
			
			AlertDialog ad = new AlertDialog.Builder(this.activity.context)
    		.setTitle(R.string.sync_invalid_title)
    		.setMessage(R.string.sync_invalid_message)
    		.setPositiveButton(R.string.close, new SyncIdErrorListener(this))
    		.create();
			ad.show();
			
		}

	}

}
