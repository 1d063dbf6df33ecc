/*
 * Starts work with threadId 3: it shows a cancelable progress dialog with the retrieving-data
 * message in the dashboard's pd, then runs the dashboard on a new thread.
 */
package com.ixnonix;

import android.app.ProgressDialog;
import android.content.DialogInterface;

	class SyncStartDialogListener2 implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			
		
				// Because threadId is set before Thread.start, the new thread sees the value.
				activity.threadId = 3;
				activity.pd = ProgressDialog
						.show(
								activity.context,
								activity.getString(R.string.please_wait_label),
								activity.getString(R.string.retrievingWebsiteData_msg),
								false, true);
				new Thread(activity).start();
				
			

		}
		SyncStartDialogListener2(DashboardViewActivity activity) {
			this.activity = activity;
		}

		final DashboardViewActivity activity;
}
