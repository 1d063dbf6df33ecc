/*
 * Starts MainActivity directly over a fresh install, with the RealTabs shadows so that its tabs
 * start real activities. Float values in the "gkapp" preferences drive the first-run flow:
 * termsAcceptedVersion and whatsNewScreenViewedVersion decide whether the terms or the what's-new
 * dialog appears, and pastFirstRun() sets both so that neither shows. tearDown destroys any
 * started activity and stops Servers, so no activity or server state carries over from one test to
 * the next.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;

import com.google.ads.AdView;
import com.ixnonix.backup.ShippedDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import servers.Servers;

/** The main screen behind the licence check: MainActivity started directly. System.exit paths are not run. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealActivityGroup.class,
		RealTabs.RealTabActivity.class, RealTabs.NoSdkSandbox.class})
public class MainActivityTest {

	private Context context;
	private SharedPreferences prefs;
	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
		// Mode 0 is MODE_PRIVATE, the same file the app reads.
		prefs = context.getSharedPreferences("gkapp", 0);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
		Servers.stop();
	}

	private MainActivity start(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		return controller.get();
	}

	private void pastFirstRun() {
		// These match the values the two dialogs store (1.0 and 6.4, asserted below), so start()
		// lands straight on the tabs.
		prefs.edit().putFloat("termsAcceptedVersion", 1.0f).putFloat("whatsNewScreenViewedVersion", 6.4f).commit();
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstRunAcceptsTheTermsThenShowsWhatsNew() {
		// A null intent means no tab or toast extras, so the first-run dialogs are what shows.
		start(null);
		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Terms and Conditions", shadowOf(terms).getTitle().toString());

		terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Accepting stores the terms version 1.0, and the what's-new dialog for 6.4 follows in the
		// same launch.
		assertEquals(1.0f, prefs.getFloat("termsAcceptedVersion", 0f), 0f);
		assertEquals("What's New in 6.4", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void whatsNewStoresTheVersionAndOpensTheMarket() {
		// Only the terms are marked accepted, so the first dialog shown is the what's-new one.
		prefs.edit().putFloat("termsAcceptedVersion", 1.0f).commit();
		start(null);

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(6.4f, prefs.getFloat("whatsNewScreenViewedVersion", 0f), 0f);
		// The neutral button both records version 6.4 and starts an intent for the app's market
		// page.
		assertEquals("market://details?id=com.ixnonix", nextStarted().getDataString());
	}

	@Test
	public void opensTheAskedTabWithTheToastAndMovesBetweenTabs() {
		pastFirstRun();
		MainActivity main = start(new Intent(context, MainActivity.class).putExtra("tabId", 0).putExtra("toastMessage", "List saved"));

		// The toastMessage extra is shown wrapped in star characters.
		assertEquals("\u2605 List saved \u2605", ShadowToast.getTextOfLatestToast());
		// Starting also writes a locale preference.
		assertNotNull(prefs.getString("locale", null));
		TabHost tabs = main.getTabHost();
		assertEquals("shop", tabs.getCurrentTabTag());

		tabs.setCurrentTab(1);

		assertEquals("pick", tabs.getCurrentTabTag());
		assertEquals(0xffffffff, ((Button) tabs.getTabWidget().getChildTabViewAt(1)).getCurrentTextColor());
		// The selected tab's label turns opaque white and the others opaque light grey.
		assertEquals(0xffcccccc, ((Button) tabs.getTabWidget().getChildTabViewAt(0)).getCurrentTextColor());
	}

	/** The server's blacklist names this version (6.41); the integrity result is stored. */
	@Test
	public void backgroundChecksStoreTheirResults() throws Exception {
		// The servers are started before the activity so that its background checks reach them.
		Servers.start();
		pastFirstRun();
		start(null);

		// Advancing the looper by 200 ms lets the background-check callbacks deliver and store
		// their results.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		assertEquals("N", prefs.getString("authorized", null));
		assertEquals(false, prefs.getBoolean("legal", true));
		assertNotEquals(0L, prefs.getLong("dateFirstLaunched", 0L));
	}

	/** When the integrity check stored legal=false the tabs carry an ad banner; analytics sessions run. */
	@Test
	public void showsAdsWhenNotLegalAndLogsSessions() {
		pastFirstRun();
		// legal=false is preset so the check's outcome is already stored at launch.
		prefs.edit().putBoolean("legal", false).commit();
		MainActivity main = start(null);

		// The ad banner is looked for in tab 3's activity window.
		main.getTabHost().setCurrentTab(3);

		assertNotNull(find(main.getCurrentActivity().getWindow().getDecorView(), AdView.class));
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(log -> log.msg.equals("session started: MainActivity")));
	}

	// Depth-first search that returns the view itself or the first descendant of the given type,
	// or null if there is none.
	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Its trigger is an always-false test, so the notice is shown as that branch would. */
	@Test
	public void oldVersionNoticeMailsTheDeveloperOrShowsAgain() {
		pastFirstRun();
		MainActivity main = start(null);

		// The dialog is shown directly because its normal trigger cannot fire.
		main.showPrcyDialog();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button shows a fresh dialog rather than just closing, so the notice keeps
		// coming back.
		assertTrue(again != notice && again.isShowing());

		again.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent mail = nextStarted();
		assertEquals(MailActivity.class.getName(), mail.getComponent().getClassName());
		// The neutral button starts MailActivity with a subject that names the notice.
		assertTrue(mail.getStringExtra("messageSubject").contains("Old Version Not Supported"));
	}
}
