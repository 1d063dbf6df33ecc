/*
 * Toggles every group of the activity's expandable list open or shut on each click. The activity's
 * expanded flag picks the direction, and the flag is flipped afterwards.
 */
package com.ixnonix;

import android.view.View;

import java.util.List;

class FavoriteExpandCollapseClickListener implements View.OnClickListener{
	
	final FavoriteViewActivity activity;
	private final List list;
	
	FavoriteExpandCollapseClickListener(FavoriteViewActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}
	
	
	@Override
	public void onClick(View view) {
		if (!this.activity.expanded) {
			// Group indexes 0 to list.size()-1 are changed, so the size of the list given here
			// sets how many groups open or close.
			for (int j = 0; j < list.size(); j++)
				this.activity.getExpandableListView().expandGroup(j);

			this.activity.expanded = true;
			return;
		}

		for (int i = 0; i < list.size(); i++)
			this.activity.getExpandableListView().collapseGroup(i);

		this.activity.expanded = false;
	}
}
