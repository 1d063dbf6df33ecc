/*
 * Dispatches picks from the shopping list's quick action menu by action id. It reorders aisles,
 * shows dialog 12, collapses or expands every aisle group, or opens settings.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;

import ui.quickaction.widget.QuickActionView;

class QuickActionItemListener implements ui.quickaction.widget.QuickActionItemListener {
	final ShoppingListViewActivity activity;

	QuickActionItemListener(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final QuickActionView quickAction, final int pos, final int actionId) {
		activity.quickAction2.getActionItem(pos);

		// An action id that matches none of the branches is ignored.
		if (actionId == R.id.shopReorderAisles) // Reorder Aisles
		{
			final Intent intent = new Intent(activity, AisleReorder.class);
			final Bundle bundle = new Bundle();
			bundle.putLong("shoppingListId", activity.shoppingListId);
			bundle.putString("reorderType", "shoppinglist");
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1339);
		} else if (actionId == R.id.clearall) {

			activity.removeDialog(12);
			activity.showDialog(12);

		} else if (actionId == R.id.collapseAisles) // Collapse All
		{
			// Each index from 0 up to groupList's size is collapsed; the count comes from
			// groupList, not from the list view.
			for (int i = 0; i < activity.groupList.size(); i++) {
				activity.getExpandableListView().collapseGroup(i);
			}

			// expanded records the last bulk action: 2 after collapse all and 1 after expand all.
			activity.expanded = 2;
		} else if (actionId == R.id.expandAisles) // Expand All
		{
			for (int i = 0; i < activity.groupList.size(); i++) {
				activity.getExpandableListView().expandGroup(i);
			}

			activity.expanded = 1;
		} else if (actionId == R.id.shopListSettings) // Settings
		{
			final Intent intent = new Intent(activity, SettingsViewActivity.class);
			// Settings opens with its own request code, 1344, so its result can be told apart from
			// the reorder screen's 1339.
			activity.startActivityForResult(intent, 1344);
		}

	}

}
