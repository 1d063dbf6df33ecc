/*
 * Dialog button callback that takes no action; any closing is left to the dialog itself.
 */
package com.ixnonix;

import android.content.DialogInterface;

	class NeutralDialogListener5 implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {}
		NeutralDialogListener5(DashboardViewActivity activity) {
			this.activity = activity;
		}

		final DashboardViewActivity activity;
}
