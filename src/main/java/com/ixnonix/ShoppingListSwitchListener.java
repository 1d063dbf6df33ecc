/*
 * When a list radio button is chosen, it shows that list's name, makes it the default list,
 * refreshes and closes the bottom panel, and animates the item list.
 */
package com.ixnonix;

import android.widget.RadioGroup;

import com.ixnonix.model.GroceryItem;

class ShoppingListSwitchListener implements RadioGroup.OnCheckedChangeListener {

	final ItemViewActivity activity;

	public ShoppingListSwitchListener(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checkedId of -1 means the selection was cleared, so nothing changes.
		if (checkedId != -1) {
			// shoppingMap is keyed by radio button id, and its entry's item id becomes the new
			// default list id.
			GroceryItem item = (GroceryItem) activity.shoppingMap.get(checkedId);
			activity.shoppingListTextView.setText(item.getName());

			activity.commonDAO.setDefaultListId(item.getItemId());
			activity.setupBottomPanel();
			activity.bottomPanel.closePanel();
			activity.animateList();
		}
	}
}
