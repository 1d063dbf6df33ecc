/*
 * Tests the retailer search screen opened from the Rewards tab, on a freshly installed database.
 * One test types into the name box, waits until the matching stores appear, picks one and checks
 * the retailer editor it starts. The other test presses the microphone, feeds back a spoken result
 * and checks that it fills the same box.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import com.ixnonix.backup.ShippedDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** Finding a retailer from the Rewards tab's add button and picking it. */
@RunWith(RobolectricTestRunner.class)
public class RetailerSearchTest {

	@Test
	public void typingOffersMatchingStoresAndAPickOpensTheEditor() throws Exception {
		android.content.Context context = ShippedDatabase.freshInstall();
		// The "fromView" extra names the screen that opened the search, and the test expects it to
		// be passed on to the editor unchanged.
		Intent intent = new Intent(context, RetailerSearch.class).putExtra("fromView", "RewardViewActivity");
		RetailerSearch search = Robolectric.buildActivity(RetailerSearch.class, intent).setup().get();
		AutoCompleteTextView name = (AutoCompleteTextView) search.findViewById(R.id.autocomplete_merchantName);

		// The widget shows its drop-down only while it has focus, so focus comes before the text.
		name.requestFocus();
		name.setText("Fresh");
		RetailerCursorAdapter offered = (RetailerCursorAdapter) name.getAdapter();
		// Filtering finishes off the main thread. The loop polls up to 100 times with a 20 ms
		// sleep (about 2 s), idling the main looper each time, until the adapter holds the 2
		// matches for "Fresh". If that never happens, the next assertion fails.
		for (int i = 0; i < 100 && offered.getCount() != 2; i++) {
			SystemClock.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, offered.getCount());
		name.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		// The popup list is a private field of the widget, so it is read by reflection. Item 1,
		// the second match, is expected to be Fresh Market.
		ListPopupWindow dropDown = ReflectionHelpers.getField(name, "mPopup");
		dropDown.performItemClick(1);

		Intent editor = shadowOf(search).getNextStartedActivity();
		assertEquals(EditRetailerActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("Fresh Market", editor.getStringExtra("shoppingListName"));
		// Fresh Market is the store with merchant id 3; the RewardViewActivity test creates its
		// list under that same id.
		assertEquals(3, editor.getLongExtra("merchantId", 0));
		assertEquals("Create", editor.getStringExtra("action"));
		assertEquals("RewardViewActivity", editor.getStringExtra("fromView"));
	}

	@Test
	public void microphoneFillsTheSearchBox() throws Exception {
		ShippedDatabase.freshInstall();
		RetailerSearch search = Robolectric.buildActivity(RetailerSearch.class).setup().get();
		search.findViewById(R.id.mic).performClick();
		ShadowActivity.IntentForResult speech = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());

		ArrayList<String> heard = new ArrayList<String>();
		heard.add("value mart");
		// Only the first entry of the recognizer's result list is used; here that list has a
		// single entry.
		shadowOf(search).receiveResult(speech.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));

		assertEquals("value mart", ((AutoCompleteTextView) search.findViewById(R.id.autocomplete_merchantName)).getText().toString());
	}
}
