/*
 * Drives the rename screen for list 1, started with the list's id and current name, then checks
 * the stored name through the list DAO. A free name is saved, and the screen returns RESULT_OK
 * with a toast message. A name another list already has raises an alert and leaves the stored name
 * unchanged.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rename-list screen, started directly with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class EditShoppingListActivityTest {

	private ShoppingListDAO lists;
	private EditShoppingListActivity activity;
	private EditText name;

	@Before
	public void setUp() throws Exception {
		Context context = ShippedDatabase.freshInstall();
		lists = DatabaseManager.getProductDao(context);
		Intent intent = new Intent(context, EditShoppingListActivity.class)
				.putExtra("shoppingListId", 1L).putExtra("shoppingListName", "My Shopping List");
		activity = Robolectric.buildActivity(EditShoppingListActivity.class, intent).setup().get();
		// The name field is kept so tests can read the prefilled name and type a new one.
		name = (EditText) activity.findViewById(R.id.salNameText);
	}

	@Test
	public void renamesTheListAndReturnsTheToast() {
		// The field starts filled with the name passed in the intent.
		assertEquals("My Shopping List", name.getText().toString());
		name.setText("Weekly Shop");
		activity.findViewById(R.id.saveCategoryButton).performClick();

		assertEquals("Weekly Shop", lists.getShoppingListName(1));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("List renamed", shadowOf(activity).getResultIntent().getStringExtra("toastMessage"));
	}

	@Test
	public void refusesATakenName() {
		// Creates a second list so that "Party" is already taken when the rename is tried.
		lists.createGenericShoppingList("Party", "Generic", null);
		name.setText("Party");
		activity.findViewById(R.id.saveCategoryButton).performClick();

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("My Shopping List", lists.getShoppingListName(1));
	}
}
