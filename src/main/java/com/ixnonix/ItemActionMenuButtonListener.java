/*
 * Click handler for a row's price button: it forwards the tapped view and the row's group and
 * child positions, fixed when the row was bound, to the activity's setupActionMenu.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;

class ItemActionMenuButtonListener implements OnClickListener {

	final ItemExpandableListAdapter adapter;
	private final int groupPosition;
	private final int childPosition;

	ItemActionMenuButtonListener(ItemExpandableListAdapter adapter, int groupPosition,
			int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	public void onClick(View paramView) {
		adapter.itemViewActivity.setupActionMenu(paramView, groupPosition, childPosition);
	}

}
