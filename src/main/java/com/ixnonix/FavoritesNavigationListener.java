/*
 * Opens the favorites screen for the current list, or shows dialog 4 instead when there are no
 * favorites.
 */
package com.ixnonix;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class FavoritesNavigationListener implements OnClickListener {
	final ShoppingListViewActivity activity;

	FavoritesNavigationListener(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

		if (activity.itemDAO.hasNoFavorites()) {
			// Removing the dialog first drops the cached one, so showDialog builds it again
			// instead of reusing the old dialog.
			activity.removeDialog(4);
			activity.showDialog(4);
		} else {
			activity.commonDAO.setDefaultListId(activity.shoppingListId);

			final Intent intent = new Intent(activity, FavoriteViewActivity.class);

			activity.startActivityForResult(intent, 1343);
		}
	}

}
