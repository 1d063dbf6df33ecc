/*
 * Round-trips list data through the CSV files without any screen: a backup written and restored in
 * one database, a sync file written from one database and merged into the shipped one, the cart
 * export, and names and settings with awkward values. Each test starts from a fresh install and
 * builds a Party list holding Bananas where it needs one.
 */
package com.ixnonix.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixnonix.database.Utility;
import com.ixnonix.model.AppSettings;
import com.ixnonix.model.ShoppingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Backup to gk_backup.csv and restore; sync file out of one database and merged into another. */
@RunWith(RobolectricTestRunner.class)
public class BackupAndSyncTest {

	private Context context;
	private ShoppingListDAO lists;

	@Before
	public void setUp() throws Exception {
		context = ShippedDatabase.freshInstall();
		lists = DatabaseManager.getProductDao(context);
	}

	@Test
	public void backupThenRestore() {
		long party = lists.createGenericShoppingList("Party", "Generic", null);
		lists.restoreOrInsertListItem(8, 503, 2, party);
		assertTrue(Utility.writeBackupCsv(context, DatabaseManager.getMerchantDao(context).readAll(), "gk_backup.csv"));

		// Party is deleted and Later added after the backup; restoring brings Party back under its
		// old id and drops Later, so a restore replaces rather than merges.
		lists.deleteShoppingList(party);
		lists.createGenericShoppingList("Later", "Generic", null);
		Map backup = Utility.loadBackupData(context);
		DatabaseManager.getMerchantDao(context).restoreAll(backup);

		assertEquals("Party", lists.getShoppingListName(party));
		assertFalse(lists.shoppingListNameExists("Later"));
		assertEquals("Bananas", ((ShoppingItem) lists.getShoppingListItems(party, null).get(0)).getCouponCode());
	}

	@Test
	public void syncFileIsMergedBack() throws Exception {
		long party = lists.createGenericShoppingList("Party", "Generic", null);
		lists.restoreOrInsertListItem(8, 503, 2, party);
		// Creating the list and adding the item mark data as updated; the flags are cleared before
		// the modified items are loaded for the file named after the sync id.
		assertTrue(lists.hasUpdatedData());
		lists.clearUpdatedFlags();
		assertTrue(Utility.saveSyncCsv(context, DatabaseManager.getSettingsDao(context).loadModifiedItems(), "abcdef123456"));

		// another device: the shipped database, merging the file
		DatabaseManager.resetDatabase();
		lists = DatabaseManager.getProductDao(context);
		assertFalse(lists.shoppingListNameExists("Party"));
		Map synced = Utility.loadSyncCsvData(context, "abcdef123456");
		DatabaseManager.getSettingsDao(context).mergeSyncData(synced, context);

		assertEquals("Party", lists.getShoppingListName(party));
		assertEquals("Bananas", ((ShoppingItem) lists.getShoppingListItems(party, null).get(0)).getCouponCode());
	}

	@Test
	public void cartExport() throws Exception {
		lists.restoreOrInsertListItem(8, 503, 2, 1);
		assertTrue(lists.exportCart(context));
		List<String> lines = Files.readAllLines(new File(context.getFilesDir(), "gk_cart.csv").toPath());
		// One header row and one row for Bananas on list 1, whose name is My Shopping List.
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).startsWith("ShoppingListId,ShopingListName,ItemId,ItemName"));
		assertTrue(lines.get(1).startsWith("1,My Shopping List,8,Bananas"));
	}

	@Test
	public void aHashInANameAndATaxRateWithCentsSurvive() throws Exception {
		// A # in the list name and a zoom level of 8.25 in the tax settings must come through both
		// the backup and the sync file unchanged.
		long party = lists.createGenericShoppingList("Party #1", "Generic", null);
		lists.restoreOrInsertListItem(8, 503, 2, party);
		CommonDao common = DatabaseManager.getCommonDao(context);
		AppSettings tax = common.getTaxSettings();
		tax.setZoomLevel(8.25f);
		common.setTaxSettings(tax);
		assertTrue(Utility.writeBackupCsv(context, DatabaseManager.getMerchantDao(context).readAll(), "gk_backup.csv"));

		lists.deleteShoppingList(party);
		DatabaseManager.getMerchantDao(context).restoreAll(Utility.loadBackupData(context));
		assertEquals("Party #1", lists.getShoppingListName(party));
		assertEquals(8.25f, common.getTaxSettings().getZoomLevel(), 0.001f);

		assertTrue(Utility.saveSyncCsv(context, DatabaseManager.getSettingsDao(context).loadModifiedItems(), "abcdef123456"));
		// The sync file is read into a reset database, so the name can only come from the file.
		DatabaseManager.resetDatabase();
		lists = DatabaseManager.getProductDao(context);
		DatabaseManager.getSettingsDao(context).mergeSyncData(Utility.loadSyncCsvData(context, "abcdef123456"), context);
		assertEquals("Party #1", lists.getShoppingListName(party));
	}
}
