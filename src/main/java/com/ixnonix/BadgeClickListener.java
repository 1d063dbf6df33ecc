/*
 * Click listener that ShoppingListAdapter attaches to each row's badge button. Its onClick body is
 * empty.
 */
package com.ixnonix;

import android.view.View;

class BadgeClickListener implements android.view.View.OnClickListener {
	final ShoppingListAdapter parentAdapter;

	BadgeClickListener(ShoppingListAdapter shoppinglistadapter) {
		parentAdapter = shoppinglistadapter;
	}

	public void onClick(View v) {}
}
