/*
 * Handler run for each polling message that rebuilds the ScanViewActivity screen only when the
 * stored sync flag reads exactly "Y".
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;

import com.ixnonix.database.Utility;

/**
 * 
 * Refreshes the list on screen when the refresh flag has been set
 * 
 *
 */
class RefreshHandler extends Handler{
	
	final ScanViewActivity activity;
	
	RefreshHandler(final ScanViewActivity p_activity){
		this.activity = p_activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	String refreshListFlag = activity.commonDAO.getNewSyncUpdate();
    	if (refreshListFlag != null){
    		if (refreshListFlag.equals("Y")){
    			activity.setupBottomPanel();
    			activity.setupListAdapter();
    			activity.animateList();
    			Utility.showSyncCompletedToast(activity.context);
    		}
    	}
		// The flag is reset to "N" on every message, so a flag set once triggers one refresh
		// rather than one per poll.
		activity.commonDAO.setNewSyncUpdate("N");
    }
}
