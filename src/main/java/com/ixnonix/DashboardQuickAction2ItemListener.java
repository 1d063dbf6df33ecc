/*
 * Routes taps on the dashboard's second quick action view by action id: 1 opens sync settings for
 * a result, while 2 and 3 show dashboard dialogs 5 and 4.
 */
package com.ixnonix;

import android.content.Intent;

	class DashboardQuickAction2ItemListener implements ui.quickaction.widget.QuickActionItemListener {

		public void onItemClick(ui.quickaction.widget.QuickActionView source, int pos, int actionId) {
			activity.quickAction2.getActionItem(pos);

			// Any other id has no effect here; request code 1339 is the same one the other
			// dashboard listeners use.
			if (actionId == 1) {

				Intent number = new Intent(activity, SyncSettingsActivity.class);
				activity.startActivityForResult(number, 1339);

			} else if (actionId == 2) {
				activity.showDialog(5);

			} else if (actionId == 3) {
				activity
						.showDialog(4);
			}
		}

		DashboardQuickAction2ItemListener(DashboardViewActivity activity) {
			this.activity = activity;
		}

		final DashboardViewActivity activity;
}
