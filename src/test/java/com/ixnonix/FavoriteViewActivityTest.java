/*
 * Shows the favourites screen on a fresh database where item 7 in aisle 2 has been marked
 * favourite. It checks that tapping the row moves the item on and off list 1, and that a long
 * press removes it from favourites. onList reads the in-list flag back from the DAO. row fetches
 * the Apples row and checks its labels before a test acts on it.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.model.ItemVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The favourites (Apples) against the default list 1. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteViewActivityTest {

	private ItemDao items;
	private FavoriteViewActivity activity;
	private ExpandableListView favourites;

	@Before
	public void setUp() throws Exception {
		items = DatabaseManager.getListDao(ShippedDatabase.freshInstall());
		// The flag is set before the activity is built, so the screen shows this favourite when it
		// first loads.
		items.setFavorite(7, 2, "Y");
		activity = Robolectric.buildActivity(FavoriteViewActivity.class).setup().get();
		favourites = activity.getExpandableListView();
		// Idling lets the adapter fill the list before any row is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the Apples in-list flag as list 1 sees it, and throws if aisle 2 has no Apples.
	 */
	private String onList() {
		for (Object o : items.loadCategoryItems(2, 1)) {
			if ("Apples".equals(((ItemVO) o).getItemName())) {
				return ((ItemVO) o).getIsInList();
			}
		}
		throw new AssertionError("Apples not in aisle 2");
	}

	private View row() {
		// Position 1 holds the Apples row. Its name and aisle labels are asserted so that a wrong
		// row fails early.
		View row = favourites.getChildAt(1);
		assertEquals("Apples", ((TextView) row.findViewById(R.id.TextView01)).getText().toString());
		assertEquals("Fresh Fruit", ((TextView) row.findViewById(R.id.TextView02)).getText().toString());
		return row;
	}

	@Test
	public void tapPutsTheFavouriteOnTheListAndTakesItOff() {
		View row = row();
		// Each tap flips the flag: first to "Y" with a check image shown, then back to "N" with
		// the image cleared.
		favourites.performItemClick(row, 1, favourites.getItemIdAtPosition(1));
		assertEquals("Y", onList());
		assertNotNull(((ImageView) row.findViewById(R.id.ImageView01)).getDrawable());

		favourites.performItemClick(row, 1, favourites.getItemIdAtPosition(1));
		assertEquals("N", onList());
		assertNull(((ImageView) row.findViewById(R.id.ImageView01)).getDrawable());
	}

	@Test
	public void longPressUnmarksTheFavourite() {
		LongPress.choose(activity, row(), 0, 0, FavoriteViewActivity.removeFavMenuId);

		assertTrue(items.hasNoFavorites());
		// After removal no group is left in the adapter.
		assertEquals(0, favourites.getExpandableListAdapter().getGroupCount());
	}
}
