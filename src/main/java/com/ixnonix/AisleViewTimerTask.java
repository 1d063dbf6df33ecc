/*
 * Repeating task that asks AisleViewActivity to refresh. Each run sends message 999 to
 * handlerEvent and then posts itself on handlerTimer again 5000 ms later. It keeps firing until it
 * is removed from that handler.
 */
package com.ixnonix;

import android.os.Message;

class AisleViewTimerTask implements Runnable {
	final AisleViewActivity activity;

	AisleViewTimerTask(AisleViewActivity viewactivity) {
		activity = viewactivity;
	}

	public void run() {
		Message msg = new Message();
		msg.what = 999;
		activity.handlerEvent.sendMessage(msg);
		activity.handlerTimer.postDelayed(this, 5000L);
	}
}
