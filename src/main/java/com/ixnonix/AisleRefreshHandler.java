/*
 * Handles a message after a sync check. When the DAO's new-sync flag is "Y", it rebuilds the aisle
 * list and bottom panel, shows a toast and animates the list.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;

import com.ixnonix.database.Utility;

class AisleRefreshHandler extends Handler {

	final AisleViewActivity activity;

	AisleRefreshHandler(AisleViewActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		String syncStatus = activity.commonDAO.getNewSyncUpdate();
		if(syncStatus != null && syncStatus.equals("Y")){
			activity.setupListAdapter();
			activity.setupBottomPanel();

			Utility.showSyncCompletedToast(activity.context);

			activity.animateList();

		}
		// The flag is reset to "N" on every message, so a later message with no new sync changes
		// nothing.
		activity.commonDAO.setNewSyncUpdate("N");
	}

}
