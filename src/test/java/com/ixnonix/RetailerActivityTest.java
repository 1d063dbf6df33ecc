/*
 * Opens RetailerActivity with a Merchant list's extras and checks its three tabs, the first
 * showing the list itself. Editing on the store tab renames the list and its store record together
 * and stores the flyer text. The second test builds EditRetailerActivity on its own for a list
 * created with 0 where a store id is otherwise passed, and checks that the form still fills the
 * name from the list.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A retailer list opened as the aisle screen opens one, and the editing of its store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealActivityGroup.class,
		RealTabs.RealTabActivity.class, RealTabs.NoSdkSandbox.class, TabParent.class})
public class RetailerActivityTest {

	@Test
	public void storeTabRenamesTheStoreAndItsList() throws Exception {
		android.content.Context context = ShippedDatabase.freshInstall();
		ShoppingListDAO lists = DatabaseManager.getProductDao(context);
		// The first argument, 3, is the id that getMerchantData reads back below.
		long listId = lists.createShoppingList(3, "Fresh Market", "Merchant");
		Intent intent = new Intent(context, RetailerActivity.class).putExtra("shoppingListId", listId)
				.putExtra("shoppingListName", "Fresh Market").putExtra("shoppingListType", "Merchant")
				.putExtra("tabId", 0).putExtra("action", "edit");
		// tabId 0 opens on the list tab, and action "edit" is the mode the store tab is checked
		// in.
		RetailerActivity tabs = Robolectric.buildActivity(RetailerActivity.class, intent).setup().get();

		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals(ShoppingListViewActivity.class, tabs.getLocalActivityManager().getCurrentActivity().getClass());
		tabs.getTabHost().setCurrentTab(1);
		// Switching to tab 1 starts the store editor, which becomes the current activity.
		EditRetailerActivity store = (EditRetailerActivity) tabs.getLocalActivityManager().getCurrentActivity();
		assertEquals("Fresh Market", ((EditText) store.findViewById(R.id.name_txt)).getText().toString());

		((EditText) store.findViewById(R.id.name_txt)).setText("Fresh Market Downtown");
		((EditText) store.findViewById(R.id.flyer_txt)).setText("freshmarket.example/flyer");
		// One save writes both the list name and the store record.
		store.findViewById(R.id.save_retailer_button).performClick();

		assertEquals("Fresh Market Downtown", lists.getShoppingListName(listId));
		assertEquals("Fresh Market Downtown", lists.getMerchantData(3).getListName());
		// The flyer text is stored in the store field that getListColor returns.
		assertEquals("freshmarket.example/flyer", lists.getMerchantData(3).getListColor());
	}

	@Test
	public void storeTabOpensForAListWithoutAStore() throws Exception {
		android.content.Context context = ShippedDatabase.freshInstall();
		long listId = DatabaseManager.getProductDao(context).createShoppingList(0, "Corner Shop", "Merchant");
		Intent intent = new Intent(context, EditRetailerActivity.class).putExtra("shoppingListId", listId)
				.putExtra("shoppingListName", "Corner Shop").putExtra("action", "edit");
		// Built without the tab host, so the store editor is checked on its own.
		EditRetailerActivity store = Robolectric.buildActivity(EditRetailerActivity.class, intent).setup().get();

		// Even with no store record, the name field is filled from the list's name.
		assertEquals("Corner Shop", ((EditText) store.findViewById(R.id.name_txt)).getText().toString());
	}
}
