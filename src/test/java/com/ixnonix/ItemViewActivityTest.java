/*
 * Drives the aisle Items screen over a fresh install. It is opened with the category extras an
 * aisle tap sends, on a tall screen so that every row gets laid out. The helpers read the laid-out
 * rows of the expandable list, find a row by item name, tap it, open its action popup and press
 * dialog buttons, each idling the main looper so the views settle. Results are checked on screen
 * and by reloading items from ItemDao, whose notes field these tests read as "Y" or "N" for on or
 * off the current list.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.model.ItemDetail;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.SelectableRecord;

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

/** The Items screen, opened as a tap on the Vegetables aisle opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ItemViewActivityTest {

	private Context context;
	private ItemDao items;
	private ShoppingListDAO lists;
	private ItemViewActivity activity;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
		items = DatabaseManager.getListDao(context);
		lists = DatabaseManager.getProductDao(context);
	}

	private void open(Intent intent) {
		// The intent decides the screen's mode: category extras for an aisle, or the "type" extra
		// used in the scan test.
		activity = Robolectric.buildActivity(ItemViewActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void openVegetables() {
		open(new Intent(context, ItemViewActivity.class).putExtra("categoryId", 1L).putExtra("categoryName", "Vegetables"));
	}

	/** The names on screen, one "group: child, child" entry per group. */
	private List<String> shown() {
		shadowOf(Looper.getMainLooper()).idle();
		// Only rows that are currently laid out are counted, which is why the class runs on a
		// 1200dp-high screen.
		ExpandableListView list = activity.getExpandableListView();
		List<String> groups = new ArrayList<String>();
		// A row with row_name is a group header and starts a new entry. Any other row is a child
		// whose itemName is appended to the last entry, so a header "Salad Greens" followed by
		// Lettuce and Spinach gives "Salad Greens: Lettuce Spinach". The first row must be a
		// header, or groups.size() - 1 is -1.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView group = (TextView) list.getChildAt(i).findViewById(R.id.row_name);
			if (group != null) {
				groups.add(group.getText().toString() + ":");
			} else {
				String name = ((TextView) list.getChildAt(i).findViewById(R.id.itemName)).getText().toString();
				groups.set(groups.size() - 1, groups.get(groups.size() - 1) + " " + name);
			}
		}
		return groups;
	}

	private View row(String name) {
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView list = activity.getExpandableListView();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.itemName);
			// Header rows have no itemName view, so text is null there and they are skipped. The
			// first child with a matching name wins.
			if (text != null && name.equals(text.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not shown");
	}

	private void tap(String name) {
		View row = row(name);
		ExpandableListView list = activity.getExpandableListView();
		// The flat position is taken from the view itself, so the click carries the row's real
		// position and id even after regrouping or filtering.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** Opens the item's action popup and picks one of its actions. */
	private void popup(String name, String action) {
		row(name).findViewById(R.id.itemActionButton).performClick();
		// The item action button opens the popup, and QuickActions.pick clicks the entry with that
		// exact title.
		QuickActions.pick(action);
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ItemVO item(long categoryId, String name) {
		// Reloads the aisle on each call. It returns null when no item has that name, which
		// deletesAnItem relies on.
		for (Object o : items.loadCategoryItems(categoryId, 1)) {
			if (name.equals(((ItemVO) o).getName())) {
				return (ItemVO) o;
			}
		}
		return null;
	}

	@Test
	public void showsTheItemsOfAnAisleBySubCategory() {
		openVegetables();
		assertEquals("[Fresh Vegetables: Carrots Onions Potatoes Tomatoes, Salad Greens: Lettuce Spinach]", shown().toString());
		assertEquals("Vegetables", ((TextView) activity.findViewById(R.id.itemCategoryButton)).getText().toString());
	}

	@Test
	public void putsAnItemOnTheListAndAddsOneMore() {
		openVegetables();
		tap("Carrots");
		// The first tap puts the item on the current list and names both the item and the list in
		// the toast.
		assertEquals("'Carrots' added to 'My Shopping List'", ShadowToast.getTextOfLatestToast());
		assertEquals("Y", item(1, "Carrots").getNotes());
		tap("Carrots");
		// A second tap on an item already on the list raises its quantity from 1 to 2, and the
		// row's quantity button shows the new count.
		assertEquals(2f, item(1, "Carrots").getQuantity(), 0f);
		assertEquals("2", ((TextView) row("Carrots").findViewById(R.id.itemButton)).getText().toString());
	}

	@Test
	public void reducesAndTakesAnItemOffTheList() {
		lists.restoreOrInsertListItem(1, 501, 1, 1);
		// Carrots is seeded on list 1 with quantity 3 before the screen opens, so "Reduce
		// Quantity" must leave 2.
		lists.updateItemQuantityInList(1, 1, 1, 501, 3);
		openVegetables();
		popup("Carrots", "Reduce Quantity");
		assertEquals(2f, item(1, "Carrots").getQuantity(), 0f);

		popup("Carrots", "Remove from List");
		assertEquals("N", item(1, "Carrots").getNotes());
		assertEquals("'Carrots' removed from 'My Shopping List'", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void filtersAndSortsOnTheLatestItems() {
		openVegetables();
		activity.findViewById(R.id.closeSearchButton).performClick();
		((EditText) activity.findViewById(R.id.lookupTextEd2)).setText("o");
		assertEquals("[Fresh Vegetables: Carrots Onions Potatoes Tomatoes]", shown().toString());

		// an item added in the editor shows once the screen comes back from it
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		// The editor is not driven. Okra is written straight to the database in the Fresh
		// Vegetables sub-category, and the result is returned as RESULT_OK (-1) so the screen
		// reloads.
		Intent editor = shadowOf(activity).getNextStartedActivity();
		ItemDetail okra = new ItemDetail();
		okra.setItemName("Okra");
		okra.setCategoryId(1);
		okra.setSubCategoryId(501);
		items.addItem(okra);
		shadowOf(activity).receiveResult(editor, -1, new Intent());
		activity.findViewById(R.id.sortAllButton).performClick();
		// The filter still holds and matches Okra despite its capital O. sortAllButton then orders
		// names in descending order: "On" sorts after "Ok" because n is after k, giving Tomatoes
		// Potatoes Onions Okra Carrots.
		assertEquals("[Fresh Vegetables: Tomatoes Potatoes Onions Okra Carrots]", shown().toString());
	}

	@Test
	public void putsAnItemOnSeveralLists() {
		long party = lists.createGenericShoppingList("Party", "Generic", null);
		openVegetables();
		popup("Lettuce", "Add to Several Lists");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Ticks the first two rows of the multi-choice picker, which the assertion below expects
		// to be list 1 and then Party, before confirming with the positive button.
		picker.getListView().performItemClick(null, 0, 0);
		picker.getListView().performItemClick(null, 1, 1);
		press(picker, DialogInterface.BUTTON_POSITIVE);

		List<Long> on = new ArrayList<Long>();
		// Collects the ids of every list marked selected for the item, in the order the DAO
		// returns them.
		for (Object o : lists.getListNamesForItem(5)) {
			if (((SelectableRecord) o).isSelected()) {
				on.add(((SelectableRecord) o).getRecordId());
			}
		}
		assertEquals("[1, " + party + "]", on.toString());
		assertEquals("Added Lettuce to the list", ShadowToast.getTextOfLatestToast());
		assertEquals("Y", item(1, "Lettuce").getNotes());
	}

	@Test
	public void deletesAnItem() {
		openVegetables();
		popup("Spinach", "Delete Item");
		// Deleting only happens after the confirmation dialog's positive button is pressed. The
		// item then leaves both the database and the screen.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertNull(item(1, "Spinach"));
		assertEquals("[Fresh Vegetables: Carrots Onions Potatoes Tomatoes, Salad Greens: Lettuce]", shown().toString());
	}

	@Test
	public void opensTheCurrentList() {
		openVegetables();
		activity.findViewById(R.id.viewShoppingListButton).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ShoppingListViewActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1L, started.intent.getLongExtra("shoppingListId", 0));
		// The list screen is started for a result with request code 2000 and the current list's
		// id.
		assertEquals(2000, started.requestCode);
	}

	@Test
	public void switchesTheCurrentList() {
		// A Merchant-type list, so switching to it changes where the view-list button leads.
		lists.createShoppingList(3, "Fresh Market", "Merchant");
		openVegetables();
		// Carrots goes on list 1 first, so after the switch its quantity button must hide because
		// Carrots is not on Fresh Market.
		tap("Carrots");
		activity.findViewById(R.id.shoppingListTextView).performClick();
		RadioGroup choices = (RadioGroup) activity.findViewById(R.id.radiogroup2);
		((RadioButton) choices.getChildAt(1)).performClick();

		// Picking a radio button stores the new default list at once, with no confirm step.
		assertEquals("Fresh Market", DatabaseManager.getCommonDao(context).getDefaultList().get("listName"));
		assertEquals("Fresh Market", ((TextView) activity.findViewById(R.id.shoppingListTextView)).getText().toString());
		assertEquals(View.GONE, row("Carrots").findViewById(R.id.itemButton).getVisibility());
		activity.findViewById(R.id.viewShoppingListButton).performClick();
		// For a Merchant list the view button starts RetailerActivity rather than
		// ShoppingListViewActivity.
		assertEquals(RetailerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void scansABarcodeAndTakesTheItemOffTheList() {
		ItemDetail milk = items.loadItemDetails(10, 1, "N");
		milk.setBarcode("012345678905");
		milk.setBarcodeType("UPC_A");
		// Milk gets a barcode and format and is put on list 1, so that a scan with the same
		// barcode finds an item that is already listed.
		items.updateItem(3, 1, milk);
		lists.restoreOrInsertListItem(10, 504, 3, 1);
		// No category extras are passed here; "type" set to "scanResults" opens the scan-results
		// mode.
		open(new Intent(context, ItemViewActivity.class).putExtra("type", "scanResults"));
		assertEquals("[Dairy & Eggs: Milk]", shown().toString());

		activity.findViewById(R.id.addnewItemButton2).performClick();
		ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scanner.intent.getAction());
		// Replies as the scanner would, with RESULT_OK (-1), and the barcode and format that were
		// stored on Milk.
		shadowOf(activity).receiveResult(scanner.intent, -1,
				new Intent().putExtra("SCAN_RESULT", "012345678905").putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
		AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
		// Because the scanned item is already on the list, the dialog's negative button offers
		// removal.
		assertEquals("Remove from List", found.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		press(found, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("N", item(3, "Milk").getNotes());
	}
}
