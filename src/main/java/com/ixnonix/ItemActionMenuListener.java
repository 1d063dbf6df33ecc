/*
 * Click handler for a row's action button; it passes the clicked view and the group and child
 * positions captured at bind time to itemViewActivity.setupActionMenu.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;

class ItemActionMenuListener implements OnClickListener {

	final ItemExpandableListAdapter adapter;
	private final int groupPosition;
	private final int childPosition;

	ItemActionMenuListener(ItemExpandableListAdapter adapter, int groupPosition,
			int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	public void onClick(View paramView) {
		adapter.itemViewActivity.setupActionMenu(paramView, groupPosition, childPosition);
	}

}
