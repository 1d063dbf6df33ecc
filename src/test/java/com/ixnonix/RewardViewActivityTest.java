/*
 * Tests the Rewards tab when the shipped database has one retailer shopping list, Fresh Market
 * under merchant id 3. Each test starts from the same set-up: a fresh install, the list created,
 * and the activity built and idled so that its list view holds the row. The tests then click the
 * row, the add button or the Hide menu entry, and check the intent that is started or the database
 * afterwards. One test deletes the list behind the screen and checks that no row is left after a
 * pause and resume.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Rewards tab with the Fresh Market list. */
@RunWith(RobolectricTestRunner.class)
public class RewardViewActivityTest {

	/**
	 * Data access for shopping lists. It is used to create the list before the activity starts and
	 * later to check or change the lists behind the screen.
	 */
	private ShoppingListDAO lists;
	/**
	 * Id returned when the Fresh Market list was created; the deletion test needs it.
	 */
	private long freshMarket;
	/**
	 * Kept so that a test can drive lifecycle steps (pause, resume) after set-up.
	 */
	private ActivityController<RewardViewActivity> controller;
	private RewardViewActivity rewards;
	private ListView retailers;

	@Before
	public void setUp() throws Exception {
		lists = DatabaseManager.getProductDao(ShippedDatabase.freshInstall());
		// The list must exist before the activity is built, because the tab reads its rows while
		// starting up.
		freshMarket = lists.createShoppingList(3, "Fresh Market", "Merchant");
		controller = Robolectric.buildActivity(RewardViewActivity.class).setup();
		rewards = controller.get();
		retailers = rewards.getListView();
		// Idles the main looper so that queued work, such as the list filling in, runs before any
		// test looks at the rows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the first visible row and fails the test unless it shows Fresh Market, so each test
	 * knows it is acting on the right retailer.
	 */
	private View row() {
		View row = retailers.getChildAt(0);
		assertEquals("Fresh Market", ((TextView) row.findViewById(R.id.listName)).getText().toString());
		return row;
	}

	@Test
	public void listsTheRetailersWithTheirIcons() {
		assertEquals(1, retailers.getCount());
		assertNotNull(((ImageView) row().findViewById(R.id.icon)).getDrawable());
	}

	@Test
	public void addButtonOpensTheRetailerSearch() {
		rewards.findViewById(R.id.add_reward_btn).performClick();

		Intent search = shadowOf(rewards).getNextStartedActivity();
		assertEquals(RetailerSearch.class.getName(), search.getComponent().getClassName());
		assertEquals("RewardViewActivity", search.getStringExtra("fromView"));
	}

	@Test
	public void tapOpensTheRetailersRewardCard() {
		retailers.performItemClick(row(), 0, 0);

		Intent card = shadowOf(rewards).getNextStartedActivity();
		assertEquals(RetailerActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("RewardViewActivity", card.getStringExtra("fromView"));
		assertEquals(3, card.getLongExtra("merchantId", 0));
	}

	@Test
	public void hideTakesTheRetailerOffTheTab() {
		ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row(), 0, 0);
		// The long-press menu is not opened; a menu item is built with the Hide id and the row's
		// menu info, then passed straight to the handler.
		rewards.onContextItemSelected(LongPress.item(RewardViewActivity.Hide, info));

		assertTrue(lists.getRetailerShoppingLists().isEmpty());
		Intent main = shadowOf(rewards).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// After hiding, the tab returns to MainActivity on tab 3 with a toast message naming the
		// retailer.
		assertEquals(3, main.getIntExtra("tabId", 0));
		assertEquals("Retailer 'Fresh Market' is hidden from Rewards", main.getStringExtra("toastMessage"));
	}

	/** The retailer's list deleted on the Lists tab: back on this tab, no row is left to tap. */
	@Test
	public void aRetailerDeletedElsewhereLeavesNoRowOnReturn() {
		lists.deleteShoppingList(freshMarket);
		// Pausing and resuming makes the tab reload its data after the deletion.
		controller.pause().resume();
		// A manual measure and layout pass, using the list's current size, makes the ListView
		// rebuild its child views from the reloaded adapter. Without it, the old row would still
		// be counted.
		retailers.measure(View.MeasureSpec.makeMeasureSpec(retailers.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(retailers.getHeight(), View.MeasureSpec.EXACTLY));
		retailers.layout(retailers.getLeft(), retailers.getTop(), retailers.getRight(), retailers.getBottom());

		assertEquals(0, retailers.getChildCount());
	}
}
