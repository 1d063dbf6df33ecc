/*
 * Tests the editor screens against a freshly installed shipped database. Each test builds an
 * activity with Robolectric from an intent carrying the record's id and current name, types into
 * or clicks its views, and then checks two things: the extras of the result intent and the rows
 * read back through the DAOs. Negative ids open an editor for a new record. Moves and deletes
 * first answer a confirmation dialog, then run the main looper before checking.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.model.DisplayOption;
import com.ixnonix.model.SyncRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The editors of aisles, aisle order, sub-categories and the reward-card number. */
@RunWith(RobolectricTestRunner.class)
public class AisleEditorsTest {

	private Context context;
	private ItemDao items;

	@Before
	public void setUp() throws Exception {
		// A new install per test keeps edits from one test out of the next, so expectations can
		// rely on the shipped aisles and names.
		context = ShippedDatabase.freshInstall();
		items = DatabaseManager.getListDao(context);
	}

	/**
	 * The DAO lists are raw, so each element is cast to DisplayOption to read its name.
	 */
	private List<String> aisleNames(List aisles) {
		List<String> names = new ArrayList<String>();
		for (Object o : aisles) {
			names.add(((DisplayOption) o).getName());
		}
		return names;
	}

	/**
	 * Sub-categories come back as SyncRecord rows, unlike aisles, so they need their own name
	 * helper.
	 */
	private List<String> subCategoryNames(long categoryId) {
		List<String> names = new ArrayList<String>();
		for (Object o : items.getSubCategories(categoryId)) {
			names.add(((SyncRecord) o).getName());
		}
		return names;
	}

	/**
	 * Both extras are always sent; an id of -1 with an empty name opens the editor to add an
	 * aisle.
	 */
	private EditAisleActivity aisleEditor(long categoryId, String name) {
		Intent intent = new Intent(context, EditAisleActivity.class).putExtra("categoryId", categoryId).putExtra("categoryName", name);
		return Robolectric.buildActivity(EditAisleActivity.class, intent).setup().get();
	}

	@Test
	public void addsAndRenamesAnAisle() {
		EditAisleActivity activity = aisleEditor(-1, "");
		((EditText) activity.findViewById(R.id.aisleNameBox)).setText("Deli");
		activity.findViewById(R.id.saveAisleButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("Deli", shadowOf(activity).getResultIntent().getStringExtra("aisleName"));
		// The new aisle is checked on list 1's aisles, not only on the general aisle list.
		assertTrue(aisleNames(items.getCategoriesForList(1)).contains("Deli"));

		activity = aisleEditor(3, "Dairy & Eggs");
		((EditText) activity.findViewById(R.id.aisleNameBox)).setText("Dairy");
		activity.findViewById(R.id.saveAisleButton).performClick();
		// The message must name both the old and the new name, so a rename is told apart from an
		// add.
		assertTrue(shadowOf(activity).getResultIntent().getStringExtra("toastMessage").contains("Dairy & Eggs' updated to 'Dairy'"));
		assertTrue(aisleNames(items.getCategories()).contains("Dairy"));
	}

	@Test
	public void refusesATakenAisleName() {
		EditAisleActivity activity = aisleEditor(-1, "");
		((EditText) activity.findViewById(R.id.aisleNameBox)).setText("Meat");
		activity.findViewById(R.id.saveAisleButton).performClick();
		// "Meat" already exists in the shipped data, so saving shows an alert, and the editor
		// stays open instead of finishing with a result.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(!activity.isFinishing());
	}

	private EditSubCategoryActivity subCategoryEditor(long subCategoryId, String name) {
		Intent intent = new Intent(context, EditSubCategoryActivity.class).putExtra("subCategoryId", subCategoryId)
				.putExtra("subCategoryName", name).putExtra("categoryId", 3L).putExtra("categoryName", "Dairy & Eggs");
		return Robolectric.buildActivity(EditSubCategoryActivity.class, intent).setup().get();
	}

	@Test
	public void addsRenamesMovesAndDeletesASubCategory() {
		EditSubCategoryActivity activity = subCategoryEditor(-1, "");
		// A sub-category that is not saved yet has nothing to delete, so the delete button is
		// gone.
		assertEquals(View.GONE, activity.findViewById(R.id.deleteCategoryButton).getVisibility());
		((EditText) activity.findViewById(R.id.categoryNameText)).setText("Yogurt");
		activity.findViewById(R.id.saveCategoryButton).performClick();
		assertEquals("Sub-category 'Yogurt' saved.", shadowOf(activity).getResultIntent().getStringExtra("toastMessage"));
		assertTrue(subCategoryNames(3).contains("Yogurt"));

		// The intent passes id 505 together with the name "Cheese", and the rename must land under
		// aisle 3.
		activity = subCategoryEditor(505, "Cheese");
		((EditText) activity.findViewById(R.id.categoryNameText)).setText("Cheeses");
		activity.findViewById(R.id.saveCategoryButton).performClick();
		assertTrue(subCategoryNames(3).contains("Cheeses"));

		// moving asks first; aisle 4 is the fourth entry of the spinner
		activity = subCategoryEditor(506, "Eggs");
		((Spinner) activity.findViewById(R.id.repeatScheduleSpinner)).setSelection(3);
		activity.findViewById(R.id.saveCategoryButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets work queued by the dialog click finish before the result
		// intent and database are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Sub-category 'Eggs' moved.", shadowOf(activity).getResultIntent().getStringExtra("toastMessage"));
		assertTrue(subCategoryNames(4).contains("Eggs"));

		activity = subCategoryEditor(505, "Cheeses");
		activity.findViewById(R.id.deleteCategoryButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After confirming the delete, the renamed sub-category must be gone from aisle 3.
		assertTrue(!subCategoryNames(3).contains("Cheeses"));
	}

	@Test
	public void refusesABlankSubCategoryName() {
		EditSubCategoryActivity activity = subCategoryEditor(-1, "");
		activity.findViewById(R.id.saveCategoryButton).performClick();
		assertEquals("Please enter a name for the sub-category.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Drags a row by its grabber and lets go over another row, as a finger does. */
	private static void drag(ListView list, int from, int to) {
		// The press starts on the row's grabber icon, half its height below the row's top.
		View grabber = list.getChildAt(from).findViewById(R.id.icon);
		float x = grabber.getWidth() / 2f;
		float fromY = list.getChildAt(from).getTop() + grabber.getHeight() / 2f;
		float toY = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() / 2f;
		// Only a down and an up event are sent, with no moves between them; the up comes 300 ms
		// later at the middle of the target row.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, toY, 0));
	}

	@Test
	public void reordersTheAislesAndSavesTheOrder() {
		Intent intent = new Intent(context, AisleReorder.class).putExtra("reorderType", "general");
		AisleReorder activity = Robolectric.buildActivity(AisleReorder.class, intent).setup().get();
		// The shipped order starts Vegetables, Fruits, Dairy & Eggs. Dropping row 0 on row 2 puts
		// Vegetables third and shifts the other two up.
		drag(activity.getListView(), 0, 2);
		// The new order is already in the database before the screen is left, so it is written
		// when the row is dropped.
		assertEquals("[Fruits, Dairy & Eggs, Vegetables]", aisleNames(items.getCategories()).subList(0, 3).toString());

		// Leaving with the back key finishes the screen with the confirmation message.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("Aisle order saved.", shadowOf(activity).getResultIntent().getStringExtra("toastMessage"));
	}

	@Test
	public void reordersTheAislesOfOneList() {
		Intent intent = new Intent(context, AisleReorder.class).putExtra("reorderType", "shoppinglist").putExtra("shoppingListId", 1L);
		AisleReorder activity = Robolectric.buildActivity(AisleReorder.class, intent).setup().get();
		// Dragging row 2 to the top changes only list 1's own order. The general order, checked
		// next, still starts with Vegetables.
		drag(activity.getListView(), 2, 0);
		assertEquals("[Dairy & Eggs, Vegetables, Fruits]", aisleNames(DatabaseManager.getProductDao(context).getAisleOrder(1)).subList(0, 3).toString());
		assertEquals("Vegetables", aisleNames(items.getCategories()).get(0));
	}

	@Test
	public void typesARewardCardNumber() {
		Intent intent = new Intent(context, EditBarcodeActivity.class).putExtra("barcode", "").putExtra("merchantId", 2L);
		EditBarcodeActivity activity = Robolectric.buildActivity(EditBarcodeActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.barcodeEditTextBox)).setText("4455 6677");
		// The reward-card editor's save button reuses the aisle editor's view id.
		activity.findViewById(R.id.saveAisleButton).performClick();

		assertEquals("4455 6677", shadowOf(activity).getResultIntent().getStringExtra("barcode"));
		// The typed number, spaces kept, is stored as merchant 2's list description.
		assertEquals("4455 6677", DatabaseManager.getProductDao(context).getMerchantData(2).getListDescription());
	}
}
