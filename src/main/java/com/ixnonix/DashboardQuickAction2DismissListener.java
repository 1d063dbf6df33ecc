/*
 * Receives dismissal of the dashboard's second quick action view and takes no action on it.
 */
package com.ixnonix;

	class DashboardQuickAction2DismissListener implements
			ui.quickaction.widget.QuickActionDismissListener {


		public void onDismiss() {

		}

		DashboardQuickAction2DismissListener(DashboardViewActivity activity) {
			this.activity = activity;
		}

		final DashboardViewActivity activity;
}
