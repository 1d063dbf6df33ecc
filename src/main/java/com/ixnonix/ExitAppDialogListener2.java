/*
 * Ends the whole process with exit status 123 from a dialog button, without finishing the
 * dashboard first.
 */
package com.ixnonix;

import android.content.DialogInterface;

	class ExitAppDialogListener2 implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			System.exit(123);
		}
		ExitAppDialogListener2(DashboardViewActivity activity) {
			this.activity = activity;
		}

		final DashboardViewActivity activity;
}
