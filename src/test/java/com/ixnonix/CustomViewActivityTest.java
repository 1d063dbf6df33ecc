/*
 * Robolectric tests for the aisle view, opened through its extras for category 2 ("Fruits"). The
 * tests then act on its ExpandableListView. One test taps an item row and checks the item's
 * in-list flag through ItemDao. The other presses the add button, stores an item straight into the
 * database in place of the editor, and delivers the editor's result to make the screen reload.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.model.ItemDetail;
import com.ixnonix.model.ItemVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The custom view of aisle 2 (Fruits), started directly (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class CustomViewActivityTest {

	@Test
	public void tapPutsAnItemOnTheDefaultList() throws Exception {
		android.content.Context context = ShippedDatabase.freshInstall();
		ItemDao items = DatabaseManager.getListDao(context);
		// categoryId is put as a long (2L), so the screen must read it as a long extra.
		Intent intent = new Intent(context, CustomViewActivity.class).putExtra("categoryId", 2L).putExtra("categoryName", "Fruits");
		CustomViewActivity activity = Robolectric.buildActivity(CustomViewActivity.class, intent).setup().get();
		ExpandableListView aisle = activity.getExpandableListView();
		// Lets queued main-thread work run before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();

		// Child view 0 is the sub-category header, so the first item row is child 1.
		assertEquals("Fresh Fruit", ((TextView) aisle.getChildAt(0).findViewById(R.id.subCategoryRow)).getText().toString());
		View apples = aisle.getChildAt(1);
		assertEquals("Apples", ((TextView) apples.findViewById(R.id.listItem)).getText().toString());
		// Position 1 and the id from the list view make this click the same as a tap on the Apples
		// row.
		aisle.performItemClick(apples, 1, aisle.getItemIdAtPosition(1));

		// The assertion runs only for the row named Apples, whose in-list flag must now be "Y".
		for (Object o : items.loadCategoryItems(2, 1)) {
			if ("Apples".equals(((ItemVO) o).getItemName())) {
				assertEquals("Y", ((ItemVO) o).getIsInList());
			}
		}
	}

	@Test
	public void anItemAddedWithTheAddButtonShowsUp() throws Exception {
		android.content.Context context = ShippedDatabase.freshInstall();
		Intent intent = new Intent(context, CustomViewActivity.class).putExtra("categoryId", 2L).putExtra("categoryName", "Fruits");
		CustomViewActivity activity = Robolectric.buildActivity(CustomViewActivity.class, intent).setup().get();
		activity.findViewById(R.id.addbutton).performClick();
		// The editor request is consumed here but never run; its intent is reused below to deliver
		// the result.
		ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
		// Row count of group 0 before the insert, so the check below needs no fixed number.
		int rows = activity.getExpandableListAdapter().getChildrenCount(0);

		ItemDetail kiwi = new ItemDetail();
		kiwi.setItemName("Kiwi");
		kiwi.setCategoryId(2);
		kiwi.setSubCategoryId(503);
		// Stores the item as the editor would: category 2, sub-category 503.
		DatabaseManager.getListDao(context).addItem(kiwi);
		shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("toastMessage", "'Kiwi' saved"));

		// One more child after RESULT_OK shows the screen reloaded its rows from the database.
		assertEquals(rows + 1, activity.getExpandableListAdapter().getChildrenCount(0));
	}
}
