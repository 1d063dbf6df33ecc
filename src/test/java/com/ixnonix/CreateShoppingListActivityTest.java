/*
 * Robolectric tests for the create-list screen, which check what it saves through the list DAO.
 * Each test starts from a freshly installed database and a fully set-up activity. It picks spinner
 * entries with select, presses a button, then checks the stored list type with typeOf, along with
 * layout visibility, dialogs, toasts and whether the screen finishes. Tests that reach the network
 * call Servers.start themselves, and the @After method stops the servers after every test.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;
import com.ixnonix.model.GroceryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import servers.Servers;

/** The create-list screen, started directly (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class CreateShoppingListActivityTest {

	/**
	 * Reads back what the screen saved; it is built on the same fresh-install context the activity
	 * uses.
	 */
	private ShoppingListDAO lists;
	private CreateShoppingListActivity activity;

	@Before
	public void setUp() throws Exception {
		// The database is reset before the activity is built, so the screen loads shipped data and
		// not rows left by an earlier test.
		lists = DatabaseManager.getProductDao(ShippedDatabase.freshInstall());
		activity = Robolectric.buildActivity(CreateShoppingListActivity.class).setup().get();
	}

	@After
	public void stopServers() {
		Servers.stop();
	}

	/**
	 * Selects the spinner entry by its label and idles the main looper, so queued main-thread work
	 * (such as the selection callback that swaps the visible layout) runs before the test goes on.
	 */
	private void select(int spinnerId, String label) {
		Spinner spinner = (Spinner) activity.findViewById(spinnerId);
		spinner.setSelection(((ArrayAdapter) spinner.getAdapter()).getPosition(label));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the unit type of the first list summary with this name, or null when no list has it.
	 */
	private String typeOf(String name) {
		for (Object o : lists.getShoppingListSummaries()) {
			if (((GroceryItem) o).getName().equals(name)) {
				return ((GroceryItem) o).getUnitType();
			}
		}
		return null;
	}

	/** Fresh Market has a stock icon, downloaded from the icon host before the list is made. */
	@Test
	public void makesARetailerListForThePickedRetailer() throws Exception {
		Servers.start();
		select(R.id.list_type, "Retailer");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.retailerLayout).getVisibility());
		select(R.id.merchantList, "Fresh Market");
		// Picking a merchant copies its name into the manual name box, which is what the save then
		// uses.
		assertEquals("Fresh Market", ((EditText) activity.findViewById(R.id.manualRetailerName)).getText().toString());

		activity.findViewById(R.id.saveRetailerButton).performClick();

		// Scans.await is used because the save also fetches the icon, so the list may not be
		// stored yet when the click returns.
		assertEquals("Merchant", Scans.await(() -> typeOf("Fresh Market")));
		assertTrue(Utility.loadStoredImage(activity, "fresh_market.png") != null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void makesAGenericListAndRefusesAnEmptyOrTakenName() {
		select(R.id.list_type, "Generic");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.genericLayout).getVisibility());
		EditText name = (EditText) activity.findViewById(R.id.genericListName);

		// Saving with an empty name must only raise an alert.
		activity.findViewById(R.id.saveRetailerButton).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The shipped database already has "My Shopping List", so the count stays at 1 and the
		// screen stays open.
		name.setText("My Shopping List");
		activity.findViewById(R.id.saveRetailerButton).performClick();
		assertEquals(1, lists.getShoppingListCount());
		assertFalse(activity.isFinishing());

		name.setText("Party");
		activity.findViewById(R.id.saveRetailerButton).performClick();
		assertEquals("Generic", typeOf("Party"));
	}

	/** The fetch button replaces the merchants from the server's file; a second fetch finds it current. */
	@Test
	public void fetchReplacesTheRetailersFromTheServerFile() throws Exception {
		Servers.start();
		// On this screen the saveShoppingListButton id is the fetch button.
		activity.findViewById(R.id.saveShoppingListButton).performClick();

		// The fetch restarts the screen: it starts a new intent and finishes. The test builds that
		// intent into a second activity to see the updated spinner.
		Intent again = Scans.nextStarted(activity);
		assertTrue(activity.isFinishing());
		CreateShoppingListActivity fetched = Robolectric.buildActivity(CreateShoppingListActivity.class, again).setup().get();
		assertEquals("\u2605 Retailer list updated \u2605", ShadowToast.getTextOfLatestToast());
		Spinner merchants = (Spinner) fetched.findViewById(R.id.merchantList);
		// The server's file gives seven spinner entries, with "Corner Grocer" at position 1.
		assertEquals(7, merchants.getCount());
		assertEquals("Corner Grocer", merchants.getItemAtPosition(1));

		// A second fetch against the same file gets the support-mail message instead of a reload.
		fetched.findViewById(R.id.saveShoppingListButton).performClick();
		AlertDialog current = (AlertDialog) Scans.nextDialog();
		assertEquals(fetched.getString(R.string.mailsupport), shadowOf(current).getMessage().toString());
	}
}
