/*
 * Saves the current list as the default and opens the main screen on tab 2. It passes a toast
 * message built from a scanning string, the list's name and a closing double quote.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class MainTabTwoNavigationListener implements OnClickListener {
	final ShoppingListViewActivity activity;

	MainTabTwoNavigationListener(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.commonDAO.setDefaultListId(activity.shoppingListId);

		final Intent intent = new Intent(activity, MainActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putInt("tabId", 2);
		// For a list named Weekly, the message ends with "Weekly "" after the scanning text.
		bundle.putString("toastMessage", activity.getString(R.string.technique_for_scanning_items_start) + activity.shoppingListName + " \"");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1339);
	}

}
