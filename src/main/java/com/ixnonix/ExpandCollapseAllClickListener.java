/*
 * Opens or closes every group of the item list according to the activity's expanded flag, then
 * flips the flag so the next click does the opposite.
 */
package com.ixnonix;

import android.view.View;

class ExpandCollapseAllClickListener implements View.OnClickListener {

	final ItemViewActivity activity;

	public ExpandCollapseAllClickListener(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.expanded) {
			for (int i = 0; i < activity.groupList.size(); i++) {
				activity.getExpandableListView().expandGroup(i);
			}
			activity.expanded = true;
		} else {
			for (int i = 0; i < activity.groupList.size(); i++) {
				activity.getExpandableListView().collapseGroup(i);
			}
			activity.expanded = false;
		}
	}
}
