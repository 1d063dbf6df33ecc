/*
 * Saves the current list as the default and opens the main screen on tab 1. It passes a toast
 * message built from a directions string, the list's name and a closing quote.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class MainTabNavigationListener implements OnClickListener {
	final ShoppingListViewActivity activity;

	MainTabNavigationListener(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.commonDAO.setDefaultListId(activity.shoppingListId);

		final Intent intent = new Intent(activity, MainActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putInt("tabId", 1);
		// For a list named Weekly, the message ends with "Weekly'" after the directions text.
		bundle.putString("toastMessage", activity.getString(R.string.add_items_to_list_directions) + activity.shoppingListName + "'");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1339);
	}
}
