/*
 * On any message, whatever its what value, writes activity.authorized into the preferences under
 * "authorized" and commits synchronously.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;

class AuthorizationHandler extends Handler {
	final MainActivity activity;

	AuthorizationHandler(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public void handleMessage(Message paramMessage) {
		activity.editor.putString("authorized", activity.authorized);
		activity.editor.commit();
	}
}
