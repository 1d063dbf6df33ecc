/*
 * Quits the app from a dialog button by finishing the dashboard and then ending the process with
 * exit status 123.
 */
package com.ixnonix;

import android.content.DialogInterface;

	class ExitAppDialogListener implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			activity.finish();
			System.exit(123);
		}
		ExitAppDialogListener(DashboardViewActivity activity) {
			this.activity = activity;
		}

		final DashboardViewActivity activity;
}
