/*
 * Opens the help screen with a help topic extra, then checks the page its web view loads, the
 * go-online button and the cancel button. Each step is verified through the WebView shadow's last
 * loaded address or through the activity finishing.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help page in its web view, go online, close. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void helpPageGoOnlineAndClose() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("helpFor", "SyncSettings");
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		WebView browser = (WebView) activity.findViewById(R.id.helpBrowser);

		// The helpFor extra is stored unchanged in helpText.
		assertEquals("SyncSettings", activity.helpText);
		assertEquals("http://help.example/gkhelp/gkhelp.html", shadowOf(browser).getLastLoadedUrl());

		activity.findViewById(R.id.Help_go_onlineButton).performClick();
		// Going online reloads the same page with the #Top anchor appended.
		assertEquals("http://help.example/gkhelp/gkhelp.html#Top", shadowOf(browser).getLastLoadedUrl());

		activity.findViewById(R.id.Help_cancelButton).performClick();
		// Cancel closes the screen.
		assertTrue(activity.isFinishing());
	}
}
