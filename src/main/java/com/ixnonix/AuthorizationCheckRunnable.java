/*
 * Runs Utility.getBlacklistStatus for the activity's context, stores the returned string in
 * activity.authorized, then posts message 100 to handlerEvent2.
 */
package com.ixnonix;

import android.os.Message;
import android.util.Log;
import com.ixnonix.database.Utility;

class AuthorizationCheckRunnable implements Runnable {
	final MainActivity activity;

	AuthorizationCheckRunnable(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public void run() {
		try {
			activity.authorized = Utility.getBlacklistStatus(activity.context);
		} catch (Exception e) {
			Log.e("HelperFunctions", "Error checking blacklisted.", e);
		}
		// The message is sent even when the check threw, and in that case authorized keeps its
		// prior value.
		Message localMessage = new Message();
		localMessage.what = 100;
		activity.handlerEvent2.sendMessage(localMessage);
	}
}
