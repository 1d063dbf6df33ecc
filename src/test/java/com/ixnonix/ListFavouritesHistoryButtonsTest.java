/*
 * Opens the default generic list screen directly and checks two of its buttons. With no
 * favourites, the favourites button shows a dialog and starts nothing. Once an item is flagged
 * favourite through ItemDao, the same button starts FavoriteViewActivity, and the history button
 * starts HistoryViewActivity.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The favourites and history buttons of the shopping-list screen. */
@RunWith(RobolectricTestRunner.class)
public class ListFavouritesHistoryButtonsTest {

	@Test
	public void favouritesButtonTellsWhenThereAreNoneAndHistoryButtonOpensHistory() throws Exception {
		Context context = ShippedDatabase.freshInstall();
		Intent intent = new Intent(context, ShoppingListViewActivity.class).putExtra("shoppingListId", 1L)
				.putExtra("shoppingListName", "My Shopping List").putExtra("shoppingListType", "Generic");
		ShoppingListViewActivity list = Robolectric.buildActivity(ShoppingListViewActivity.class, intent).setup().get();

		list.findViewById(R.id.mainCartFavorites).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Null means no activity was started, so the dialog is shown instead of navigating.
		assertNull(shadowOf(list).getNextStartedActivity());

		// The favourite is set while the screen is open. The next click navigates, which shows the
		// button checks the favourites on each click rather than once at startup.
		DatabaseManager.getListDao(context).setFavorite(7, 2, "Y");
		list.findViewById(R.id.mainCartFavorites).performClick();
		assertEquals(FavoriteViewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		list.findViewById(R.id.mainCartHistory).performClick();
		assertEquals(HistoryViewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}
}
