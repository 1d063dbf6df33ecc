/*
 * Close-button handler of the transfer-failed alert from DashboardResultHandler. It cancels and
 * then dismisses that dialog.
 */
package com.ixnonix;

import android.content.DialogInterface;

class ResultDialogListener implements android.content.DialogInterface.OnClickListener {
	final DashboardResultHandler parentHandler;

	ResultDialogListener(DashboardResultHandler dashboardresulthandler) {
		parentHandler = dashboardresulthandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
		paramDialogInterface.dismiss();
	}
}
