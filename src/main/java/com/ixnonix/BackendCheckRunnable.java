/*
 * Calls AuthorizationTracker.updateAuthorization with the activity's context, and logs rather than
 * rethrows an Exception, so run returns normally in that case.
 */
package com.ixnonix;

import android.util.Log;
import com.ixnonix.database.AuthorizationTracker;

class BackendCheckRunnable implements Runnable {
	final MainActivity activity;

	BackendCheckRunnable(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public void run() {
		try {
			AuthorizationTracker.updateAuthorization(activity.context);
		} catch (Exception e) {
			Log.e("HelperFunctions", "Error checking backend.", e);
		}
	}
}
