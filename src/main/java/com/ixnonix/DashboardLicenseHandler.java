/*
 * Handler run when the dashboard's license step finishes. It closes the progress dialog and checks
 * the stored previouslyLicensed value, which defaults to "Y". A stored "n" or "N" opens dialog 0.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;

class DashboardLicenseHandler extends Handler {
	final DashboardViewActivity activity;

	DashboardLicenseHandler(DashboardViewActivity dashboardviewactivity) {
		super();
		activity = dashboardviewactivity;
	}

	public void handleMessage(Message msg) {
		activity.pd.dismiss();
		String previouslyLicensed = activity.prefs.getString("previouslyLicensed", "Y");
		if (previouslyLicensed == null || previouslyLicensed.equalsIgnoreCase("N")) {
			activity.showDialog(0);
		}
	}
}
