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

	/**
	 * Closes the progress dialog if one is showing, then shows a one-button alert whose button
	 * only closes it.
	 */
	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		AlertDialog alert = (new android.app.AlertDialog.Builder(activity.context)).setTitle(2131296482).setMessage(2131296543)
				.setPositiveButton(2131296260, new AlertDismissListener(this)).create();
		alert.show();
	}
}
