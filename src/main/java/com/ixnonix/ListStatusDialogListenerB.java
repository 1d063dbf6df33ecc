/*
 * Shows one of two dialogs on click: dialog 2 while the current list has no checked items, and
 * dialog 3 once it has any.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;

class ListStatusDialogListenerB implements OnClickListener {
	final ShoppingListViewActivity activity;

	ListStatusDialogListenerB(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final boolean isListShoppingFlag = activity.shoppingListDAO.hasCheckedItems(activity.shoppingListId);

		if (!isListShoppingFlag) {
			// Each dialog is removed first, so it is created again when shown.
			activity.removeDialog(2);
			activity.showDialog(2);
		} else {
			activity.removeDialog(3);
			activity.showDialog(3);
		}
	}
}
