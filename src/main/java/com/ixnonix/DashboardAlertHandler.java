/*
 * Handler for the dashboard's error path. Any message, whatever its content, closes the progress
 * dialog pd when there is one and shows the error alert. It binds to the Looper of the thread that
 * creates it.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class DashboardAlertHandler extends Handler {
	final DashboardViewActivity activity;

	DashboardAlertHandler(DashboardViewActivity dashboardviewactivity) {
		super();
		activity = dashboardviewactivity;
	}

	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		AlertDialog alert = (new android.app.AlertDialog.Builder(activity.context)).setTitle(R.string.dashboard_error_title).setMessage(R.string.dashboard_error_message)
				.setPositiveButton(R.string.default_positive_button_caption_string, new AlertDismissListener(this)).create();
		alert.show();
	}
}
