/*
 * Exercises the history screen over a fresh install in which Apples was put on list 1 and then
 * taken off, so history holds that one row. setUp writes this data through the DAOs before
 * building the activity, then idles the main looper so the list has drawn rows. Each test acts on
 * the Apples row and checks the outcome by reading the database back, not the screen.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.model.ItemVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The history of the default list (Apples, taken off list 1), started directly. */
@RunWith(RobolectricTestRunner.class)
public class HistoryViewActivityTest {

	private ShoppingListDAO lists;
	private ItemDao items;
	private HistoryViewActivity activity;
	private ExpandableListView history;

	@Before
	public void setUp() throws Exception {
		android.content.Context context = ShippedDatabase.freshInstall();
		lists = DatabaseManager.getProductDao(context);
		items = DatabaseManager.getListDao(context);
		long subCategoryId = apples().getSubCategoryId();
		// Apples goes on the list and is then marked deleted. The second argument is Apples' own
		// sub-category and the third is its aisle, the same aisle 2 that apples() searches.
		lists.restoreOrInsertListItem(7, subCategoryId, 2, 1);
		lists.markItemDeleted(7, subCategoryId, 2, 1);
		activity = Robolectric.buildActivity(HistoryViewActivity.class).setup().get();
		history = activity.getExpandableListView();
		// Runs queued main-looper work so the expandable list lays out its rows before row() reads
		// child 1.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ItemVO apples() {
		// Apples is reloaded on every call, so the assertions see the flags stored after each
		// action, not values captured in setUp.
		for (Object o : items.loadCategoryItems(2, 1)) {
			if ("Apples".equals(((ItemVO) o).getItemName())) {
				return (ItemVO) o;
			}
		}
		// Fails the test at once if the shipped data has no Apples in aisle 2, instead of leaving
		// a null for the tests to trip over.
		throw new AssertionError("Apples not in aisle 2");
	}

	/** The row of the first child: group 0 sits at flat position 0. */
	private View row() {
		View row = history.getChildAt(1);
		assertEquals("Apples", ((TextView) row.findViewById(R.id.TextView01)).getText().toString());
		return row;
	}

	@Test
	public void tapPutsTheItemBackOnTheList() {
		// Passing flat position 1 with its own id sends the click through the list's child-click
		// handling, as a finger tap would.
		history.performItemClick(row(), 1, history.getItemIdAtPosition(1));

		assertEquals("Y", apples().getIsInList());
		// After the tap, list 1's recent items are empty, so restoring an item also takes it out
		// of history.
		assertTrue(lists.getRecentItems(1).isEmpty());
	}

	@Test
	public void longPressRemovesTheItemFromHistory() {
		// Packed position group 0, child 0 addresses the same Apples row that row() checks.
		LongPress.choose(activity, row(), 0, 0, HistoryViewActivity.removeFromHistoryMenuId);

		assertTrue(lists.getRecentItems(1).isEmpty());
		// Removing from history leaves the item off the list, still "N".
		assertEquals("N", apples().getIsInList());
	}

	@Test
	public void starMarksTheItemFavourite() {
		// ImageView03 is the star inside the Apples row.
		row().findViewById(R.id.ImageView03).performClick();

		List favourites = items.getFavorites(1);
		// Exactly one favourite, so the star marked only the row it sits in.
		assertEquals(1, favourites.size());
		assertEquals("Apples", ((ItemVO) favourites.get(0)).getItemName());
	}
}
