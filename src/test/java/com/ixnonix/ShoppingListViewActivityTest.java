/*
 * Drives the shopping-list screen for list 1 through its real views and dialogs, then checks both
 * the rows shown and what the DAO reads back. setUp puts Bananas and Milk on list 1 of a freshly
 * installed database. Each test calls open, which launches the activity with the extras the items
 * screen passes, and then clicks rows, popups and dialogs. Helpers map a group and child to the
 * on-screen row view, drain the main looper after each action and look an item up by name in the
 * database.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.model.ItemDetail;
import com.ixnonix.model.ShoppingItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The shopping-list screen: list 1 of the shipped database with Bananas (Fruits) and Milk (Dairy &amp; Eggs),
 * opened as the items screen opens it (ItemViewListClickListener's extras).
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListViewActivityTest {

	private Context context;
	private ShoppingListDAO lists;
	private ShoppingListViewActivity activity;
	private ExpandableListView list;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
		lists = DatabaseManager.getProductDao(context);
		// Arguments are item id, subcategory id, category id and list id, the order the Kombucha
		// test uses with its own ids; item 8 is Bananas and item 10 is Milk.
		lists.restoreOrInsertListItem(8, 503, 2, 1);
		lists.restoreOrInsertListItem(10, 504, 3, 1);
	}

	@After
	public void tearDown() throws Exception {
		servers.Servers.stop();
	}

	/**
	 * Each call builds a new activity instance over the same database and drains the looper so the
	 * rows exist before any assertion.
	 */
	private void open(String listType) {
		Bundle bundle = new Bundle();
		bundle.putLong("shoppingListId", 1);
		bundle.putString("shoppingListName", "My Shopping List");
		bundle.putString("shoppingListType", listType);
		Intent intent = new Intent(context, ShoppingListViewActivity.class).putExtras(bundle);
		activity = Robolectric.buildActivity(ShoppingListViewActivity.class, intent).setup().get();
		list = activity.getExpandableListView();
		idle();
	}

	private void idle() {
		// Clicks, filters and reloads post work to the main looper, so every action that changes
		// the list is followed by this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The flat index counts header rows too: with both aisles expanded, Fruits is 0, Bananas 1,
	 * Dairy & Eggs 2 and Milk 3.
	 */
	private int flat(int group, int child) {
		return list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
	}

	private View row(int group, int child) {
		// getChildAt counts only the views on screen, so the index is shifted by the first visible
		// position; a row scrolled away gives null.
		return list.getChildAt(flat(group, child) - list.getFirstVisiblePosition());
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private String shown(int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private void tap(int group, int child) {
		int position = flat(group, child);
		list.performItemClick(row(group, child), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Taps a row's price, then the item of the row popup with this title. */
	private void rowAction(int group, int child, String title) {
		// QuickActions.pick chooses a popup entry by its title, which must match the popup text
		// exactly.
		row(group, child).findViewById(R.id.priceLabel).performClick();
		QuickActions.pick(title);
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	private ShoppingItem onList(long listId, String name) {
		// Reads fresh from the database and matches on getCouponCode, which these rows fill with
		// the item name; null means the item is no longer on the list.
		for (Object o : lists.getShoppingListItems(listId, null)) {
			if (name.equals(((ShoppingItem) o).getCouponCode())) {
				return (ShoppingItem) o;
			}
		}
		return null;
	}

	private String group(int group) {
		return (String) ((java.util.Map) activity.expListAdapter.getGroup(group)).get("category");
	}

	private void sql(String statement) {
		// Writes straight to the app's GKDB file for setups done in SQL, closing the handle after
		// each statement.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("GKDB").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(statement);
		db.close();
	}

	@Test
	public void seeAListByAisle() {
		open("Generic");

		assertEquals(2, activity.expListAdapter.getGroupCount());
		assertEquals("Fruits", group(0));
		assertEquals("Bananas (1.0 lb)", text(row(0, 0), R.id.itemName));
		assertEquals("Milk (1.0 gal)", text(row(1, 0), R.id.itemName));
		assertEquals("In cart: 0.00", shown(R.id.inCartLabel));
		assertEquals("0", shown(R.id.countValue));
	}

	@Test
	public void tapChecksAnItemOff() {
		open("Generic");
		// The tap stores checked = Y and moves Bananas under a Checked out group at index 1; the
		// checked count becomes 1.
		tap(0, 0);

		assertEquals("Y", onList(1, "Bananas").getChecked());
		assertEquals("Checked out", group(1));
		assertEquals("Bananas (1.0 lb)", text(row(1, 0), R.id.itemName));
		assertEquals("1", shown(R.id.countValue));
	}

	@Test
	public void anItemOnSeveralListsAsksWhichListsToCheck() {
		// With Bananas on a second list the tap asks which lists to check, and confirming checks
		// only the copy on the open list.
		long party = lists.createGenericShoppingList("Party", "Generic", null);
		lists.restoreOrInsertListItem(8, 503, 2, party);
		open("Generic");
		tap(0, 0);
		assertEquals(context.getString(R.string.is_in_multiple_lists), shadowOf(dialog()).getTitle().toString());
		press(DialogInterface.BUTTON_POSITIVE);

		assertEquals("Y", onList(1, "Bananas").getChecked());
		assertEquals("N", onList(party, "Bananas").getChecked());
	}

	@Test
	public void setThePriceFromTheRowPopup() {
		open("Generic");
		rowAction(0, 0, "Set Price");
		((EditText) dialog().findViewById(R.id.listPriceEditText)).setText("2.49");
		press(DialogInterface.BUTTON_POSITIVE);

		assertEquals(2.49f, onList(1, "Bananas").getUnitPrice(), 0.001);
		assertEquals("2.49", text(row(0, 0), R.id.priceLabel));
	}

	@Test
	public void removeAnItemFromTheRowPopup() {
		open("Generic");
		rowAction(0, 0, "Remove Item");
		// Fruits is left with no items and drops out, so Milk becomes the first row of group 0.
		press(DialogInterface.BUTTON_POSITIVE);

		assertNull(onList(1, "Bananas"));
		assertEquals("Milk (1.0 gal)", text(row(0, 0), R.id.itemName));
	}

	@Test
	public void moveAnItemToAnotherList() {
		long party = lists.createGenericShoppingList("Party", "Generic", null);
		open("Generic");
		rowAction(0, 0, "Move Item");
		// The first confirmation leads to a dialog naming the other list; the second moves Bananas
		// there unchecked.
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("Party"));
		press(DialogInterface.BUTTON_POSITIVE);

		assertNull(onList(1, "Bananas"));
		assertEquals("N", onList(party, "Bananas").getChecked());
	}

	@Test
	public void changeQuantitiesInEditMode() {
		open("Generic");
		// Edit mode shows plus and minus buttons on each row, and each press is saved at once, as
		// the immediate DAO reads show.
		activity.findViewById(R.id.mainCartEditItems).performClick();
		idle();
		row(0, 0).findViewById(R.id.increaseQuantity).performClick();
		assertEquals(2f, onList(1, "Bananas").getUnitMultiplier(), 0);
		assertEquals("2.0", text(row(0, 0), R.id.quantityValue));

		// From 2 the first press gives 1 and the second leaves it at 1, so the minus button stops
		// at one.
		row(0, 0).findViewById(R.id.decreaseQuantity).performClick();
		row(0, 0).findViewById(R.id.decreaseQuantity).performClick();
		assertEquals(1f, onList(1, "Bananas").getUnitMultiplier(), 0);
	}

	@Test
	public void aFractionalQuantityGoesDownNoFurtherThanOne() {
		// Starting from 1.5, two presses end at exactly 1, never 0.5 or below.
		lists.updateItemQuantity(8, 503, 2, 1, 1.5f);
		open("Generic");
		activity.findViewById(R.id.mainCartEditItems).performClick();
		idle();
		row(0, 0).findViewById(R.id.decreaseQuantity).performClick();
		row(0, 0).findViewById(R.id.decreaseQuantity).performClick();
		assertEquals(1f, onList(1, "Bananas").getUnitMultiplier(), 0);
	}

	@Test
	public void checkOutClearsTheCheckedItems() {
		// Bananas gets quantity 3 at unit price 2 with coupon Y, coupon type 2 and value 10.
		sql("update gk_shopping_list_item set quantity=3, unit_price=2, coupon='Y', coupon_type_id=2, coupon_type_value=10 where item_id=8");
		open("Generic");
		activity.findViewById(R.id.checkoutButton).performClick();
		assertEquals(context.getString(R.string.no_checked_out_items), shadowOf(dialog()).getTitle().toString());

		tap(0, 0);
		activity.findViewById(R.id.countValue).performClick();
		View summary = dialog().getWindow().getDecorView();
		assertEquals("1", text(summary, R.id.noOfItems));
		// the savings count every unit
		assertEquals("6.00", text(summary, R.id.subtotal));
		assertEquals("-0.60", text(summary, R.id.savings));
		assertEquals("5.40", text(summary, R.id.totalValue));
		// Confirming deletes the checked item, leaving only Milk's aisle.
		press(DialogInterface.BUTTON_POSITIVE);

		assertNull(onList(1, "Bananas"));
		assertEquals(1, activity.expListAdapter.getGroupCount());
	}

	@Test
	public void removeAllItems() {
		open("Generic");
		shadowOf(activity).clickMenuItem(R.id.clearall);
		// Confirming the clear-all menu empties list 1 in the database, and the list switches to
		// its empty view.
		press(DialogInterface.BUTTON_POSITIVE);

		assertTrue(lists.getShoppingListItems(1, null).isEmpty());
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
	}

	@Test
	public void searchFiltersTheList() {
		open("Generic");
		activity.findViewById(R.id.searchPanelToggle).performClick();
		((EditText) activity.findViewById(R.id.cartSearchText)).setText("ban");
		// The filter result posts back through the looper, so it is drained before the groups are
		// counted.
		idle();
		assertEquals(1, activity.expListAdapter.getGroupCount());
		assertEquals("Bananas (1.0 lb)", text(row(0, 0), R.id.itemName));

		((EditText) activity.findViewById(R.id.cartSearchText)).setText("kiwi");
		// Searching for kiwi opens a dialog, checked only by its title.
		activity.findViewById(R.id.mainCartSearch).performClick();
		assertEquals(context.getString(2131296915), shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void addPanelOpensTheItemEditor() {
		open("Generic");
		activity.findViewById(R.id.mainCartQuickAdd).performClick();
		// Button A of the quick-add panel opens the item editor for a result, with itemId -1 and
		// list 1 as defaultListId.
		activity.findViewById(R.id.mainButtonA).performClick();

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(EditItemActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(-1, started.intent.getLongExtra("itemId", 0));
		assertEquals(1, started.intent.getLongExtra("defaultListId", 0));
	}

	@Test
	public void collapsedAislesStayCollapsed() {
		open("Generic");
		// Flat position 0 is the Fruits header; clicking it collapses that aisle.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		assertFalse(list.isGroupExpanded(0));

		// A new instance for the same list restores Fruits collapsed and Dairy expanded, so the
		// state outlives the activity.
		open("Generic");
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
	}

	@Test
	public void mainActionPopupOpensSettings() {
		open("Generic");
		activity.findViewById(R.id.mainCartActionButton).performClick();
		QuickActions.pick(context.getString(R.string.menu_settings));

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SettingsViewActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1344, started.requestCode);
	}

	@Test
	public void scanningFromTheListActionChecksAnItemOff() {
		ItemDetail detail = new ItemDetail();
		detail.setItemName("Kombucha");
		detail.setCategoryId(24);
		detail.setSubCategoryId(908);
		detail.setBarcode("0123456789012");
		// Adds a catalogue item with a barcode, reads its generated id from the returned map and
		// puts it on list 1.
		long itemId = (Long) DatabaseManager.getListDao(context).addItem(detail).get("itemId");
		lists.restoreOrInsertListItem(itemId, 908, 24, 1);
		open("Generic");

		activity.findViewById(R.id.mainListActionButton).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		assertEquals(54321, scan.requestCode);
		// The scanner's reply is fed back as SCAN_RESULT; a code matching an item on the list
		// checks that item off.
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "0123456789012"));
		idle();

		assertEquals("Y", onList(1, "Kombucha").getChecked());
	}

	@Test
	public void lookUpAnItemOnlineByItsBarcode() throws Exception {
		servers.Servers.start();
		// Gives Bananas a barcode so Lookup Item has a code to send to the local test server.
		sql("update gk_item set barcode_value='012345678905' where _id=8");
		open("Generic");
		rowAction(0, 0, "Lookup Item");

		ShadowActivity.IntentForResult started = null;
		// The lookup runs off the main thread, so the test sleeps and drains the looper, up to 600
		// × 50 ms or 30 s, until an activity is started.
		for (int i = 0; i < 600 && started == null; i++) {
			Thread.sleep(50);
			idle();
			started = shadowOf(activity).getNextStartedActivityForResult();
		}
		assertEquals(ScanResultActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("012345678905", started.intent.getStringExtra("barcodeValue"));
		assertEquals("Bananas", started.intent.getStringExtra("itemName"));
	}

	@Test
	public void anUnknownScannedCodeIsLookedUpOnline() throws Exception {
		servers.Servers.start();
		open("Generic");
		activity.findViewById(R.id.mainListActionButton).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "012345678905"));

		// A code matching no stored item is looked up online; the description set from the reply
		// is polled for the same way.
		for (int i = 0; i < 600 && activity.cartStateHolder.getDescription() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("Rolled Oats 18 oz", activity.cartStateHolder.getDescription());
	}

	@Test
	public void aFinishedSyncRefreshesTheList() {
		DatabaseManager.getCommonDao(context).setSyncEnabled("Y");
		open("Generic");
		// An item is added behind the screen and the new-update flag raised, as a finished sync
		// does; one second of main-looper time lets the screen reload, show Apples first in Fruits
		// and reset the flag to N.
		lists.restoreOrInsertListItem(7, 503, 2, 1);
		DatabaseManager.getCommonDao(context).setNewSyncUpdate("Y");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

		assertEquals("Apples (1.0 lb)", text(row(0, 0), R.id.itemName));
		assertEquals("N", DatabaseManager.getCommonDao(context).getNewSyncUpdate());
	}

	@Test
	public void aLongPressOnAnAisleHeaderOffersNoItemMenu() {
		open("Generic");
		// The view just above Milk is the Dairy header; long-pressing it selects nothing, while
		// long-pressing Milk's row selects Milk.
		list.showContextMenuForChild(list.getChildAt(flat(1, 0) - 1));
		assertNull(activity.selectedCartVO);

		list.showContextMenuForChild(row(1, 0));
		assertEquals("Milk", activity.selectedCartVO.getCouponCode());
	}

	@Test
	public void aListOpenedWithoutATypeShowsItsEmptyText() {
		// Every item on the list is marked deleted and no list type is passed, so the empty view
		// shows the list-restore text.
		sql("update gk_shopping_list_item set deleted='Y'");
		open(null);

		assertEquals(context.getString(R.string.list_restore), ((TextView) list.getEmptyView()).getText().toString());
	}
}
