/*
 * Tests the scan screen against look-up servers shared by the class. Each test starts from a fresh
 * database with barcode 041220576920 stored on item 10 (Milk), so the screen lists exactly that
 * one barcoded item. Scans are played through the helper, which presses the scan button and
 * returns the scanner's result. The outcome is then a dialog, a started result screen or an
 * editor. Two small queries read the shopping list rows and the item's favourite flag to check the
 * effects.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import servers.Servers;

/** The scan screen, started directly (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class ScanViewActivityTest {

	private ScanViewActivity activity;

	/**
	 * Barcodes that are not stored locally are looked up online, and these servers answer those
	 * requests.
	 */
	@BeforeClass
	public static void startServers() throws Exception {
		Servers.start();
	}

	@AfterClass
	public static void stopServers() throws Exception {
		Servers.stop();
	}

	@Before
	public void setUp() throws Exception {
		ShippedDatabase.freshInstall();
		// Milk (item 10, aisle 3, sub-category 504) carries a barcode
		DatabaseManager.openDatabase().execSQL("update gk_item set barcode_type = 'UPC_A', barcode_value = '041220576920' where _id = 10");
		// The barcode is written before the activity is built, because the list of barcoded items
		// is read when the screen starts.
		activity = Robolectric.buildActivity(ScanViewActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String listed(long itemId) {
		// Returns the category and sub-category of item's undeleted row with _id 1, joined by a
		// dash (for milk "3-504"), or null when there is no such row.
		Cursor c = DatabaseManager.openDatabase().rawQuery("select category_id || '-' || sub_category_id from gk_shopping_list_item"
				+ " where _id = 1 and deleted = 'N' and item_id = ?", new String[] {"" + itemId});
		String ids = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return ids;
	}

	private static String favourite(long itemId) {
		// Assumes the item row exists; an unknown id would make getString fail on the empty
		// cursor.
		Cursor c = DatabaseManager.openDatabase().rawQuery("select fav from gk_item where _id = ?", new String[] {"" + itemId});
		c.moveToFirst();
		String fav = c.getString(0);
		c.close();
		return fav;
	}

	@Test
	public void showsTheBarcodedItemsATapPutsOneOnTheListAndTheStarMarksIt() {
		ListView list = activity.getListView();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("Milk", ((TextView) row.findViewById(R.id.label)).getText().toString());
		assertEquals("Milk & Cream (Dairy & Eggs)", ((TextView) row.findViewById(R.id.subLabel)).getText().toString());

		// A tap on the row puts milk on the list under its own aisle and sub-category, 3-504.
		shadowOf(list).performItemClick(0);
		assertEquals("3-504", listed(10));

		// The star on the row sets the item's fav column to "Y".
		row.findViewById(R.id.favicon).performClick();
		assertEquals("Y", favourite(10));
	}

	@Test
	public void scanningAKnownBarcodeOffersToPutTheItemOnTheList() throws Exception {
		// The barcode is already stored on milk, so no online look-up happens and a dialog offers
		// to put the item on the list.
		Scans.scan(activity, "041220576920");

		AlertDialog found = (AlertDialog) Scans.nextDialog();
		// On this dialog the negative button is the one that adds to the list, as the asserted row
		// and the toast show.
		found.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3-504", listed(10));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Milk"));
	}

	@Test
	public void anUnknownBarcodeIsLookedUpOnlineAndOpensTheProductResult() throws Exception {
		// This barcode is not stored locally, so it is looked up online and the result screen
		// opens with type "add".
		Scans.scan(activity, "012345678905");

		Intent result = Scans.nextStarted(activity);
		assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("add", result.getStringExtra("type"));
		assertEquals("012345678905", result.getStringExtra("barcodeValue"));
	}

	@Test
	public void aBarcodeNobodySellsOffersToCreateTheItem() throws Exception {
		// Neither the database nor the servers know this barcode, so a dialog offers to create the
		// item; its positive button opens the item editor with the barcode filled in.
		Scans.scan(activity, "999999999993");

		AlertDialog notFound = (AlertDialog) Scans.nextDialog();
		notFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(EditItemActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("999999999993", editor.getStringExtra("barcodeValue"));
	}

	@Test
	public void lookingUpAStoredBarcodeAgainOpensTheResultForThatItem() throws Exception {
		ListView list = activity.getListView();
		// Calls the context menu handler directly with a "look up barcode" item for row 0 (milk).
		// The result screen then opens with type "edit", item 10 and the stored barcode type.
		activity.onContextItemSelected(LongPress.item(ScanViewActivity.lookupBarcode,
				new AdapterContextMenuInfo(list.getChildAt(0), 0, 0)));

		Intent result = Scans.nextStarted(activity);
		assertEquals("edit", result.getStringExtra("type"));
		assertEquals(10, result.getLongExtra("itemId", 0));
		assertEquals("UPC_A", result.getStringExtra("barcodeType"));
		assertFalse(result.getStringExtra("barcodeValue").isEmpty());
	}
}
