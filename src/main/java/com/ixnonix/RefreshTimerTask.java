/*
 * A repeating job that sends a message with what 999 to the activity's event handler, then
 * reschedules itself on the timer handler 5 seconds later.
 */
package com.ixnonix;

import android.os.Message;

class RefreshTimerTask implements Runnable {
	final ShoppingListViewActivity activity;

	RefreshTimerTask(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// send a message to check the status
		final Message message = new Message();
		message.what = 999;
		activity.handlerEvent.sendMessage(message);
		activity.handlerTimer.postDelayed(this, 5000);
	}
}
