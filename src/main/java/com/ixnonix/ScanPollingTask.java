package com.ixnonix;

import android.os.Message;

/**
 * 
 * Periodically signals the activity to check whether its list needs refreshing
 * 
 *
 */
class ScanPollingTask implements Runnable {
	
	final ScanViewActivity activity;
	
	ScanPollingTask(ScanViewActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void run() {
		Message msgObj = new Message();
		msgObj.what = 1000;
		activity.handlerEvent.sendMessage(msgObj);
		activity.handlerTimer.postDelayed(this, 5000L);
	}

}
