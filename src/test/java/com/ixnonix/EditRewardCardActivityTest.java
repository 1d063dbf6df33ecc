/*
 * Opens a merchant's reward card the way a user reaches it: from the Rewards list into the tabbed
 * retailer screen, whose current tab activity is the card editor. setUp first gives merchant 3 a
 * shopping list named Fresh Market and a stored UPC_A barcode, so the card has something to show.
 * The Config shadows let the tab host run its tab activities under Robolectric. The tests check
 * the barcode display, brightness steps, the flip button and scanning a new card code.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Fresh Market's reward card, opened from the Rewards tab (card tab only). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealActivityGroup.class,
		RealTabs.RealTabActivity.class, RealTabs.NoSdkSandbox.class, TabParent.class})
public class EditRewardCardActivityTest {

	private ShoppingListDAO lists;
	private RetailerActivity tabs;
	private EditRewardCardActivity card;

	@Before
	public void setUp() throws Exception {
		android.content.Context context = ShippedDatabase.freshInstall();
		lists = DatabaseManager.getProductDao(context);
		lists.createShoppingList(3, "Fresh Market", "Merchant");
		DatabaseManager.getCommonDao(context).updateMerchantBarcode(3, "012345678905", "UPC_A");

		RewardViewActivity rewards = Robolectric.buildActivity(RewardViewActivity.class).setup().get();
		// Idling lets the Rewards list fill before its first row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		rewards.getListView().performItemClick(rewards.getListView().getChildAt(0), 0, 0);
		// The row click starts the retailer screen, and that intent is replayed to build the
		// screen.
		Intent opened = shadowOf(rewards).getNextStartedActivity();
		tabs = Robolectric.buildActivity(RetailerActivity.class, opened).setup().get();
		// The card runs inside the tab host, so it is fetched from the local activity manager
		// rather than built directly.
		card = (EditRewardCardActivity) tabs.getLocalActivityManager().getCurrentActivity();
	}

	private String label() {
		return ((TextView) card.findViewById(R.id.eBarcodeLabel)).getText().toString();
	}

	@Test
	public void showsTheCardBarcodeDimmedAndBrightens() {
		assertEquals(1, tabs.getTabWidget().getTabCount());
		assertEquals("Fresh Market", ((TextView) card.findViewById(R.id.emerchName)).getText().toString());
		assertEquals("012345678905", label());
		assertEquals(View.VISIBLE, card.findViewById(R.id.emerchBarcodeview).getVisibility());
		assertNotNull(((ImageView) card.findViewById(R.id.eBarcodePreview)).getDrawable());
		// Brightness is set on the tab host's window and starts at 0.4.
		assertEquals(0.4f, tabs.getWindow().getAttributes().screenBrightness, 0.001f);

		card.findViewById(R.id.screenBrightUpOption).performClick();
		// One up press moves 0.4 to 0.45, and two down presses then give 0.35, a step of 0.05 each
		// way.
		assertEquals(0.45f, tabs.getWindow().getAttributes().screenBrightness, 0.001f);
		card.findViewById(R.id.screenBrightDownOption).performClick();
		card.findViewById(R.id.screenBrightDownOption).performClick();
		assertEquals(0.35f, tabs.getWindow().getAttributes().screenBrightness, 0.001f);

		// the flip buttons get their whole width beside the barcode, as the brightness buttons do
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(card.findViewById(R.id.screenBrightUpOption).getWidth(), card.findViewById(R.id.flipImageOption2).getWidth());
		card.findViewById(R.id.flipImageOption2).performClick();
		// Pressing the flip button swaps its own image to the right gray arrow.
		assertEquals(R.drawable.rightgrayarrow, shadowOf(((ImageView) card.findViewById(R.id.flipImageOption2)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void scanningTheCardStoresItsBarcode() {
		// The add-barcode menu item starts the barcode scanner for a result.
		shadowOf(card).clickMenuItem(R.id.addbar);
		ShadowActivity.IntentForResult scan = shadowOf(card).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());

		shadowOf(card).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "96385074").putExtra("SCAN_RESULT_FORMAT", "EAN_8"));

		assertEquals("96385074", label());
		// The scanned code and its format are written to merchant 3's description and type fields,
		// and the label updates at once.
		assertEquals("96385074", lists.getMerchantData(3).getListDescription());
		assertEquals("EAN_8", lists.getMerchantData(3).getListType());
	}
}
