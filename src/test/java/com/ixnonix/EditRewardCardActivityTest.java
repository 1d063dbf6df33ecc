package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** J6.3, J6.4: the reward card of Fresh Market (merchant 3), in a tab of its retailer screen. */
@RunWith(RobolectricTestRunner.class)
public class EditRewardCardActivityTest {

	private ShoppingListDAO lists;
	private Activity tabs;
	private EditRewardCardActivity card;

	@Before
	public void setUp() throws Exception {
		android.content.Context context = ShippedDatabase.freshInstall();
		lists = DatabaseManager.getProductDao(context);
		long listId = lists.createShoppingList(3, "Fresh Market", "Merchant");
		DatabaseManager.getCommonDao(context).updateMerchantBarcode(3, "012345678905", "UPC_A");

		tabs = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = new Intent(context, EditRewardCardActivity.class).putExtra("shoppingListId", listId);
		ActivityController<EditRewardCardActivity> controller = Robolectric.buildActivity(EditRewardCardActivity.class, intent);
		shadowOf(controller.get()).setParent(tabs);
		card = controller.setup().get();
	}

	private String label() {
		return ((TextView) card.findViewById(R.id.eBarcodeLabel)).getText().toString();
	}

	@Test
	public void showsTheCardBarcodeDimmedAndBrightens() {
		assertEquals("Fresh Market", ((TextView) card.findViewById(R.id.emerchName)).getText().toString());
		assertEquals("012345678905", label());
		assertEquals(View.VISIBLE, card.findViewById(R.id.emerchBarcodeview).getVisibility());
		assertNotNull(((ImageView) card.findViewById(R.id.eBarcodePreview)).getDrawable());
		assertEquals(0.4f, tabs.getWindow().getAttributes().screenBrightness, 0.001f);

		card.findViewById(R.id.screenBrightUpOption).performClick();
		assertEquals(0.45f, tabs.getWindow().getAttributes().screenBrightness, 0.001f);
		card.findViewById(R.id.screenBrightDownOption).performClick();
		card.findViewById(R.id.screenBrightDownOption).performClick();
		assertEquals(0.35f, tabs.getWindow().getAttributes().screenBrightness, 0.001f);

		card.findViewById(R.id.flipImageOption2).performClick();
		assertEquals(R.drawable.rightgrayarrow, shadowOf(((ImageView) card.findViewById(R.id.flipImageOption2)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void scanningTheCardStoresItsBarcode() {
		shadowOf(card).clickMenuItem(R.id.addbar);
		ShadowActivity.IntentForResult scan = shadowOf(card).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());

		shadowOf(card).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "96385074").putExtra("SCAN_RESULT_FORMAT", "EAN_8"));

		assertEquals("96385074", label());
		assertEquals("96385074", lists.getMerchantData(3).getListDescription());
		assertEquals("EAN_8", lists.getMerchantData(3).getListType());
	}
}
