/*
 * On any message, saves activity.intgtyGood as the "legal" preference and commits, but only once
 * that Boolean has been set; while it is null nothing is written.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;

class LegalStatusHandler extends Handler {
	final MainActivity activity;

	LegalStatusHandler(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public void handleMessage(Message paramMessage) {
		if (activity.intgtyGood != null) {
			activity.editor.putBoolean("legal", activity.intgtyGood.booleanValue());
			activity.editor.commit();
		}
	}
}
