/*
 * Drives the store editor, opened to create a store named Deli Corner, and follows each button to
 * the intent it starts or the merchant row it writes. A Robolectric shadow stands in for Geocoder
 * so the map search resolves to a fixed town. The Servers helper is stopped after every test
 * because one test starts it. merchantOf links a list name to its merchant id so that stored
 * merchant fields can be read back.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import servers.Servers;

/** The store editor as the retailer search opens it for a new store, "Deli Corner", or for a known one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditRetailerActivityTest.SpringfieldGeocoder.class)
public class EditRetailerActivityTest {

	/** The geocoding service places every location in Springfield, Illinois. */
	@Implements(Geocoder.class)
	public static class SpringfieldGeocoder {
		/**
		 * Ignores the coordinates and the result limit and returns one address with only locality
		 * and admin area set, so the town part of the map query is predictable.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			address.setLocality("Springfield");
			address.setAdminArea("Illinois");
			return Collections.singletonList(address);
		}
	}

	private ShoppingListDAO lists;
	private EditRetailerActivity editor;

	@Before
	public void setUp() throws Exception {
		Context context = ShippedDatabase.freshInstall();
		lists = DatabaseManager.getProductDao(context);
		// merchantId -1 with action "Create" opens the editor for a new store, named by the
		// shoppingListName extra.
		Intent intent = new Intent(context, EditRetailerActivity.class).putExtra("shoppingListName", "Deli Corner")
				.putExtra("merchantId", -1L).putExtra("action", "Create").putExtra("fromView", "RewardViewActivity");
		editor = Robolectric.buildActivity(EditRetailerActivity.class, intent).setup().get();
	}

	/**
	 * Runs after every test, even one whose assertion failed, so a server started by one test does
	 * not outlive it.
	 */
	@After
	public void stopServers() {
		Servers.stop();
	}

	/**
	 * Finds the list by name among all lists and returns the merchant id tied to it. It throws
	 * AssertionError when no list has that name, so the test fails with a clear message.
	 */
	private long merchantOf(String listName) {
		for (Object o : lists.getShoppingListNames()) {
			if (listName.equals(((GroceryItem) o).getName())) {
				return lists.getMerchantIdForList(((GroceryItem) o).getItemId());
			}
		}
		throw new AssertionError(listName + " not stored");
	}

	private void type(int id, String text) {
		((EditText) editor.findViewById(id)).setText(text);
	}

	/**
	 * Returns the next activity intent the editor started after the click, or null if it started
	 * none.
	 */
	private Intent clicked(int buttonId) {
		editor.findViewById(buttonId).performClick();
		return shadowOf(editor).getNextStartedActivity();
	}

	@Test
	public void createsTheStoreAndItsList() {
		type(R.id.url_txt, "deli.example");
		Intent main = clicked(R.id.save_retailer_button);

		assertTrue(lists.merchantNameExists("Deli Corner"));
		assertTrue(lists.shoppingListNameExists("Deli Corner"));
		// The website text is stored in the merchant's list note field.
		assertEquals("deli.example", lists.getMerchantData(merchantOf("Deli Corner")).getListNote());
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// After saving, MainActivity is started with tabId 3 and a toast message.
		assertEquals(3, main.getIntExtra("tabId", 0));
		assertEquals("Store created", main.getStringExtra("toastMessage"));
	}

	@Test
	public void cameraPhotoBecomesTheIcon() throws Exception {
		editor.findViewById(R.id.selecticon_button).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String iconPath = CameraApp.takePicture(editor);

		clicked(R.id.save_retailer_button);

		// The picture's path is stored as the merchant's list source.
		assertEquals(iconPath, lists.getMerchantData(merchantOf("Deli Corner")).getListSource());
	}

	@Test
	public void aStockIconIsDownloadedAgainFromTheIconHost() throws Exception {
		Servers.start();
		// Opens a second editor for merchant 3 under action "Create".
		Intent intent = new Intent(editor, EditRetailerActivity.class).putExtra("shoppingListName", "Fresh Market")
				.putExtra("merchantId", 3L).putExtra("action", "Create");
		EditRetailerActivity fresh = Robolectric.buildActivity(EditRetailerActivity.class, intent).setup().get();

		fresh.findViewById(R.id.selecticon_button).performClick();

		// The download reports completion with a toast, so the test waits for the update-complete
		// text before checking the stored file.
		assertEquals(fresh.getString(R.string.update_complete_toast), Scans.await(() -> ShadowToast.getTextOfLatestToast()));
		assertTrue(Utility.loadStoredImage(fresh, "fresh_market.png") != null);
	}

	@Test
	public void mapSearchesTheStoreInTheCurrentTown() {
		LocationManager locations = (LocationManager) editor.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled with a last known fix so the editor has a location to look up. The shadow
		// geocoder turns that location into Springfield, Illinois.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.8);
		here.setLongitude(-89.6);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		Intent map = clicked(R.id.viewmap_button);

		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The query joins store name, town and state, with "+" for spaces: "Deli Corner",
		// "Springfield" and "Illinois" give Deli+Corner+Springfield+Illinois.
		assertEquals("geo:0,0?q=Deli+Corner+Springfield+Illinois", map.getDataString());
	}

	@Test
	public void callAsksForTheNumberThenDials() {
		// With no number known yet, the first press opens a dialog whose text field takes the
		// number.
		editor.findViewById(R.id.call_btn).performClick();
		AlertDialog phoneEntry = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(phoneEntry).getView()).setText("5551234567");
		phoneEntry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The second press dials the entered number directly.
		Intent call = clicked(R.id.call_btn);

		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5551234567", call.getDataString());
	}

	@Test
	public void flyerAndWebButtonsOpenTheBrowser() {
		type(R.id.flyer_txt, "deli.example/flyer");
		type(R.id.url_txt, "https://deli.example");

		assertEquals("http://deli.example/flyer", clicked(R.id.flyer_btn).getDataString());
		assertEquals("https://deli.example", clicked(R.id.url_btn).getDataString());
	}
}
