/*
 * When a list is picked in the radio group, shows its name, saves it as the default list, rebuilds
 * the bottom panel and closes the sliding panel.
 */
package com.ixnonix;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.ixnonix.model.GroceryItem;

import org.miscwidgets.widget.Panel;

class ShoppingListSelectListener2 implements OnCheckedChangeListener {
	private final Panel panel;
	final SearchViewActivity activity;

	ShoppingListSelectListener2(final SearchViewActivity activity, final Panel p) {
		this.activity = activity;
		panel = p;
	}

	@Override
	public void onCheckedChanged(final RadioGroup radioGroup, final int id) {
		// -1 means the group's check was cleared, so no list was picked.
		if (id != -1) {

			// shoppingMap is keyed by radio button id and needs an entry for every button; a
			// missing entry gives null here.
			final GroceryItem groceryItem = (GroceryItem) activity.shoppingMap.get(id);
			activity.shoppingListTextView.setText(groceryItem.getName());
			activity.commonDAO.setDefaultListId(groceryItem.getItemId());

			activity.setupBottomPanel();

			panel.setOpen(false, true);
		}
	}
}
