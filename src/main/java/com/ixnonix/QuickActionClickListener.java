/*
 * Shows the dashboard's main quick action view when clicked, passing it the clicked view.
 */
package com.ixnonix;

import android.view.View;

class QuickActionClickListener implements android.view.View.OnClickListener {

	QuickActionClickListener(DashboardViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.quickAction.show(v);
	}

	final DashboardViewActivity activity;
}
