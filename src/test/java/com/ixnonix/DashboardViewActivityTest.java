/*
 * Robolectric tests for the Lists tab, hosted as local activity "shop" inside MainActivity with
 * the RealTabs shadows. setUp installs a fresh database and writes start-up preferences. Each test
 * then calls lists(), which builds MainActivity and polls until the dashboard's progress dialog
 * closes. Helpers click dialog buttons and idle the main looper between steps, so posted handlers
 * run before assertions. The tests check rows, started intents, dialogs, toasts and the database.
 * tearDown destroys MainActivity when it was built and stops the servers after every test.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import servers.Servers;

/** The Lists tab with its menu, dialogs and sync button, on tab 0 of MainActivity started directly. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.RealActivityGroup.class,
		RealTabs.RealTabActivity.class, RealTabs.NoSdkSandbox.class})
public class DashboardViewActivityTest {

	// Context of the fresh install; the DAOs and preferences below use it.
	private Context context;
	private SharedPreferences prefs;
	private ShoppingListDAO lists;
	// Set only by lists(); kept so tearDown can destroy MainActivity and the sync test can pause
	// and resume it.
	private ActivityController<MainActivity> controller;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
		lists = DatabaseManager.getProductDao(context);
		prefs = context.getSharedPreferences("gkapp", 0);
		// Committed in setUp, so the values are stored before any activity in the test is built.
		prefs.edit().putFloat("termsAcceptedVersion", 1.0f).putFloat("whatsNewScreenViewedVersion", 6.4f).commit();
	}

	@After
	public void tearDown() {
		// Null when a test never called lists().
		if (controller != null) {
			controller.destroy();
		}
		Servers.stop();
	}

	/** Tab 0 once its start-up job (database check, then the licence notice) is done. */
	private DashboardViewActivity lists() throws InterruptedException {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The dashboard is fetched from MainActivity's local activity manager under the "shop" id,
		// not built on its own.
		DashboardViewActivity dashboard = (DashboardViewActivity) controller.get().getLocalActivityManager().getActivity("shop");
		waitForJob(dashboard);
		return dashboard;
	}

	/** Waits for the worker job behind the progress dialog. */
	private void waitForJob(DashboardViewActivity dashboard) throws InterruptedException {
		// Polls at most 500 times, 10 ms apart (about 5 seconds). It idles the main looper each
		// round so the job's posted completion can dismiss pd. It stops quietly when the limit is
		// hit and leaves the next assertion to fail.
		for (int i = 0; i < 500 && dashboard.pd.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Presses OK on the confirmation the dashboard shows, then waits for its worker job. */
	private void confirm(DashboardViewActivity dashboard) throws InterruptedException {
		// The latest alert is taken to be the confirmation just shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The idle runs the click's posted work, which starts the job before waitForJob polls for
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		waitForJob(dashboard);
	}

	private void deleteFirstRow(DashboardViewActivity dashboard) {
		shadowOf(Looper.getMainLooper()).idle();
		// Long-press opens a choice dialog; item 0 is Delete, and a second dialog asks for OK.
		dashboard.getListView().getChildAt(0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent nextStarted() {
		// Consumes the next recorded start, so each call returns a different intent.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void showsEveryListWithItsCountBadge() throws Exception {
		// Adds a second list and an item before the dashboard is built, so the first load already
		// shows them.
		lists.createShoppingList(3, "Fresh Market", "Merchant");
		lists.restoreOrInsertListItem(8, 503, 2, 1);
		ListView rows = lists().getListView();

		assertEquals(2, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("My Shopping List", ((TextView) row.findViewById(R.id.shoppinglistname)).getText().toString());
		// Row 0 is the shipped list, whose badge reads "0/1" after the one item added above.
		assertEquals("0/1", ((Button) row.findViewById(R.id.badgeButton)).getText().toString());
	}

	@Test
	public void tappingAListOpensItByType() throws Exception {
		DashboardViewActivity dashboard = lists();

		shadowOf(dashboard.getListView()).performItemClick(0);

		Intent open = nextStarted();
		assertEquals(ShoppingListViewActivity.class.getName(), open.getComponent().getClassName());
		// Row 0 maps to list id 1, the shipped generic list.
		assertEquals(1L, open.getLongExtra("shoppingListId", 0));
		assertEquals("Generic", open.getStringExtra("shoppingListType"));
	}

	@Test
	public void plusOffersRetailerRecipeAndGenericLists() throws Exception {
		DashboardViewActivity dashboard = lists();

		dashboard.findViewById(R.id.addShoppingListButton).performClick();
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The popup has three entries; the third (index 2) is the generic list.
		assertEquals(3, popup.getChildCount());
		popup.getChildAt(2).performClick();

		Intent create = nextStarted();
		assertEquals(EditGenericActivity.class.getName(), create.getComponent().getClassName());
		assertEquals("create", create.getStringExtra("action"));
	}

	/** Long-press, Delete, OK; the last list is refused. */
	@Test
	public void deletesALongPressedListButNotTheLastOne() throws Exception {
		lists.createGenericShoppingList("Party", "Generic", null);
		DashboardViewActivity dashboard = lists();

		// The first delete removes row 0, the shipped list, which leaves only "Party".
		deleteFirstRow(dashboard);

		assertEquals(1, lists.getShoppingListCount());
		assertEquals("List My Shopping List deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dashboard.getListView().getAdapter().getCount());

		// Deleting the only remaining list brings the "List Not Changed" dialog and leaves the
		// count at 1.
		deleteFirstRow(dashboard);
		assertEquals("List Not Changed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(1, lists.getShoppingListCount());
	}

	@Test
	public void listButtonOffersEveryListWithTheCurrentOneTicked() throws Exception {
		lists.createGenericShoppingList("Party", "Generic", null);
		// Marking list 1 as default is what ticks selections[0] when the chooser opens.
		DatabaseManager.getCommonDao(context).setDefaultListId(1);
		DashboardViewActivity dashboard = lists();

		dashboard.findViewById(R.id.mailbutton).performClick();

		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, choose.getListView().getAdapter().getCount());
		assertTrue(dashboard.selections[0]);
		assertFalse(dashboard.selections[1]);
		// Clicking row 1 updates the dashboard's selections array directly.
		shadowOf(choose.getListView()).performItemClick(1);
		assertTrue(dashboard.selections[1]);
	}

	/** Menu comment/rate; Rate opens the Market page and never asks again. */
	@Test
	public void rateFromTheMenuOpensTheMarket() throws Exception {
		DashboardViewActivity dashboard = lists();

		shadowOf(dashboard).clickMenuItem(R.id.commentratemenuitem);
		Dialog rate = ShadowDialog.getLatestDialog();
		ViewGroup buttons = (ViewGroup) rate.findViewById(android.R.id.content);
		((ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick();

		assertEquals("market://details?id=com.ixnonix", nextStarted().getDataString());
		assertTrue(context.getSharedPreferences("gkapprater", 0).getBoolean("dontshowagain", false));
	}

	/** The licence refusal stored by the splash brings dialog 0; its first button mails. */
	@Test
	public void unlicensedCopyGetsTheLicenceNotice() throws Exception {
		// With "N" stored, the start-up job ends by showing the licence notice.
		prefs.edit().putString("previouslyLicensed", "N").commit();
		lists();

		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Licence Problem", shadowOf(notice).getTitle().toString());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent mail = nextStarted();
		assertEquals(MailActivity.class.getName(), mail.getComponent().getClassName());
		assertNotNull(mail.getStringExtra("messageSubject"));
		assertTrue(mail.getStringExtra("messageSubject").contains("Licensing"));
	}

	/** With sync off the sync button opens sync settings; with sync on, a popup whose first item does. */
	@Test
	public void syncButtonOpensSyncSettingsOrTheSyncPopup() throws Exception {
		DashboardViewActivity dashboard = lists();
		dashboard.findViewById(R.id.btnSyncStatus).performClick();
		assertEquals(SyncSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());

		DatabaseManager.getCommonDao(context).setSyncEnabled("Y");
		// Pausing and resuming makes the dashboard read the sync flag set after it started.
		controller.pause().resume();
		dashboard.findViewById(R.id.btnSyncStatus).performClick();
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// With sync on, the button shows a three-entry popup instead of starting settings.
		assertEquals(3, popup.getChildCount());
		popup.getChildAt(0).performClick();
		assertEquals(SyncSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** While sync is on, the 5-second check rebuilds the lists after a sync, with a "Sync Completed" toast. */
	@Test
	public void aFinishedSyncRefreshesTheListsEveryFiveSeconds() throws Exception {
		CommonDao common = DatabaseManager.getCommonDao(context);
		common.setSyncEnabled("Y");
		DashboardViewActivity dashboard = lists();
		// Runs the first 100 ms of the timer with the old data, so the change below is only seen
		// by a later check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		lists.createGenericShoppingList("Party", "Generic", null);
		// The new-sync flag is what tells the periodic check to rebuild the list.
		common.setNewSyncUpdate("Y");

		// Advancing the clock 5 seconds runs one periodic check; afterwards the flag reads "N"
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		assertEquals(2, dashboard.getListView().getAdapter().getCount());
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.syncCompletedTextView);
		assertEquals("Sync Completed", toast.getText().toString());
		assertEquals("N", common.getNewSyncUpdate());
	}

	/** Worker jobs 1 and 4: menu Backup, then Restore gives a deleted list back. */
	@Test
	public void backupAndRestoreFromTheMenu() throws Exception {
		// The id is kept so the restore can be checked against the same row.
		long party = lists.createGenericShoppingList("Party", "Generic", null);
		DashboardViewActivity dashboard = lists();
		shadowOf(dashboard).clickMenuItem(R.id.restoremenuitem);
		// Restore before any backup has nothing to read and ends in "Transfer Failed".
		confirm(dashboard);
		assertEquals("Transfer Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		shadowOf(dashboard).clickMenuItem(R.id.backupmenuitem);
		confirm(dashboard);
		assertEquals("Data transfer complete", ShadowToast.getTextOfLatestToast());

		lists.deleteShoppingList(party);
		shadowOf(dashboard).clickMenuItem(R.id.restoremenuitem);
		confirm(dashboard);
		assertEquals("Your data has been restored", ShadowToast.getTextOfLatestToast());
		// Restore brings the deleted list back under its old id.
		assertEquals("Party", lists.getShoppingListName(party));
	}

	/** Worker job 3: its confirmation (dialog 9, which nothing shows) replaces the retailers from the web site. */
	@Test
	public void retailerUpdateJobReplacesTheRetailers() throws Exception {
		// The retailer job downloads from the local servers, so they must run before it is
		// confirmed.
		Servers.start();
		DashboardViewActivity dashboard = lists();

		// showDialog is called directly because no control on the screen shows dialog 9.
		dashboard.showDialog(9);
		confirm(dashboard);

		assertEquals("Update complete", ShadowToast.getTextOfLatestToast());
		// The merchant lookup is a map; its "merchantNameList" entry holds the retailer names.
		assertTrue(((List) lists.getMerchantLookup().get("merchantNameList")).contains("Sunrise Bakery"));
	}

	@Test
	public void aboutFromTheMenu() throws Exception {
		DashboardViewActivity dashboard = lists();

		shadowOf(dashboard).clickMenuItem(R.id.aboutmenuitem);

		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About Grocery List", shadowOf(about).getTitle().toString());
		// Only the start of the text is checked, the app name and version.
		assertTrue(((TextView) about.findViewById(R.id.abouttext)).getText().toString().startsWith("Grocery List 6.41"));
	}

	/** From the menu: e-mail the developer; diagnostics, confirmed, mail with the backup attached. */
	@Test
	public void menuMailsTheDeveloperOrSendsDiagnostics() throws Exception {
		DashboardViewActivity dashboard = lists();

		shadowOf(dashboard).clickMenuItem(R.id.emaildevmenuitem);
		Intent mail = nextStarted();
		assertEquals(MailActivity.class.getName(), mail.getComponent().getClassName());
		assertEquals("Grocery List 6.41 - Question for the developer.", mail.getStringExtra("messageSubject"));

		shadowOf(dashboard).clickMenuItem(R.id.diagnosticsmenuitem);
		// The diagnostics item asks for confirmation first; the mail starts only after the job
		// finishes.
		confirm(dashboard);
		mail = nextStarted();
		assertEquals(MailActivity.class.getName(), mail.getComponent().getClassName());
		assertTrue(mail.getBooleanExtra("diagnostics", false));
	}
}
