/*
 * Closes the dialog whose button was pressed, calling cancel before dismiss so that any cancel
 * listener on it also runs.
 */
package com.ixnonix;

import android.content.DialogInterface;

	class DismissDialogListener implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			dialog.dismiss();
		}

		DismissDialogListener(DashboardViewActivity activity) {
			this.activity = activity;
		}

		final DashboardViewActivity activity;
	}
