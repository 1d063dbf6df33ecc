/*
 * Tests the search results screen for Carrots (item 1, category 1, sub-category 501) on a fresh
 * database. The screen groups the matching items by aisle in an expandable list; here there is one
 * group, "Vegetables", with four items. One test taps an item and checks that it lands on the
 * shopping list. The other deletes a different item through the long-press handler and checks both
 * the database and the list count.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search results screen, started directly (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

	private SearchResultActivity activity;
	private ExpandableListView list;

	@Before
	public void setUp() throws Exception {
		ShippedDatabase.freshInstall();
		// These extras select the item and its aisle; the screen shows items from that
		// sub-category.
		Intent carrots = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
				.putExtra("itemName", "Carrots").putExtra("itemId", 1L).putExtra("categoryId", 1L).putExtra("subCategoryId", 501L);
		activity = Robolectric.buildActivity(SearchResultActivity.class, carrots).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		list = activity.getExpandableListView();
	}

	/**
	 * True if the query returns at least one row.
	 */
	private static boolean exists(String sql) {
		Cursor c = DatabaseManager.openDatabase().rawQuery(sql, null);
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	@Test
	public void showsTheItemsByAisleAndATapPutsOneOnTheList() {
		ExpandableListAdapter rows = list.getExpandableListAdapter();
		// Child views of the list alternate between the group header at index 0 and the items from
		// index 1, so Carrots is the view at index 1.
		assertEquals(1, rows.getGroupCount());
		assertEquals("Vegetables", ((TextView) list.getChildAt(0).findViewById(R.id.subCategoryRow)).getText().toString());
		assertEquals(4, rows.getChildrenCount(0));
		assertEquals("Carrots", ((TextView) list.getChildAt(1).findViewById(R.id.listItem)).getText().toString());

		// Position 1 is the first child under the group, Carrots.
		shadowOf(list).performItemClick(1);
		assertTrue(exists("select 1 from gk_shopping_list_item where _id = 1 and item_id = 1 and category_id = 1 and sub_category_id = 501 and deleted = 'N'"));
	}

	@Test
	public void deleteFromTheLongPressMenuRemovesThatRowsItem() {
		// The packed position for group 0, child 1 points to onions (item 3). Its view is child
		// index 2 of the list because the header sits at 0.
		long onions = ExpandableListView.getPackedPositionForChild(0, 1);
		activity.onContextItemSelected(LongPress.item(SearchResultActivity.deleteItemMenuId,
				new ExpandableListContextMenuInfo(list.getChildAt(2), onions, 1)));

		// Only the row in the menu info is deleted: onions are flagged, while Carrots stay and the
		// group drops from 4 items to 3.
		assertTrue(exists("select 1 from gk_item where _id = 3 and deleted = 'Y'"));
		assertFalse(exists("select 1 from gk_item where _id = 1 and deleted = 'Y'"));
		assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
	}
}
