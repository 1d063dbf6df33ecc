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

	/**
	 * Closes the progress dialog if one is showing, then shows a one-button notice whose button
	 * only closes it.
	 */
	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		AlertDialog alert = (new android.app.AlertDialog.Builder(activity.context)).setTitle(2131296544).setMessage(2131296545)
				.setPositiveButton(2131296491, new NoticeDismissListener(this)).create();
		alert.show();
	}
}
