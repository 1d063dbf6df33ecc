/*
 * Positive-button handler for the dashboard error alert that DashboardAlertHandler builds. It
 * cancels and then dismisses the dialog that was clicked.
 */
package com.ixnonix;

import android.content.DialogInterface;

class AlertDismissListener implements android.content.DialogInterface.OnClickListener {
	final DashboardAlertHandler parentHandler;

	AlertDismissListener(DashboardAlertHandler dashboardalerthandler) {
		parentHandler = dashboardalerthandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
		paramDialogInterface.dismiss();
	}
}
