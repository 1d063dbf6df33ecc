package com.ixnonix.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnonix.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	@Test
	public void freshInstallBuildsTheDatabaseFromTheAssetsOnce() throws Exception {
		Context context = ShippedDatabase.freshInstall();
		File file = context.getDatabasePath("GKDB");
		assertTrue(file.exists());

		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select version, (select count(*) from gk_category), (select count(*) from gk_currency where _id = 1000),"
				+ " (select item_id_user_seq from gk_id), (select unicode from gk_currency where country_cd = 'USA') from gk_app", null);
		c.moveToFirst();
		assertEquals("6.2", c.getString(0));
		assertEquals(24, c.getInt(1));
		assertEquals(1, c.getInt(2));
		assertTrue(c.getLong(3) >= 10000000L);
		assertEquals("$", c.getString(4));
		c.close();
		db.close();

		// a second start finds version 6.2 and leaves the database as it is
		long modified = file.lastModified();
		new DatabaseHelper(context).upgrade(context, "6.2");
		assertEquals(modified, file.lastModified());
		Map list = DatabaseManager.getCommonDao(context).getDefaultList();
		assertEquals(1L, list.get("listId"));
	}

	@Test
	public void upgradeKeepsOneCopyOfADuplicatedListItemAndThePriceHistory() throws Exception {
		Context context = ShippedDatabase.freshInstall();
		String path = context.getDatabasePath("GKDB").getPath();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("update gk_app set version = '6.1'");
		db.execSQL("insert into gk_shopping_list_item (_id, item_id, category_id, sub_category_id) values (1, 8, 2, 503), (1, 8, 2, 503)");
		db.execSQL("insert into gk_list_price_history (_id, item_id, category_id, sub_category_id, date_updated_string, price)"
				+ " values (1, 8, 2, 503, '01-Jan-2026', 1.5), (1, 8, 2, 503, '01-Jan-2026', 1.5), (1, 8, 2, 503, '02-Jan-2026', 1.6)");
		db.close();

		new DatabaseHelper(context).upgrade(context, "6.2");

		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select (select count(*) from gk_shopping_list_item), (select count(*) from gk_list_price_history)", null);
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		assertEquals(2, c.getInt(1));
		c.close();
		db.close();
	}
}
