/*
 * Stores Utility.isDebuggable for the package "com.ixnonix" in activity.intgtyGood, then sends
 * message 999 through handlerEvent.
 */
package com.ixnonix;

import android.os.Message;
import android.util.Log;
import com.ixnonix.database.Utility;

class IntegrityCheckRunnable implements Runnable {
	final MainActivity activity;
	
	IntegrityCheckRunnable(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public void run() {
		try {
			activity.intgtyGood = Utility.isDebuggable(activity.context,
					"com.ixnonix");
		} catch (Exception e) {
			Log.e("HelperFunctions", "Error checking intgty.", e);
		}
		// The message goes out even when the check threw, and then intgtyGood keeps its earlier
		// value, which may still be null.
		Message localMessage = new Message();
		localMessage.what = 999;
		activity.handlerEvent.sendMessage(localMessage);

	}
}
