/*
 * Receives dismissal of the dashboard's main quick action view and takes no action on it.
 */
package com.ixnonix;

	class DashboardQuickActionDismissListener
	implements ui.quickaction.widget.QuickActionDismissListener {

	public void onDismiss() {
	}

	DashboardQuickActionDismissListener(DashboardViewActivity activity) {
		this.activity = activity;
	}

	final DashboardViewActivity activity;
}
