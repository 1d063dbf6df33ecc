/*
 * Tests the Aisles tab by starting AisleViewActivity on its own against freshly installed shipped
 * data. The helpers work at three levels: open builds the activity and drains the main looper,
 * shown reads every aisle name from the adapter, and row finds a laid-out row by its label.
 * longPress, choose and yes then walk the context menu and confirmation dialogs, idling the main
 * looper after each click so queued updates land before assertions. The activity field is set by
 * open, so each test calls open before any other helper.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.model.DisplayOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Aisles tab, started directly (tab 1 of the main screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AisleViewActivityTest {

	private Context context;
	private ItemDao items;
	private AisleViewActivity activity;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
		items = DatabaseManager.getListDao(context);
	}

	private void open() {
		activity = Robolectric.buildActivity(AisleViewActivity.class).setup().get();
		// Idling runs the loading work the activity posts, so the list is filled before the first
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the adapter, not the child views, so every aisle counts, including rows scrolled off
	 * screen.
	 */
	private List<String> shown() {
		ListAdapter adapter = activity.getListView().getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add((String) adapter.getItem(i));
		}
		return names;
	}

	/**
	 * Only rows the ListView has laid out are children, which is why the class runs on a tall
	 * screen. A name that is not laid out fails the test here.
	 */
	private View row(String name) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.getListView();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.categoryNameTextView)).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not shown");
	}

	/** Long-presses an aisle and returns the titles of its context menu. */
	private List<String> longPress(String name) {
		row(name).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		List<String> titles = new ArrayList<String>();
		// Menu items are compared by their displayed text, so titles must match the menu wording
		// exactly.
		for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
			titles.add(menu.getListView().getAdapter().getItem(i).toString());
		}
		return titles;
	}

	private void choose(String title) {
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
			if (title.equals(menu.getListView().getAdapter().getItem(i).toString())) {
				shadowOf(menu).clickOnItem(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail(title + " not offered");
	}

	private void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheAislesOfTheCurrentList() {
		open();
		// The shipped list shows 23 aisles, the first three in this order.
		assertEquals(23, shown().size());
		assertEquals("[Vegetables, Fruits, Dairy & Eggs]", shown().subList(0, 3).toString());
		ImageView icon = (ImageView) row("Fruits").findViewById(R.id.categoryIconImageView);
		assertEquals(R.drawable.fruits, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("My Shopping List", ((TextView) activity.findViewById(R.id.aisleViewShopping)).getText().toString());
	}

	@Test
	public void opensAnAisleOrMyItems() {
		open();
		ListView list = activity.getListView();
		// Position 1 is Fruits; the started editor must get aisle id 2 and its name.
		list.performItemClick(row("Fruits"), 1, 1);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ItemViewActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2L, started.intent.getLongExtra("categoryId", 0));
		assertEquals("Fruits", started.intent.getStringExtra("categoryName"));

		activity.findViewById(R.id.aisle_button_stores).performClick();
		started = shadowOf(activity).getNextStartedActivityForResult();
		// The stores button opens the item view with id 24 under the name "All" instead of a real
		// aisle.
		assertEquals(24L, started.intent.getLongExtra("categoryId", 0));
		assertEquals("All", started.intent.getStringExtra("categoryName"));
	}

	@Test
	public void choosesWhichAislesTheListShows() {
		open();
		activity.findViewById(R.id.aisle_button_action2).performClick();
		QuickActions.pick("Show/Hide Aisles");
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Clicking entry 0 toggles the first aisle; confirming saves the choice. The count drops
		// from 23 to 22 and Fruits moves to the top.
		choice.getListView().performItemClick(null, 0, 0);
		choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Aisles saved for \"My Shopping List\"", ShadowToast.getTextOfLatestToast());
		assertEquals(22, shown().size());
		assertEquals("Fruits", shown().get(0));
	}

	@Test
	public void hidesAnAisleFromTheList() {
		open();
		// Shipped aisles such as Fruits can only be hidden from the list, not deleted.
		assertFalse(longPress("Fruits").contains("Delete Aisle"));
		choose("Hide from this List");
		yes();
		assertFalse(shown().contains("Fruits"));
		assertEquals("Aisle 'Fruits' is hidden on this list.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletesAUserAisle() {
		items.addCategory("Deli");
		open();
		// An aisle added by the user does offer deletion.
		assertTrue(longPress("Deli").contains("Delete Aisle"));
		choose("Delete Aisle");
		yes();
		assertFalse(shown().contains("Deli"));
		// Deleting removes the aisle from the database, not just from this list.
		for (Object o : items.getCategories()) {
			assertFalse("Deli".equals(((DisplayOption) o).getName()));
		}
	}

	@Test
	public void switchesTheCurrentList() {
		long party = DatabaseManager.getProductDao(context).createGenericShoppingList("Party", "Generic", null);
		// Aisle 1 is hidden on the new list, so after switching, the test expects Fruits rather
		// than Vegetables first.
		DatabaseManager.getProductDao(context).hideAisle(party, 1);
		open();
		activity.findViewById(R.id.aisleViewShopping).performClick();
		((RadioButton) ((RadioGroup) activity.findViewById(R.id.aisleViewShoppingType)).getChildAt(1)).performClick();

		// The second radio button selects the new list, which becomes the stored default list.
		assertEquals(party, ((Long) DatabaseManager.getCommonDao(context).getDefaultList().get("listId")).longValue());
		assertEquals("Party", ((TextView) activity.findViewById(R.id.aisleViewShopping)).getText().toString());
		assertEquals("Fruits", shown().get(0));
	}

	@Test
	public void opensTheEditorsAndShowsTheirResult() {
		open();
		activity.findViewById(R.id.aisle_button_action).performClick();
		QuickActions.pick("Add Item");
		Intent editor = shadowOf(activity).getNextStartedActivity();
		// An item id of -1 opens the item editor for a new item; the sub-category id 908 is what
		// the Add Item action sends.
		assertEquals(-1L, editor.getLongExtra("itemId", 0));
		assertEquals(908L, editor.getLongExtra("subCategoryId", 0));

		activity.findViewById(R.id.aisle_button_action2).performClick();
		QuickActions.pick("Re-arrange Aisles");
		Intent reorder = shadowOf(activity).getNextStartedActivity();
		assertEquals(AisleReorder.class.getName(), reorder.getComponent().getClassName());
		assertEquals("general", reorder.getStringExtra("reorderType"));

		// Deli is added after the screen opened. Seeing it once the result arrives shows that
		// returning from an editor reloads the aisles from the database.
		items.addCategory("Deli");
		shadowOf(activity).receiveResult(reorder, Activity.RESULT_OK, new Intent().putExtra("toastMessage", "Aisle order saved."));
		assertEquals("Aisle order saved.", ShadowToast.getTextOfLatestToast());
		assertTrue(shown().contains("Deli"));
	}
}
