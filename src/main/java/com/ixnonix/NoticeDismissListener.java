/*
 * Close-button handler of the data-current notice from DashboardNoticeHandler. It cancels and then
 * dismisses that dialog.
 */
package com.ixnonix;

import android.content.DialogInterface;

class NoticeDismissListener implements android.content.DialogInterface.OnClickListener {
	final DashboardNoticeHandler parentHandler;

	NoticeDismissListener(DashboardNoticeHandler dashboardnoticehandler) {
		parentHandler = dashboardnoticehandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.cancel();
		paramDialogInterface.dismiss();
	}
}
