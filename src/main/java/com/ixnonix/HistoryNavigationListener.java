/*
 * Saves the current list as the default list, then opens the history screen with request code
 * 1342.
 */
package com.ixnonix;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HistoryNavigationListener implements OnClickListener {
	final ShoppingListViewActivity activity;

	HistoryNavigationListener(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Saving comes first, so the stored default is set before the history screen starts.
		activity.commonDAO.setDefaultListId(activity.shoppingListId);

		final Intent intent = new Intent(activity, HistoryViewActivity.class);

		activity.startActivityForResult(intent, 1342);
	}

}
