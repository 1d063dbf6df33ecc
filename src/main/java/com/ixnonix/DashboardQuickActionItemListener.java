/*
 * Turns a tap on the dashboard's main quick action view into starting one of three screens for a
 * result, all under request code 1339.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;

	class DashboardQuickActionItemListener implements ui.quickaction.widget.QuickActionItemListener {

	/**
	 * Action ids select the screen to open: 3 opens the generic list editor, 1 retailer search, 2
	 * the recipe editor. Any other id only calls quickAction.getActionItem.
	 */
	public void onItemClick(ui.quickaction.widget.QuickActionView source, int pos, int actionId) {

		activity.quickAction.getActionItem(pos);

		if (actionId == 3) {
			Intent number = new Intent(activity, EditGenericActivity.class);
			Bundle bundle = new Bundle();
			// Both editor intents carry action "create" in their extras bundle, while the retailer
			// search intent carries no extras.
			bundle.putString("action", "create");
			number.putExtras(bundle);

			activity.startActivityForResult(number, 1339);
		} else if (actionId == 1) {
			Intent number = new Intent(activity, RetailerSearch.class);
			activity.startActivityForResult(number, 1339);
		} else if (actionId == 2) {
			Intent number = new Intent(activity, EditRecipeActivity.class);
			Bundle bundle = new Bundle();
			// The recipe editor also receives recipeId as the long -1, next to the create action.
			bundle.putLong("recipeId", -1);
			bundle.putString("action", "create");
			number.putExtras(bundle);

			activity.startActivityForResult(number, 1339);
		}
	}
	
	DashboardQuickActionItemListener(DashboardViewActivity activity) {
		this.activity = activity;
	}

	final DashboardViewActivity activity;

}
