/*
 * Handler run after the dashboard's update finishes. It closes the progress dialog, rebuilds the
 * list adapter so the new data shows, then shows a short toast near the bottom.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DashboardToastHandler extends Handler {
	final DashboardViewActivity activity;

	DashboardToastHandler(DashboardViewActivity dashboardviewactivity) {
		super();
		activity = dashboardviewactivity;
	}

	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		activity.setupListAdapter();
		Toast t1 = Toast.makeText(activity.context, R.string.update_complete_toast, 0);
		t1.setGravity(80, 0, 70);
		t1.show();
	}
}
