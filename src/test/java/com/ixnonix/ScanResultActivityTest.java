/*
 * Tests the product result screen against look-up servers that are started once for the class.
 * Each test first scans the oats barcode on the scan screen. It then builds the result activity
 * from the intent that the scan starts, optionally overriding its "type" extra, and idles until
 * the results are shown. The tests cover stepping through the suggested names, descriptions and
 * photos; the sorted retailer prices and their view buttons; accepting a result into the item
 * editor; and the reduced "price" view.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.ixnonix.backup.ShippedDatabase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import servers.Servers;

/** The product result of an online look-up, opened by the scan screen's scan. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {

	/**
	 * The servers answer the online look-ups for every test in the class, so they start before the
	 * first test and stop after the last.
	 */
	@BeforeClass
	public static void startServers() throws Exception {
		Servers.start();
	}

	@AfterClass
	public static void stopServers() throws Exception {
		Servers.stop();
	}

	/** Scans the oats' barcode on the scan screen and opens the result it asks for, as type. */
	private static ScanResultActivity lookUp(String type) throws Exception {
		// Each look-up starts from a fresh database so that the barcode is unknown and goes
		// online.
		ShippedDatabase.freshInstall();
		ScanViewActivity scan = Robolectric.buildActivity(ScanViewActivity.class).setup().get();
		Scans.scan(scan, "012345678905");
		Intent found = Scans.nextStarted(scan);
		// With null, the intent keeps the type set by the scan screen ("add" in the scan screen
		// tests); "price" switches the result into its price-only layout.
		if (type != null) {
			found.putExtra("type", type);
		}
		ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, found).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** Whether the switcher holds the text (Robolectric's switcher does not alternate its two views). */
	private static boolean shows(Activity activity, int switcher, String text) {
		// Checks each child of the switcher in turn, not just the one that is currently showing.
		TextSwitcher views = (TextSwitcher) activity.findViewById(switcher);
		for (int i = 0; i < views.getChildCount(); i++) {
			if (text.equals(((TextView) views.getChildAt(i)).getText().toString())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theArrowsStepThroughTheSuggestedNamesDescriptionsAndPhotos() throws Exception {
		ScanResultActivity result = lookUp(null);
		assertTrue(shows(result, R.id.scanItemName, "Rolled Oats 18 oz"));

		// One press on each "next" arrow moves the name, the description and the photo to their
		// second suggestion, so the photo counter goes from 0 to 1.
		result.findViewById(R.id.nextItem).performClick();
		result.findViewById(R.id.nextDescription).performClick();
		result.findViewById(R.id.nextImage).performClick();
		assertTrue(shows(result, R.id.scanItemName, "Old Fashioned Oats 18oz"));
		assertTrue(shows(result, R.id.itemDescription, "Heart healthy old fashioned oats"));
		assertEquals(1, result.imageCounter);

		// Going back from the second name returns to the first, and the name counter to 0.
		result.findViewById(R.id.previousItem).performClick();
		assertTrue(shows(result, R.id.scanItemName, "Rolled Oats 18 oz"));
		assertEquals(0, result.nameCounter);
	}

	@Test
	public void retailerPricesAreSortedLowToHighAndViewOpensTheOffer() throws Exception {
		ScanResultActivity result = lookUp(null);
		ListView prices = result.getListView();
		// The servers return three retailer offers. The header shows the range from the lowest to
		// the highest price, and row 0 holds the cheapest offer.
		assertEquals(3, prices.getAdapter().getCount());
		assertEquals("Retailer Price (2.99 - 3.79)", ((TextView) result.findViewById(R.id.priceHeader)).getText().toString());
		View cheapest = prices.getAdapter().getView(0, null, prices);
		assertEquals("Value Mart", ((TextView) cheapest.findViewById(R.id.merchant_name)).getText().toString());

		// The view button opens the offer's address with ACTION_VIEW.
		cheapest.findViewById(R.id.view_btn).performClick();
		Intent offer = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, offer.getAction());
		assertEquals("http://www.value-mart.example/p/oats", offer.getDataString());
	}

	@Test
	public void acceptingSavesThePhotoAndOpensTheEditorFilledIn() throws Exception {
		ScanResultActivity result = lookUp(null);
		// Moves to the second suggested name before accepting, so the editor must receive that
		// name rather than the first.
		result.findViewById(R.id.nextItem).performClick();

		result.findViewById(R.id.editItemButton).performClick();
		// Accepting finishes this screen with RESULT_OK and starts the editor. The editor is
		// waited for because saving the photo may finish after the click.
		assertTrue(result.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());

		Intent editor = Scans.nextStarted(result);
		assertEquals(EditItemActivity.class.getName(), editor.getComponent().getClassName());
		// An item id of -1 asks the editor to create a new item; the photo is saved as a file
		// whose path is passed in "imageLocation".
		assertEquals(-1, editor.getLongExtra("itemId", 0));
		assertEquals("Old Fashioned Oats 18oz", editor.getStringExtra("itemName"));
		assertEquals("012345678905", editor.getStringExtra("barcodeValue"));
		assertTrue(new File(editor.getStringExtra("imageLocation")).isFile());
	}

	@Test
	public void thePriceViewShowsOnlyThePricesWithAResetButton() throws Exception {
		ScanResultActivity result = lookUp("price");

		// In the "price" view the name row, the photo row and the accept button are hidden, while
		// the three prices stay.
		assertEquals(View.GONE, result.findViewById(R.id.row5).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.pictureRow).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.editItemButton).getVisibility());
		assertEquals(3, result.getListView().getAdapter().getCount());
		// The submit button is relabelled as a reset button, and pressing it closes the screen.
		Button reset = (Button) result.findViewById(R.id.submitButton);
		assertEquals(result.getString(R.string.resetButton), reset.getText().toString());
		reset.performClick();
		assertTrue(result.isFinishing());
	}
}
