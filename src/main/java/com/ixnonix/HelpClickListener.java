/*
 * Opens the help screen for shopping lists. It passes helpFor "ShoppingLists" and uses request
 * code 1339, so the result returns to the dashboard.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HelpClickListener implements android.view.View.OnClickListener {
	final DashboardViewActivity activity;

	HelpClickListener(DashboardViewActivity dashboardviewactivity) {
		activity = dashboardviewactivity;
	}

	public void onClick(View arg0) {
		Intent itemIntent = new Intent(activity, HelpActivity.class);
		Bundle b = new Bundle();
		b.putString("helpFor", "ShoppingLists");
		itemIntent.putExtras(b);
		activity.startActivityForResult(itemIntent, 1339);
	}
}
