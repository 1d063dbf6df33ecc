/*
 * Tests the sync settings screen: a short name registers a new 12-character id, a 12-character id
 * links to one already stored on the local FTP test server, and the screen can unregister, mail
 * the id and save the poll interval. Each test starts from a fresh install with the activity set
 * up, and register types an id, clicks Register and waits out the progress dialog. Tests that need
 * the server start it; tearDown stops it and the shared sync timer that registering can leave
 * running.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import servers.Servers;

/** Register, link, unregister and e-mail a sync id; the poll interval. */
@RunWith(RobolectricTestRunner.class)
public class SyncSettingsActivityTest {

	private CommonDao common;
	private ActivityController<SyncSettingsActivity> controller;
	private SyncSettingsActivity activity;

	@Before
	public void setUp() throws Exception {
		Context context = ShippedDatabase.freshInstall();
		common = DatabaseManager.getCommonDao(context);
		controller = Robolectric.buildActivity(SyncSettingsActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		// The unregister test destroys the activity itself, so it is destroyed here only if still
		// alive.
		if (!activity.isDestroyed()) {
			controller.destroy();
		}
		Servers.stop();
		if (SyncTimer.syncTimer != null) {
			SyncTimer.syncTimer.stop();
		}
	}

	private void register(String id) throws Exception {
		((EditText) activity.findViewById(R.id.userIdEditText)).setText(id);
		activity.findViewById(R.id.registerUserButton).performClick();
		// a 12-character id is looked up on a worker thread that posts back to the screen
		for (int i = 0; i < 100 && activity.pd != null && activity.pd.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String latestTitle() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(alert).getTitle().toString();
	}

	@Test
	public void registerNewId() throws Exception {
		// Kitche is expanded to a 12-character id beginning with its lowercase form, which the
		// field then shows.
		register("Kitche");

		String id = common.getSyncUserId();
		assertEquals(12, id.length());
		assertTrue(id.startsWith("kitche"));
		assertEquals("Y", common.getSyncEnabled());
		assertEquals("Sync Registered", latestTitle());
		assertEquals(id, ((EditText) activity.findViewById(R.id.userIdEditText)).getText().toString());
	}

	@Test
	public void linkToAnIdOnTheServer() throws Exception {
		Servers.start();
		// An empty file named after the id in the server's FTP home is enough for the link to
		// succeed.
		assertTrue(new File(Servers.ftpHome(), "abcdef123456.dat").createNewFile());

		register("abcdef123456");

		assertEquals("Sync ID Linked", latestTitle());
		assertEquals("abcdef123456", common.getSyncUserId());
		assertEquals("Y", common.getSyncEnabled());
	}

	@Test
	public void linkToAnUnknownIdIsRefused() throws Exception {
		Servers.start();
		register("zzzzzz999999");

		assertEquals("Sync ID Not Found", latestTitle());
		assertEquals("N", common.getSyncEnabled());
	}

	@Test
	public void wrongLengthIsRefused() throws Exception {
		// No server runs in this test, so the refusal comes from the id's length alone.
		register("abc");

		assertEquals("Invalid Sync ID", latestTitle());
		assertEquals("N", common.getSyncEnabled());
	}

	@Test
	public void unregister() throws Exception {
		register("Kitche");
		activity.findViewById(R.id.unRegisterUserButton).performClick();
		// Unregistering asks first; after confirming, sync is off, the id field is empty and
		// Register is shown again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("N", common.getSyncEnabled());
		assertEquals("", ((EditText) activity.findViewById(R.id.userIdEditText)).getText().toString());
		assertTrue(activity.findViewById(R.id.registerUserButton).isShown());

		// registered again, then Done: background sync goes on without this screen
		register("Pantry");
		// Done after registering leaves the shared sync timer running once the screen is
		// destroyed.
		activity.findViewById(R.id.fsDoneButton).performClick();
		controller.pause().stop().destroy();
		assertTrue(SyncTimer.syncTimer != null);
	}

	@Test
	public void emailTheId() throws Exception {
		register("Kitche");
		activity.findViewById(R.id.emailUserIdButton).performClick();

		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MailActivity.class.getName(), mail.getComponent().getClassName());
		assertEquals("My Grocery List sync id", mail.getStringExtra("messageSubject"));
		assertTrue(mail.getStringExtra("messageBody").contains(common.getSyncUserId()));
	}

	@Test
	public void pollIntervalIsSaved() throws Exception {
		register("Kitche");
		((Spinner) activity.findViewById(R.id.intervalSpinner)).setSelection(4);
		activity.findViewById(R.id.saveButton).performClick();

		assertEquals(300000, common.getTaxSettings().getPollIntervalMs());
		assertTrue(activity.isFinishing());
	}
}
