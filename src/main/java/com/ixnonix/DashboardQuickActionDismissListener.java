package com.ixnonix;

	/**
	 * Dismiss callback for the first quick action. Nothing needs doing on dismiss.
	 */
	class DashboardQuickActionDismissListener
	implements b.a.a.g {

	public void a() {
	}

	DashboardQuickActionDismissListener(DashboardViewActivity activity) {
		this.activity = activity;
	}

	final DashboardViewActivity activity;
}
