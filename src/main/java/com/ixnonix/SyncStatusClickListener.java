/*
 * Handles taps on the sync status button using the status passed in when the listener was built. A
 * null or "N" status opens sync settings for a result; any other status shows the second quick
 * action view for the tapped view.
 */
package com.ixnonix;

import android.content.Intent;
import android.view.View;

	class SyncStatusClickListener implements View.OnClickListener {

		public void onClick(View view) {
			if (this.syncStatus == null
					|| this.syncStatus.equalsIgnoreCase("N")) {
				// not synchronizing
				
				Intent number = new Intent(activity, SyncSettingsActivity.class);
				activity.startActivityForResult(number,
						1339);

			} else {
				activity.quickAction2.show(view);

			}

		}

		SyncStatusClickListener(DashboardViewActivity activity,
				String syncStatus) {
			this.activity = activity;
			this.syncStatus = syncStatus;
		}

		private final String syncStatus;
		final DashboardViewActivity activity;
}
