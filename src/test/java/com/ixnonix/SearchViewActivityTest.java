/*
 * Tests the search tab on a fresh database. Typing goes through the box's suggestion adapter,
 * which is filtered off the main thread, so the helper polls until the cursor holds rows for the
 * typed text and returns the row of a wanted name. Taps skip the popup and call the box's item
 * click listener with a ListView built around the same adapter. Checks go straight to the shopping
 * list table and the settings DAO. Further tests cover the microphone, the brand filter, picking a
 * default list in the bottom panel, and the clear button.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.miscwidgets.widget.Panel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;

/** The search tab, started directly (MainActivity hosts it as tab 2). */
@RunWith(RobolectricTestRunner.class)
public class SearchViewActivityTest {

	private SearchViewActivity activity;
	private AutoCompleteTextView box;

	@Before
	public void setUp() throws Exception {
		ShippedDatabase.freshInstall();
		activity = Robolectric.buildActivity(SearchViewActivity.class).setup().get();
		box = (AutoCompleteTextView) activity.findViewById(R.id.searchItemName);
	}

	/** Types the text and waits until the drop-down holds its rows; gives the row of name. */
	private int type(String text, String name) throws Exception {
		// The adapter's cursor is stale until filtering completes. It is accepted only when its
		// first row equals the typed text, which the "kiwi" test shows is the row offered for the
		// typed word itself.
		box.setText(text);
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Cursor rows = ((SearchResultsAdapter) box.getAdapter()).getCursor();
			// Scans the rows from the first one for the wanted name and returns its position. For
			// example, "carr" gives the position of Carrots.
			if (rows != null && rows.moveToFirst() && text.equals(rows.getString(0))) {
				do {
					if (rows.getString(0).equals(name)) {
						return rows.getPosition();
					}
				} while (rows.moveToNext());
			}
			Thread.sleep(10);
		}
		// -1 after 300 tries (about 3 s) makes the next tap fail.
		return -1;
	}

	private View tap(int position) {
		SearchResultsAdapter rows = (SearchResultsAdapter) box.getAdapter();
		// The listener expects an AdapterView with the adapter attached, so a list holding the
		// same adapter is passed in place of the popup.
		ListView dropDown = new ListView(activity);
		dropDown.setAdapter(rows);
		View row = rows.getView(position, null, dropDown);
		box.getOnItemClickListener().onItemClick(dropDown, row, position, rows.getItemId(position));
		return row;
	}

	private static boolean onList(long itemId, long categoryId, long subCategoryId) {
		Cursor c = DatabaseManager.openDatabase().rawQuery("select 1 from gk_shopping_list_item where _id = 1 and deleted = 'N'"
				+ " and item_id = ? and category_id = ? and sub_category_id = ?",
				new String[] {"" + itemId, "" + categoryId, "" + subCategoryId});
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	@Test
	public void tappingAFoundItemPutsItOnTheDefaultListAndTappingAgainTakesItOff() throws Exception {
		// The first tap adds Carrots to list 1 under category 1 and sub-category 501; the second
		// tap removes it again.
		tap(type("carr", "Carrots"));
		assertTrue(onList(1, 1, 501));

		// Runs main looper tasks that fall due within the next 300 ms before typing again.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		tap(type("carr", "Carrots"));
		assertFalse(onList(1, 1, 501));
	}

	@Test
	public void theNotInDatabaseRowOpensTheEditorForANewItem() throws Exception {
		// "kiwi" matches no stored item, so only the typed-text row exists. Tapping it opens the
		// editor for a new item (id -1) named kiwi.
		tap(type("kiwi", "kiwi"));

		IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(EditItemActivity.class.getName(), editor.intent.getComponent().getClassName());
		assertEquals(-1, editor.intent.getLongExtra("itemId", 0));
		assertEquals("kiwi", editor.intent.getStringExtra("itemName"));
	}

	@Test
	public void theMicrophoneFillsTheBoxWithTheSpokenText() {
		activity.findViewById(R.id.voiceButton).performClick();

		IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
		// Only the first recognized phrase fills the box.
		Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("bananas", "bandanas")));
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, spoken);
		assertEquals("bananas", box.getText().toString());
	}

	@Test
	public void untickingBrandItemsSearchesAndStoresGenericOnly() throws Exception {
		// Clicking the brand box unticks it. The search type becomes "Generic", and that choice is
		// also stored as the search default.
		activity.findViewById(R.id.brandCheck).performClick();

		assertEquals("Generic", activity.searchType);
		assertEquals("Generic", DatabaseManager.getCommonDao(activity).getSearchDefaultSetting());
	}

	@Test
	public void pickingAListInTheBottomPanelMakesItTheDefault() throws Exception {
		long party = DatabaseManager.getProductDao(activity).createGenericShoppingList("Party", "Generic", null);
		// The panel is rebuilt so that its radio buttons include the "Party" list just created,
		// which is the last button.
		activity.setupBottomPanel();
		RadioGroup lists = (RadioGroup) activity.findViewById(R.id.shoppingListNamesGroup);
		Panel panel = (Panel) activity.findViewById(R.id.panel);
		// The panel is opened without animation; picking a list must close it again.
		panel.setOpen(true, false);

		((RadioButton) lists.getChildAt(lists.getChildCount() - 1)).performClick();
		assertEquals(party, ((Long) DatabaseManager.getCommonDao(activity).getDefaultList().get("listId")).longValue());
		assertEquals("Party", ((TextView) activity.findViewById(R.id.shoppingListNamePanel)).getText().toString());
		assertFalse(panel.isOpen());
	}

	@Test
	public void theClearButtonEmptiesTheBox() {
		// The box gets text first so that the clear button has something to empty.
		box.setText("milk");
		activity.findViewById(R.id.clearButton).performClick();
		assertEquals("", box.getText().toString());
	}
}
