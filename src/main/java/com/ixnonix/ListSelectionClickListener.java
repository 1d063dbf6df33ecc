/*
 * Reloads the shopping list summaries and reopens multi-select dialog 1 over their names.
 */
package com.ixnonix;

import android.view.View;

class ListSelectionClickListener implements android.view.View.OnClickListener {

	ListSelectionClickListener(DashboardViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.listData = activity.shoppingListDAO.getShoppingListSummaries();
		activity.listNames = activity.getListNames(activity.listData);
		// A new all-false array sized to the summaries keeps each selection index in line with a
		// list before setListSelections receives it.
		activity.selections = new boolean[activity.listData.size()];
		activity.setListSelections(activity.listData, activity.selections);
		// Removing dialog 1 first makes showDialog build it again from the new names instead of
		// reusing the cached instance.
		activity.removeDialog(1);
		activity.showDialog(1);
	}

	final DashboardViewActivity activity;
}
