/*
 * Ticks every 5000 ms, sending message 999 to the dashboard's event handler and then rescheduling
 * itself on the timer handler.
 */
package com.ixnonix;

import android.os.Message;

class DashboardRefreshRunnable implements Runnable {

	DashboardRefreshRunnable(DashboardViewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message msg = new Message();
		msg.what = 999;
		activity.handlerEvent.sendMessage(msg);
		activity.handlerTimer.postDelayed(this, 5000L);
	}

	final DashboardViewActivity activity;
}
