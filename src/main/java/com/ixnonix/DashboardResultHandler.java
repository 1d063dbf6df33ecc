/*
 * Handler for the end of a dashboard transfer. It closes the progress dialog and reads
 * resultSuccess from the message data. A missing key reads as false and shows the failure alert.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DashboardResultHandler extends Handler {
	final DashboardViewActivity activity;

	DashboardResultHandler(DashboardViewActivity dashboardviewactivity) {
		super();
		activity = dashboardviewactivity;
	}

	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		if (msg.getData().getBoolean("resultSuccess")) {
			Toast t1 = Toast.makeText(activity.context, R.string.transfer_success_toast, 0);
			// Gravity 80 is Gravity.BOTTOM, so the short toast (duration 0) sits 70 pixels above
			// the screen's bottom edge.
			t1.setGravity(80, 0, 70);
			t1.show();
		} else {
			AlertDialog alert = (new android.app.AlertDialog.Builder(activity.context)).setTitle(R.string.transfer_failed_title).setMessage(R.string.transfer_failed_message)
					.setPositiveButton(R.string.close_caption, new ResultDialogListener(this)).create();
			alert.show();
		}
	}
}
