/*
 * Keeps one process-wide database handle and a cached DAO of each kind, all in static fields.
 * initialize upgrades the schema once, then opens a writable handle. Each get…Dao method reuses
 * the cached DAO once a handle exists. resetDatabase replaces the database file and drops every
 * cached DAO so that later calls rebuild them. Context must be set, by initialize or any getter,
 * before openDatabase or resetDatabase run.
 */
package com.ixnonix.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixnonix.database.DatabaseHelper;

import java.io.IOException;

public class DatabaseManager {
	private static ItemDao listDao = null;
	private static ShoppingListDAO productDao = null;
	private static CommonDao commonDao = null;
	private static BackupRestoreDao merchantDao = null;
	private static LegacyBackupRestoreDAO categoryDao = null;
	private static SyncDao settingsDao = null;

	private static SQLiteDatabase database = null;

	private static Context context = null;

	public static boolean initialized = false;

	public static void initialize(Context con) {

		// A second call is a no-op, even with a different Context.
		if (!initialized) {

			context = con;

			DatabaseHelper dbHelper = new DatabaseHelper(context);

			try {				
				dbHelper.upgrade(context, "6.2");
			} catch (Exception e) {
				
				// An upgrade failure is turned into an Error, which typical catch (Exception)
				// blocks do not catch.
				throw new Error("Unable to create database");
			}

			database = new DatabaseHelper(context).getWritableDatabase();

			initialized = true;
		}
	}

	public static void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

	public static SQLiteDatabase openDatabase() {
		// Replaces the shared handle with a readable one. Later getters then cache DAOs built on
		// it.
		database = new DatabaseHelper(context).getReadableDatabase();
		return database;
	}

	public static ItemDao getListDao(Context con) {

		if (context == null) {
			context = con;
		}

		ItemDao dao;
		// With no handle yet, the DAO returned is not cached, but openDatabase has now set
		// database, so the next call creates and caches a second DAO. Each getter below follows
		// this same pattern.
		if (database == null) {
			dao = new ItemDao(openDatabase());
		} else {
			if (listDao == null) {
				listDao = new ItemDao(database);
			}
			dao = listDao;
		}

		return dao;
	}

	public static ShoppingListDAO getProductDao(Context con) {

		if (context == null) {
			context = con;
		}

		ShoppingListDAO dao;
		if (database == null) {
			dao = new ShoppingListDAO(openDatabase());
		} else {
			if (productDao == null) {
				productDao = new ShoppingListDAO(database);
			}
			dao = productDao;
		}

		return dao;
	}

	public static CommonDao getCommonDao(Context con) {

		if (context == null) {
			context = con;
		}

		CommonDao dao;
		if (database == null) {
			dao = new CommonDao(openDatabase());
		} else {
			if (commonDao == null) {
				commonDao = new CommonDao(database);
			}
			dao = commonDao;
		}

		return dao;
	}

	public static BackupRestoreDao getMerchantDao(Context con) {

		if (context == null) {
			context = con;
		}

		BackupRestoreDao dao;
		if (database == null) {
			dao = new BackupRestoreDao(openDatabase());
		} else {
			if (merchantDao == null) {
				merchantDao = new BackupRestoreDao(database);
			}
			dao = merchantDao;
		}

		return dao;
	}

	public static SyncDao getSettingsDao(Context con) {

		if (context == null) {
			context = con;
		}

		SyncDao dao;
		if (database == null) {
			dao = new SyncDao(openDatabase());
		} else {
			if (settingsDao == null) {
				settingsDao = new SyncDao(database);
			}
			dao = settingsDao;
		}

		return dao;
	}


	public static void resetDatabase() {
		closeDatabase();

		// Deleting "GKDB" needs the database closed first, which is why closeDatabase runs above.
		context.deleteDatabase("GKDB");

		DatabaseHelper dbHelper = new DatabaseHelper(context);

		try {
			dbHelper.copyDatabaseFromAssets();
		} catch (Exception e) {
			
			throw new Error("Unable to create database");
		}

		// Cached DAOs still hold the old closed handle, so they are cleared so the next getter
		// builds them on the new one.
		listDao = null;
		productDao = null;
		commonDao = null;
		merchantDao = null;
		settingsDao = null;
		categoryDao = null;

		// Only a readable handle is reopened here, unlike the writable one initialize creates.
		database = new DatabaseHelper(context).getReadableDatabase();

		initialized = true;

	}
}
