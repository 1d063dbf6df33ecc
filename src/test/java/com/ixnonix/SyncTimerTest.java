/*
 * Runs a full sync through the app's own screens against the local test servers. One device builds
 * a Party list, registers a new id and pushes, which must leave a non-empty id.dat file on the FTP
 * server; the database is then reset to the shipped one, linked to the same id and pulled. syncNow
 * drives the Lists screen's sync popup and waits on the sync_status flag, so each step returns
 * only when the cycle is over or its wait runs out.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.model.ShoppingItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import servers.Servers;

/** A push from the Lists screen uploads this device's lists; a pull into a fresh database merges them back. */
@RunWith(RobolectricTestRunner.class)
public class SyncTimerTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		Servers.start();
		context = ShippedDatabase.freshInstall();
	}

	@After
	public void tearDown() {
		Servers.stop();
		if (SyncTimer.syncTimer != null) {
			SyncTimer.syncTimer.stop();
		}
	}

	private ActivityController<SyncSettingsActivity> register(String id) throws Exception {
		// Returns the controller so the caller can destroy the settings screen after syncing.
		ActivityController<SyncSettingsActivity> controller = Robolectric.buildActivity(SyncSettingsActivity.class).setup();
		SyncSettingsActivity activity = controller.get();
		((EditText) activity.findViewById(R.id.userIdEditText)).setText(id);
		activity.findViewById(R.id.registerUserButton).performClick();
		for (int i = 0; i < 100 && activity.pd != null && activity.pd.isShowing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller;
	}

	/** The Lists screen's sync popup, item 1 Push or 2 Pull, confirmed: it wakes the sleeping timer. */
	private void syncNow(int action) throws Exception {
		SyncTimer timer = SyncTimer.getInstance(context);
		// Waits up to 5 s for the shared timer's getStatus to be true before asking it to sync.
		for (int i = 0; i < 100 && !timer.getStatus(); i++) {
			Thread.sleep(50);
		}
		ActivityController<DashboardViewActivity> lists = Robolectric.buildActivity(DashboardViewActivity.class).setup();
		lists.get().findViewById(R.id.btnSyncStatus).performClick();
		((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(action).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		lists.destroy();
		// sync_status is "Y" while the cycle runs
		CommonDao common = DatabaseManager.getCommonDao(context);
		// First wait up to 5 s for the status to leave N, so the second loop, up to 20 s, cannot
		// return before the cycle has begun.
		for (int i = 0; i < 100 && common.getSyncStatus().equals("N"); i++) {
			Thread.sleep(50);
		}
		for (int i = 0; i < 400 && common.getSyncStatus().equals("Y"); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void pushThenPullIntoAFreshDatabase() throws Exception {
		ShoppingListDAO lists = DatabaseManager.getProductDao(context);
		long party = lists.createGenericShoppingList("Party", "Generic", null);
		lists.restoreOrInsertListItem(8, 503, 2, party);
		ActivityController<SyncSettingsActivity> first = register("Kitche");
		String id = DatabaseManager.getCommonDao(context).getSyncUserId();

		syncNow(1);
		first.destroy();

		assertTrue(new File(Servers.ftpHome(), id + ".dat").length() > 0);
		assertEquals("N", DatabaseManager.getCommonDao(context).getSyncStatus());

		// another device: the shipped database, linked to the same id
		DatabaseManager.resetDatabase();
		lists = DatabaseManager.getProductDao(context);
		assertFalse(lists.shoppingListNameExists("Party"));
		ActivityController<SyncSettingsActivity> second = register(id);

		syncNow(2);
		second.destroy();

		// The pull raises the new-update flag that an open list screen reacts to, and Party
		// returns under its original id with Bananas on it.
		assertEquals("Y", DatabaseManager.getCommonDao(context).getNewSyncUpdate());
		assertEquals("Party", lists.getShoppingListName(party));
		assertEquals("Bananas", ((ShoppingItem) lists.getShoppingListItems(party, null).get(0)).getCouponCode());
	}
}
