/*
 * Handler that shows the notice that the data is already current. It first closes the dashboard's
 * progress dialog when there is one. NoticeDismissListener closes the notice.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class DashboardNoticeHandler extends Handler {
	final DashboardViewActivity activity;

	DashboardNoticeHandler(DashboardViewActivity dashboardviewactivity) {
		super();
		activity = dashboardviewactivity;
	}

	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		AlertDialog alert = (new android.app.AlertDialog.Builder(activity.context)).setTitle(R.string.data_current_title).setMessage(R.string.data_current_message)
				.setPositiveButton(R.string.close_caption, new NoticeDismissListener(this)).create();
		alert.show();
	}
}
