/*
 * Installs and migrates the app's SQLite database, which ships as five XOR-encoded asset chunks,
 * with upgrade(context, newVersion) as the entry point. When no database file opens, upgrade lets
 * SQLiteOpenHelper create an empty one, overwrites it through copyDatabaseFromAssets, stamps
 * GK_APP.version, seeds the gk_id sequences from a random start and applies data fixes. When a
 * file exists, isVersion reads the stored version into the shared field currentVersion, and
 * upgrade parses it. A 4.x database is fixed by updateCategoryImages, backed up to CSV, replaced
 * by a fresh copy, restored and passed to repairSequences; 5.0 and later only get repairSequences
 * and the new version. onCreate and onUpgrade do nothing, so every schema and data change comes
 * from these methods.
 */
package com.ixnonix.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnonix.backup.LegacyBackupRestoreDAO;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	// The bundled database is stored in the assets as five chunks, each byte XOR-ed with 15.
	private static String databasePath = "/data/data/com.ixnonix/databases/";
	/**
	 * The same name is given to SQLiteOpenHelper, used as the copy target and passed to
	 * deleteDatabase, so the helper always opens the file that copyDatabaseFromAssets writes.
	 */
	private static String databaseName = "GKDB";
	/**
	 * Base name of the asset chunks; the five names below add the suffixes .001 to .005, and the
	 * chunks are read in that order.
	 */
	private static String encryptedBaseName = "GKDB128BitEncr";
	/**
	 * First chunk; its decoded bytes begin the output file.
	 */
	private static String encryptedChunk1 = encryptedBaseName + ".001";
	private static String encryptedChunk2 = encryptedBaseName + ".002";
	private static String encryptedChunk3 = encryptedBaseName + ".003";
	private static String encryptedChunk4 = encryptedBaseName + ".004";
	private static String encryptedChunk5 = encryptedBaseName + ".005";
		
	/**
	 * Used for asset access, for resolving the database directory in the constructor, and for
	 * deleteDatabase during the 4.x migration.
	 */
	private final Context context;

	/**
	 * Written only by isVersion and read by upgrade right after that call; it stays null when
	 * GK_APP has no row or the read fails.
	 */
	String currentVersion = null;

	List pendingItems = null;

	/**
	 * SQLiteOpenHelper gets schema version 4, but the app's own version string is kept in
	 * GK_APP.version and compared by isVersion.
	 */
	public DatabaseHelper(Context context) {
		super(context, databaseName, null, 4);
		this.context = context;
		// The static path is replaced with the directory that getDatabasePath resolves, plus a
		// trailing slash, so databasePath + databaseName is a full file path shared by every
		// instance.
		databasePath = context.getDatabasePath(databaseName).getParent() + "/";
	}

	/**
	 * Left empty: a file created by getReadableDatabase stays without tables until
	 * copyDatabaseFromAssets overwrites it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	/**
	 * Left empty: version changes are handled by upgrade(), driven by GK_APP.version rather than
	 * by the helper's schema number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Reads the stored database version into currentVersion.
	 * @return false if the stored version equals compareVersion or reading fails; true otherwise
	 */
	private boolean isVersion(String compareVersion) {	
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// Reset first so that a missing row or a failed query leaves null, which upgrade turns
		// into version 0.0.
		currentVersion = null;
		try {
			// Open the database in the READABLE mode
			db = this.getReadableDatabase();
			String sql = "SELECT version from GK_APP;";
            cursor = db.rawQuery(sql, null);
    		if (cursor != null && cursor.moveToFirst()) {
				currentVersion = cursor.getString(0);
				// The comparison ignores case; for example a stored "5.0" against "5.0" returns
				// false, so upgrade skips every migration branch.
				return !(currentVersion.equalsIgnoreCase(compareVersion));
			}
		} catch (Exception e) {
			// Any failure, including a missing GK_APP table, reports that no upgrade is needed.
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when the query returns no row: an upgrade is reported as needed, but
		// currentVersion stays null, so upgrade parses 0.0 and its version check skips every
		// branch.
		return true; 
	}
	
	/**
	 * Checks if the database exists in the file system.
	 * @return true if the database exists; false otherwise
	 */
	private boolean databaseExists() {
		SQLiteDatabase checkDB = null;

		try {
			String databaseFullPath = databasePath + databaseName;
			// Opening read-only throws SQLiteException when the file is absent; only that
			// exception is caught, so any other failure leaves this method.
			checkDB = SQLiteDatabase.openDatabase(databaseFullPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// Database doesn't exist yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}

		// True means only that SQLite could open the file, not that it holds the expected tables.
		return checkDB == null ? false : true;
	}

	/**
	 * Writes the decoded chunks to databasePath + databaseName; FileOutputStream truncates any
	 * file already there, so the old contents are replaced, not merged.
	 */
	public void copyDatabaseFromAssets() {
		OutputStream myOutput = null;
		InputStream myInput = null;
		try {
			String outFileName = databasePath + DatabaseHelper.databaseName;
            myOutput = new FileOutputStream(outFileName);
 
            // Each chunk is decoded by XOR-ing every byte with 15 and appended in order
	        int size = 1024;
            // One buffer is reused for all chunks; only the first length bytes of each read are
            // decoded and written, so stale bytes from a longer earlier read never reach the file.
            byte[] buffer = new byte[size];
            int length;
            
            short random = 15;
            
            // myInput is declared before the try so that it can be closed on every path
            
            myInput = context.getAssets().open(encryptedChunk1);
            // read returns -1 at the end of the stream, which ends the loop; a zero-length read
            // would end it too.
            while ((length = myInput.read(buffer))>0){
            	for(int i=0;i<length;i++) {
            		buffer[i] = (byte) (buffer[i] ^ random);
            	}
            	myOutput.write(buffer, 0, length);
            }
            // Each chunk is closed before myInput is pointed at the next, because the finally
            // block can only close the stream that myInput holds last.
            myInput.close();
            myInput = context.getAssets().open(encryptedChunk2);
            while ((length = myInput.read(buffer))>0){
            	for(int i=0;i<length;i++) {
            		buffer[i] = (byte) (buffer[i] ^ random);
            	}
            	myOutput.write(buffer, 0, length);
            }
            myInput.close();

            myInput = context.getAssets().open(encryptedChunk3);
            while ((length = myInput.read(buffer))>0){
            	for(int i=0;i<length;i++) {
            		buffer[i] = (byte) (buffer[i] ^ random);
            	}
            	myOutput.write(buffer, 0, length);
            }
            myInput.close();
            
            myInput = context.getAssets().open(encryptedChunk4);
            while ((length = myInput.read(buffer))>0){
            	for(int i=0;i<length;i++) {
            		buffer[i] = (byte) (buffer[i] ^ random);
            	}
            	myOutput.write(buffer, 0, length);
            }
            myInput.close();

            myInput = context.getAssets().open(encryptedChunk5);
            while ((length = myInput.read(buffer))>0){
            	for(int i=0;i<length;i++) {
            		buffer[i] = (byte) (buffer[i] ^ random);
            	}
            	myOutput.write(buffer, 0, length);
            }
            myInput.close();

            // Flush and close happen inside the try, so a write failure at this point still
            // reaches the catch and is rethrown.
            myOutput.flush();
            myOutput.close();
		} catch (Exception e) {
		// A failure is logged and passed on, so the caller does not go on with a partial file.
		Log.d("DBHelper", "Exception caught while copying database *****************: " + e );
		throw new RuntimeException(e);
		} finally {
			closeQuietly(myInput);
			closeQuietly(myOutput);
		}
	}
	
	/**
	 * Skips null and swallows IOException, so cleanup in a finally block cannot replace the
	 * exception that is already on its way out.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// Nothing more can be done here
			}
		}
	}

	/**
	 * The caller passes the version string the database should reach; a database that already
	 * holds it is left untouched.
	 */
	public void upgrade(Context context, String newVersion) {
		
		SQLiteDatabase db = null;
		
		// database don't exist yet.
		if(!databaseExists()) {
			
			// Opening a missing database makes SQLiteOpenHelper create the file and its directory,
			// so FileOutputStream in copyDatabaseFromAssets has a place to write; it is closed
			// before the file is overwritten.
			db = this.getReadableDatabase();
			if (db != null) {
				db.close();
			}
			
			try {
				this.copyDatabaseFromAssets();
				db = this.getReadableDatabase();
		        // Stamping the version here means the next call sees a matching version in
		        // isVersion and runs no migration.
		        db.execSQL("update gk_app set version='" + newVersion + "';");
		        
		        // The five sequences are spaced from one random start; for example a start of 1000
		        // gives items 1000, categories 26000, sub-categories 28000, merchants 30000 and
		        // lists 32000.
		        long startId = Utility.randomLong();
		        long id1 = startId + 25000L;
		        long id2 = id1 + 2000L;
		        long id3 = id2 + 2000L;
		        db.execSQL("update gk_id set item_id_user_seq = "+startId+" , category_id_user_seq = "+id1+" , sub_category_id_user_seq = "+id2+" , merchant_id_user_seq = "+id3+" , list_id_user_seq = "+(id3+2000L)+";");
		        
		        // Delete non-custom sub-categories that have no items
				db.execSQL("delete from gk_sub_category where _id IN (select distinct gsc._id from gk_sub_category gsc where gsc._id NOT IN (select sub_category_id from gk_item ) and gsc.custom = 'N');");
				
				// Delete shopping list items whose item is missing or deleted
				db.execSQL("delete from gk_shopping_list_item where item_id NOT IN (select gi._id from gk_item gi where gi.deleted <> 'Y');");
				
				// Delete shopping list items whose sub-category no longer exists
				db.execSQL("delete from gk_shopping_list_item where sub_category_id NOT IN (select gsc._id from gk_sub_category gsc);");
				
				// Fix the gram unit
				db.execSQL("update gk_unit set name='Gram', plural_name='grams', short_name='gms', temp='gms.' where _id=41;");
				
				// Insert the 'Other' currency
				db.execSQL("insert into gk_currency(_id, country_cd, price_cd, country, price_detail, unicode)  values(1000,'XXX','','Other',null,null);");
				
				// Populate all unicode values
				db.execSQL("update gk_currency set unicode='$' where price_cd = 'AUD' or price_cd = 'CAD' or price_cd = 'MXN' or price_cd = 'TWD' or price_cd = 'NZD' or price_cd = 'USD' or price_cd = 'SGD';");
				// Each symbol is matched on price_cd; codes not listed keep their current unicode,
				// which is null for the 'Other' row inserted just above.
				db.execSQL("update gk_currency set unicode='€' where price_cd = 'EUR';");
				db.execSQL("update gk_currency set unicode='\u03ef' where price_cd = 'THB';");
				db.execSQL("update gk_currency set unicode='圓' where price_cd = 'HKD';");
				db.execSQL("update gk_currency set unicode='₱' where price_cd = 'PHP';");
				db.execSQL("update gk_currency set unicode='£' where price_cd = 'GBP';");		
				db.execSQL("update gk_currency set unicode='¥' where price_cd = 'JPY';");
				db.execSQL("update gk_currency set unicode='R' where price_cd = 'INR';");
				
				// Populate all price_detail values
				db.execSQL("update gk_currency set price_detail = 'AU' where country_cd =\t'AUS'");
				// Each update maps a three-letter country_cd to a two-letter price_detail; rows
				// with other codes, including the 'XXX' row, keep null. The \t is only whitespace
				// inside the SQL.
				db.execSQL("update gk_currency set price_detail = 'AT' where country_cd =\t'AUT'");
				db.execSQL("update gk_currency set price_detail = 'BE' where country_cd =\t'BEL'");
				db.execSQL("update gk_currency set price_detail = 'BG' where country_cd =\t'BGR'");
				db.execSQL("update gk_currency set price_detail = 'BR' where country_cd =\t'BRA'");
				db.execSQL("update gk_currency set price_detail = 'CA' where country_cd =\t'CAN'");
				db.execSQL("update gk_currency set price_detail = 'CZ' where country_cd =\t'CZE'");
				db.execSQL("update gk_currency set price_detail = 'DE' where country_cd =\t'DEU'");
				db.execSQL("update gk_currency set price_detail = 'DK' where country_cd =\t'DNK'");
				db.execSQL("update gk_currency set price_detail = 'ES' where country_cd =\t'ESP'");
				db.execSQL("update gk_currency set price_detail = 'EE' where country_cd =\t'EST'");
				db.execSQL("update gk_currency set price_detail = 'FI' where country_cd =\t'FIN'");
				db.execSQL("update gk_currency set price_detail = 'FR' where country_cd =\t'FRA'");
				db.execSQL("update gk_currency set price_detail = 'GB' where country_cd =\t'GBR'");
				db.execSQL("update gk_currency set price_detail = 'GR' where country_cd =\t'GRC'");
				db.execSQL("update gk_currency set price_detail = 'HK' where country_cd =\t'HKG'");
				db.execSQL("update gk_currency set price_detail = 'HR' where country_cd =\t'HRV'");
				db.execSQL("update gk_currency set price_detail = 'HU' where country_cd =\t'HUN'");
				db.execSQL("update gk_currency set price_detail = 'IN' where country_cd =\t'IND'");
				db.execSQL("update gk_currency set price_detail = 'IE' where country_cd =\t'IRL'");
				db.execSQL("update gk_currency set price_detail = 'IL' where country_cd =\t'ISR'");
				db.execSQL("update gk_currency set price_detail = 'IT' where country_cd =\t'ITA'");
				db.execSQL("update gk_currency set price_detail = 'JP' where country_cd =\t'JPN'");
				db.execSQL("update gk_currency set price_detail = 'KZ' where country_cd =\t'KAZ'");
				db.execSQL("update gk_currency set price_detail = 'LT' where country_cd =\t'LTU'");
				db.execSQL("update gk_currency set price_detail = 'LV' where country_cd =\t'LVA'");
				db.execSQL("update gk_currency set price_detail = 'MX' where country_cd =\t'MEX'");
				db.execSQL("update gk_currency set price_detail = 'NL' where country_cd =\t'NLD'");
				db.execSQL("update gk_currency set price_detail = 'NO' where country_cd =\t'NOR'");
				db.execSQL("update gk_currency set price_detail = 'NZ' where country_cd =\t'NZL'");
				db.execSQL("update gk_currency set price_detail = 'PH' where country_cd =\t'PHL'");
				db.execSQL("update gk_currency set price_detail = 'PL' where country_cd =\t'POL'");
				db.execSQL("update gk_currency set price_detail = 'PT' where country_cd =\t'PRT'");
				db.execSQL("update gk_currency set price_detail = 'RO' where country_cd =\t'ROM'");
				db.execSQL("update gk_currency set price_detail = 'RU' where country_cd =\t'RUS'");
				db.execSQL("update gk_currency set price_detail = 'SG' where country_cd =\t'SGP'");
				db.execSQL("update gk_currency set price_detail = 'SK' where country_cd =\t'SVK'");
				db.execSQL("update gk_currency set price_detail = 'SI' where country_cd =\t'SVN'");
				db.execSQL("update gk_currency set price_detail = 'SE' where country_cd =\t'SWE'");
				db.execSQL("update gk_currency set price_detail = 'TH' where country_cd =\t'THA'");
				db.execSQL("update gk_currency set price_detail = 'TW' where country_cd =\t'TWN'");
				db.execSQL("update gk_currency set price_detail = 'US' where country_cd =\t'USA'");
				db.execSQL("update gk_currency set price_detail = 'ZA' where country_cd =\t'ZAF'");
	    	} catch (Exception e) {
	    		Log.d("DBHelper", "Error while creating new database:" + e);
				// An Error is not a subclass of Exception, so callers that catch Exception do not
				// stop it.
				throw new Error("Error copying database");
			} finally {
				 if(db != null ){
					 db.close();
				 }
			}
		} else {
			// Check if the existing database needs to be upgraded and do so as needed
			boolean upgradeNeeded = this.isVersion(newVersion);
	    	float dbVersionNumberNow = 0.0f;
        	// An empty or null version counts as 0.0; for example "4.2" parses to 4.2f. This parse
        	// is outside any try, so a non-numeric string throws NumberFormatException to the
        	// caller.
        	if(this.currentVersion != null && !this.currentVersion.equalsIgnoreCase("")) {
        		dbVersionNumberNow = Float.valueOf(this.currentVersion.trim());
        	}
		    // Stored versions below 4.0, and a null version read as 0.0, get no changes at all.
		    if(upgradeNeeded && dbVersionNumberNow >= 4.0f) {
	        	db = this.getReadableDatabase();
	        	
	            // Handle transitions between specific versions 
	            if(dbVersionNumberNow >= 4.0f && dbVersionNumberNow < 5.0f) {	// Transition from 4 to 5
					// The 4.x migration keeps user data by writing it to CSV, replacing the
					// database file with the bundled copy and reading the data back.
					try {
						// Bound to the old database, so loadAll reads the pre-upgrade rows.
						LegacyBackupRestoreDAO crdao = new LegacyBackupRestoreDAO(db);		        		
						// Runs on the old database before the backup, so the CSV already holds the
						// category and item fixes.
						updateCategoryImages(db);
						
						// Save the pre-upgrade data to a backup file
						boolean success = Utility.writeSyncBackupCsv(context, crdao.loadAll(), "gk_legacy_backup.csv");
						
						// close old version of the database
						if(db != null) {
							// Closed before deleteDatabase so that no connection is left pointing
							// at the file being removed. If the backup fails, the old database
							// keeps its version, and the next call tries this branch again.
							db.close();
						}
						
						// backup was successful
						if(success) {
				        	// load the new database from the assets
				        	context.deleteDatabase(DatabaseHelper.databaseName);
				    		// Throws RuntimeException on failure, which the catch below only logs;
				    		// the version is then not stamped.
				    		copyDatabaseFromAssets();
				    		
				    		// Open the new version of the database
				    		db = this.getReadableDatabase();
							// A new DAO is needed because the previous one is bound to the closed,
							// deleted database.
							crdao = new LegacyBackupRestoreDAO(db);        
							
							// Restore and copy the data over the new database
							crdao.restore(Utility.loadLegacyBackupData(context));
							
							// Set new version of the db
							db.execSQL("update gk_app set version='" + newVersion + "';");
							
							// Fix the sequences for primary keys etc
							this.repairSequences(db);
				        }
						
					} catch(Exception e) {
						// Failures in this branch are only logged; when one comes before the
						// version update, the next upgrade call starts this branch again.
						Log.d("DBHelper", "Exception caught while loading new db version:" + e);
					} finally {
						if(db != null) { db.close(); }
					}
	            } else if (dbVersionNumberNow >= 5.0f) {
					// repairSequences runs before the version stamp, so if it throws, the version
					// stays old and the repair is tried again on the next call.
					try {						
						// Fix the sequences for primary keys etc
						this.repairSequences(db);
						
						// Set new version of the db
						db.execSQL("update gk_app set version='" + newVersion + "';");
						
					} catch(Exception e) {
						Log.d("DBHelper", "Exception caught while loading new db version:" + e);
					} finally {
						 if(db != null ){
							 db.close();
						 }	
					}
	            }
	        }
		}
	}	
	
	/**
	 * Applies data fixes and assigns category image names on the given open database, which it
	 * leaves open. It runs no transaction, so statements before a failure stay applied while the
	 * rest are skipped without notice.
	 */
	public void updateCategoryImages(SQLiteDatabase db) {
	
		Cursor cursor = null;
		try {
			
			// Fix a particular sub-category categorisation
			db.execSQL("update gk_sub_category set category_id = 9 where _id = 535;");
			
			// Mark custom sub-categories as user modified
			db.execSQL("update gk_sub_category set user_modified = 'Y' where custom='Y'");
			
			// Mark custom categories as user modified
			db.execSQL("update gk_category set user_modified = 'Y' where custom='Y'");
			
			// Move items of sub-category 535 in category 4 to sub-category 916
			db.execSQL("update gk_item set sub_category_id = 916 where category_id = 4 and sub_category_id = 535;");
			
			// Normalize the generic flag on items
			db.execSQL("update gk_item set generic='Y' where generic='1';");
				
			// counter indexes names; it counts category rows in ascending _id order.
			int counter = 0;
			// The 24 image names are given by position: the category with the lowest _id gets
			// "vegetables", the next "fruits", and so on.
			String[] names = {"vegetables","fruits","dairy", "meat", "seafood", "breakfast", "frozen", "beverages", "bread", "baking", "canned", "condiments", "candies", "oilvinegar", "sidedishes", "pasta", "household", "infant", "health", "pet", "office", "spirits", "international", "custom"};
			
			// Get all categories and match them with image names
			cursor = db.rawQuery("SELECT _id from gk_category order by _id asc;", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long categoryId  = cursor.getLong(cursor.getColumnIndex("_id"));
					// The 25th and later categories are skipped, which keeps names[counter] within
					// the array's 24 entries; they keep their current image_name.
					if(counter < 24) {
						db.execSQL("update gk_category set image_name = '" + names[counter] + "' where _id = " + categoryId + ";");
					}
					counter++;
				} while (cursor.moveToNext());
			}
			
		} catch(Exception ex) {
			// Errors are ignored
		} finally {
			// The cursor is closed here even when a statement failed part way through the loop.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Moves each user id sequence in gk_id past a taken id, restores missing aisle order rows,
	 * removes duplicate and inconsistent list rows, and refreshes currency data. Any failure is
	 * logged and rethrown as RuntimeException; statements already run stay applied, and the
	 * database is left open for the caller.
	 */
	public void repairSequences(SQLiteDatabase db) {
		Cursor cursor = null;
		Cursor cursor2 = null;
		try {
			// These three values are reset for each gk_id row inside the five sequence blocks
			// below.
			long initialStartId = 0L;
        long idAdditionAmount = 0L;
        boolean incrNeeded = false;
									
		// Item id sequence
		cursor = db.rawQuery("SELECT item_id_user_seq from gk_id;", null);
		// Every gk_id row is visited, but each update below has no where clause, so it sets the
		// column on all rows.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// The probe always starts at sequence + 1, the next id a new row would get.
				idAdditionAmount = 1L;
				incrNeeded = false;
				initialStartId = cursor.getLong(cursor.getColumnIndex("item_id_user_seq"));
        		// A row with that _id means the sequence has fallen behind the table.
        		cursor2 = db.rawQuery("SELECT 1 from gk_item where _id = " + (initialStartId + idAdditionAmount) + ";", null);
        		if(cursor2 != null) {
        			if(cursor2.getCount() <= 0) {
        				incrNeeded = false;
        			} else if (cursor2.getCount() > 0) {
        				// The item sequence jumps by 1500; for example a sequence of 5000 with
        				// gk_item already holding _id 5001 becomes 6500. The new value itself is
        				// not probed again.
        				idAdditionAmount = 1500L;
        				incrNeeded = true;
        			}
        		}
        		if(cursor2 != null) {
        			cursor2.close();
        		}
        		if(incrNeeded) {
        			// Runs only when the probe found a clash; otherwise the sequence keeps its
        			// value.
        			db.execSQL("update gk_id set item_id_user_seq = " + (initialStartId + idAdditionAmount) + ";");
        		}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// Category id sequence
		cursor = db.rawQuery("SELECT category_id_user_seq from gk_id;", null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				idAdditionAmount = 1L;
				incrNeeded = false;
				initialStartId = cursor.getLong(cursor.getColumnIndex("category_id_user_seq"));
        		cursor2 = db.rawQuery("SELECT 1 from gk_category where _id = " + (initialStartId + idAdditionAmount) + ";", null);
        		if(cursor2 != null) {
        			if(cursor2.getCount() <= 0) {
        				incrNeeded = false;
        			} else if (cursor2.getCount() > 0) {
        				// Categories jump by 100.
        				idAdditionAmount = 100L;
        				incrNeeded = true;
        			}
        		}
        		if(cursor2 != null) {
        			cursor2.close();
        		}
        		if(incrNeeded) {
        			db.execSQL("update gk_id set category_id_user_seq = " + (initialStartId + idAdditionAmount) + ";");
        		}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// Sub-category id sequence
		cursor = db.rawQuery("SELECT sub_category_id_user_seq from gk_id;", null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				idAdditionAmount = 1L;
				incrNeeded = false;
				initialStartId = cursor.getLong(cursor.getColumnIndex("sub_category_id_user_seq"));
        		cursor2 = db.rawQuery("SELECT 1 from gk_sub_category where _id = " + (initialStartId + idAdditionAmount) + ";", null);
        		if(cursor2 != null) {
        			if(cursor2.getCount() <= 0) {
        				incrNeeded = false;
        			} else if (cursor2.getCount() > 0) {
        				// Sub-categories jump by 200.
        				idAdditionAmount = 200L;
        				incrNeeded = true;
        			}
        		}
        		if(cursor2 != null) {
        			cursor2.close();
        		}
        		if(incrNeeded) {
        			db.execSQL("update gk_id set sub_category_id_user_seq = " + (initialStartId + idAdditionAmount) + ";");
        		}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// Shopping list id sequence
		cursor = db.rawQuery("SELECT list_id_user_seq from gk_id;", null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				idAdditionAmount = 1L;
				incrNeeded = false;
				initialStartId = cursor.getLong(cursor.getColumnIndex("list_id_user_seq"));
        		cursor2 = db.rawQuery("SELECT 1 from gk_shopping_list where _id = " + (initialStartId + idAdditionAmount) + ";", null);
        		if(cursor2 != null) {
        			if(cursor2.getCount() <= 0) {
        				incrNeeded = false;
        			} else if (cursor2.getCount() > 0) {
        				// Shopping lists jump by 2000.
        				idAdditionAmount = 2000L;
        				incrNeeded = true;
        			}
        		}
        		if(cursor2 != null) {
        			cursor2.close();
        		}
        		if(incrNeeded) {
        			db.execSQL("update gk_id set list_id_user_seq = " + (initialStartId + idAdditionAmount) + ";");
        		}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// Merchant id sequence
		cursor = db.rawQuery("SELECT merchant_id_user_seq from gk_id;", null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				idAdditionAmount = 1L;
				incrNeeded = false;
				initialStartId = cursor.getLong(cursor.getColumnIndex("merchant_id_user_seq"));
        		cursor2 = db.rawQuery("SELECT 1 from gk_merchant where _id = " + (initialStartId + idAdditionAmount) + ";", null);
        		if(cursor2 != null) {
        			if(cursor2.getCount() <= 0) {
        				incrNeeded = false;
        			} else if (cursor2.getCount() > 0) {
        				// Merchants jump by 100.
        				idAdditionAmount = 100L;
        				incrNeeded = true;
        			}
        		}
        		if(cursor2 != null) {
        			cursor2.close();
        		}
        		if(incrNeeded) {
        			db.execSQL("update gk_id set merchant_id_user_seq = " + (initialStartId + idAdditionAmount) + ";");
        		}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// Add aisle order rows for lists that have none
		cursor = db.rawQuery("select _id from gk_shopping_list where _id NOT IN (select distinct _id from gk_aisle_order);",null);
		// gk_aisle_order._id holds the list id, as the insert below shows; each list without rows
		// gets one row per category, with position taken from sort_order and both flags set to
		// 'Y'.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// The same timestamp expression is built into the SQL text once per list, so all
				// rows of one list share one when_updated.
				db.execSQL("insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) select " + cursor.getLong(cursor.getColumnIndex("_id")) + ", _id, sort_order, 'Y', 'Y'," + Utility.getEasternTimeInMillis() + ",'Y' from gk_category;");
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// Delete shopping list item rows duplicated by list id and item id
		cursor = db.rawQuery("select temp._id as listId, temp.item_id as itemId  from (select _id, item_id, count(*) as cnt from gk_shopping_list_item group by _id, item_id) temp where temp.cnt > 1;",null);
		// Each row here is a (list, item) pair that appears more than once in
		// gk_shopping_list_item.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// limit 1 picks one copy's category and sub-category; the delete then removes only
				// copies matching all four columns, so a copy with other category ids stays until
				// the consistency deletes below remove it.
				cursor2 = db.rawQuery("select _id, item_id, category_id, sub_category_id from gk_shopping_list_item where _id = " + cursor.getLong(cursor.getColumnIndex("listId")) + " and item_id = " + cursor.getLong(cursor.getColumnIndex("itemId")) + " limit 1;",null);
				if (cursor2 != null && cursor2.getCount() > 0 && cursor2.moveToFirst()) {
					do {
						// The delete matches all four columns but spares the row with the lowest
						// rowid, so one copy stays.
						String match = " _id = " + cursor2.getLong(cursor2.getColumnIndex("_id")) + " and item_id = " + cursor2.getLong(cursor2.getColumnIndex("item_id")) + " and category_id = " + cursor2.getLong(cursor2.getColumnIndex("category_id")) + " and sub_category_id = " + cursor2.getLong(cursor2.getColumnIndex("sub_category_id"));
						db.execSQL("delete from gk_shopping_list_item where" + match + " and rowid NOT IN (select min(rowid) from gk_shopping_list_item where" + match + ") ;");
					} while (cursor2.moveToNext());
				}
				if (cursor2 != null) {
					cursor2.close();
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// Delete list price history rows duplicated by list id and item id
		cursor = db.rawQuery("select temp._id as listId, temp.item_id as itemId  from (select _id, item_id, count(*) as cnt from gk_list_price_history group by _id, item_id) temp where temp.cnt > 1;",null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// As above, but the date joins the match, so the query takes one row and its date.
				cursor2 = db.rawQuery("select _id, item_id, category_id, sub_category_id, date_updated_string from gk_list_price_history where _id = " + cursor.getLong(cursor.getColumnIndex("listId")) + " and item_id = " + cursor.getLong(cursor.getColumnIndex("itemId")) + " limit 1;",null);
				if (cursor2 != null && cursor2.getCount() > 0 && cursor2.moveToFirst()) {
					do {
						// Rows with other dates are the item's price history and stay; only copies
						// of this row's date go.
						String match = " _id = " + cursor2.getLong(cursor2.getColumnIndex("_id")) + " and item_id = " + cursor2.getLong(cursor2.getColumnIndex("item_id")) + " and category_id = " + cursor2.getLong(cursor2.getColumnIndex("category_id")) + " and sub_category_id = " + cursor2.getLong(cursor2.getColumnIndex("sub_category_id")) + " and date_updated_string = ?";
						String date = cursor2.getString(cursor2.getColumnIndex("date_updated_string"));
						// The match text holds one placeholder and appears twice in the statement,
						// once outside and once in the subquery, so the date is bound twice.
						db.execSQL("delete from gk_list_price_history where" + match + " and rowid NOT IN (select min(rowid) from gk_list_price_history where" + match + ") ;", new Object[]{date, date});
					} while (cursor2.moveToNext());
				}
				if (cursor2 != null) {
					cursor2.close();
				}
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// Copy category and sub-category ids from the items into shopping list items and list price history
		db.execSQL("update gk_shopping_list_item set category_id = (select category_id from gk_item where _id = item_id), sub_category_id = (select sub_category_id from gk_item where _id = item_id);");
		// The same copy is made for price history rows, which no delete below touches.
		db.execSQL("update gk_list_price_history set category_id = (select category_id from gk_item where _id = item_id), sub_category_id = (select sub_category_id from gk_item where _id = item_id);");
		
		// Delete shopping list items whose item, category and sub-category don't match an item
		db.execSQL("delete from gk_shopping_list_item where (item_id||'|'||category_id||'|'||sub_category_id) NOT IN (select (gi._id||'|'||gi.category_id||'|'||gi.sub_category_id) from gk_item gi);");
		// Keeps only rows whose three ids equal their item's ids column by column.
		db.execSQL("delete from gk_shopping_list_item where (_id||'|'||item_id||'|'||category_id||'|'||sub_category_id) NOT IN (select (gsli._id||'|'||gsli.item_id||'|'||gsli.category_id||'|'||gsli.sub_category_id) from gk_shopping_list_item gsli, gk_item gi where gsli.item_id = gi._id and gsli.category_id = gi.category_id and gsli.sub_category_id = gi.sub_category_id);");
		
		// Delete non-custom sub-categories that have no items
		db.execSQL("delete from gk_sub_category  where _id IN (select distinct gsc._id from gk_sub_category gsc where gsc._id NOT IN (select sub_category_id from gk_item ) and gsc.custom = 'N');");
		
		// Delete shopping list items whose item is missing or deleted
		db.execSQL("delete from gk_shopping_list_item where item_id NOT IN (select gi._id from gk_item gi where gi.deleted <> 'Y');");
		
		// Delete shopping list items whose sub-category no longer exists
		db.execSQL("delete from gk_shopping_list_item where sub_category_id NOT IN (select gsc._id from gk_sub_category gsc);");
		
		// Fix some combos that shouldn't exist
		db.execSQL("delete from gk_shopping_list_item where item_id||'|'||category_id||'|'||sub_category_id NOT IN (select gi._id||'|'||gi.category_id||'|'||gi.sub_category_id from gk_item gi);");
		
		// Delete shopping list items whose category and sub-category don't match a sub-category
		db.execSQL("delete from gk_shopping_list_item where category_id||'|'||sub_category_id NOT IN (select gi.category_id||'|'||gi._id from gk_sub_category gi);");
		
		// Keep only the latest aisle order row per category for each list
		cursor = db.rawQuery("select distinct _id from gk_shopping_list;",null);
		// Aisle order rows are cleaned list by list, because the grouping by category must stay
		// inside one list.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				long listId = cursor.getLong(cursor.getColumnIndex("_id"));
				// Per category of this list, only the row with the highest rowid stays; for
				// example rows at rowid 10 and 12 for category 3 of list 7 leave only rowid 12.
				db.execSQL("DELETE FROM gk_aisle_order WHERE rowid NOT IN(SELECT MAX(rowid) FROM gk_aisle_order where _id = " + listId + " GROUP BY category_id) and _id = " + listId + ";");
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		
		// Fix the gram unit
		db.execSQL("update gk_unit set name='Gram', plural_name='grams', short_name='gms', temp='gms.' where _id=41;");
		
		// Insert the 'Other' currency if it is missing
		cursor = db.rawQuery("select 1 from gk_currency where _id = 1000;",null);
		// The probe keeps the insert from adding a second row with _id 1000, since this method can
		// run on every upgrade call for version 5 and above.
		boolean currencyExists = false;
		if (cursor != null && cursor.getCount() > 0) {
			currencyExists = true;
		}
		if (cursor != null) {
			cursor.close();
		}
		if(!currencyExists) {
			db.execSQL("insert into gk_currency(_id, country_cd, price_cd, country, price_detail, unicode)  values(1000,'XXX','','Other',null,null);");
		}
		
		// Populate all unicode values
		db.execSQL("update gk_currency set unicode='$' where price_cd = 'AUD' or price_cd = 'CAD' or price_cd = 'MXN' or price_cd = 'TWD' or price_cd = 'NZD' or price_cd = 'USD';");
		// Same symbol updates as a fresh install, except that on this path SGD gets '﹩' at its own
		// statement instead of '$'.
		db.execSQL("update gk_currency set unicode='€' where price_cd = 'EUR';");
		db.execSQL("update gk_currency set unicode='\u03ef' where price_cd = 'THB';");
		db.execSQL("update gk_currency set unicode='圓' where price_cd = 'HKD';");
		db.execSQL("update gk_currency set unicode='R' where price_cd = 'INR';");
		db.execSQL("update gk_currency set unicode='₱' where price_cd = 'PHP';");
		db.execSQL("update gk_currency set unicode='£' where price_cd = 'GBP';");
		db.execSQL("update gk_currency set unicode='﹩' where price_cd = 'SGD';");
		db.execSQL("update gk_currency set unicode='¥' where price_cd = 'JPY';");
		db.execSQL("update gk_currency set unicode='R' where price_cd = 'INR';");
		
		// Populate all price_detail values
		db.execSQL("update gk_currency set price_detail = 'AU' where country_cd =\t'AUS'");
		// Same country_cd to price_detail mapping as a fresh install; the \t is only whitespace
		// inside the SQL.
		db.execSQL("update gk_currency set price_detail = 'AT' where country_cd =\t'AUT'");
		db.execSQL("update gk_currency set price_detail = 'BE' where country_cd =\t'BEL'");
		db.execSQL("update gk_currency set price_detail = 'BG' where country_cd =\t'BGR'");
		db.execSQL("update gk_currency set price_detail = 'BR' where country_cd =\t'BRA'");
		db.execSQL("update gk_currency set price_detail = 'CA' where country_cd =\t'CAN'");
		db.execSQL("update gk_currency set price_detail = 'CZ' where country_cd =\t'CZE'");
		db.execSQL("update gk_currency set price_detail = 'DE' where country_cd =\t'DEU'");
		db.execSQL("update gk_currency set price_detail = 'DK' where country_cd =\t'DNK'");
		db.execSQL("update gk_currency set price_detail = 'ES' where country_cd =\t'ESP'");
		db.execSQL("update gk_currency set price_detail = 'EE' where country_cd =\t'EST'");
		db.execSQL("update gk_currency set price_detail = 'FI' where country_cd =\t'FIN'");
		db.execSQL("update gk_currency set price_detail = 'FR' where country_cd =\t'FRA'");
		db.execSQL("update gk_currency set price_detail = 'GB' where country_cd =\t'GBR'");
		db.execSQL("update gk_currency set price_detail = 'GR' where country_cd =\t'GRC'");
		db.execSQL("update gk_currency set price_detail = 'HK' where country_cd =\t'HKG'");
		db.execSQL("update gk_currency set price_detail = 'HR' where country_cd =\t'HRV'");
		db.execSQL("update gk_currency set price_detail = 'HU' where country_cd =\t'HUN'");
		db.execSQL("update gk_currency set price_detail = 'IN' where country_cd =\t'IND'");
		db.execSQL("update gk_currency set price_detail = 'IE' where country_cd =\t'IRL'");
		db.execSQL("update gk_currency set price_detail = 'IL' where country_cd =\t'ISR'");
		db.execSQL("update gk_currency set price_detail = 'IT' where country_cd =\t'ITA'");
		db.execSQL("update gk_currency set price_detail = 'JP' where country_cd =\t'JPN'");
		db.execSQL("update gk_currency set price_detail = 'KZ' where country_cd =\t'KAZ'");
		db.execSQL("update gk_currency set price_detail = 'LT' where country_cd =\t'LTU'");
		db.execSQL("update gk_currency set price_detail = 'LV' where country_cd =\t'LVA'");
		db.execSQL("update gk_currency set price_detail = 'MX' where country_cd =\t'MEX'");
		db.execSQL("update gk_currency set price_detail = 'NL' where country_cd =\t'NLD'");
		db.execSQL("update gk_currency set price_detail = 'NO' where country_cd =\t'NOR'");
		db.execSQL("update gk_currency set price_detail = 'NZ' where country_cd =\t'NZL'");
		db.execSQL("update gk_currency set price_detail = 'PH' where country_cd =\t'PHL'");
		db.execSQL("update gk_currency set price_detail = 'PL' where country_cd =\t'POL'");
		db.execSQL("update gk_currency set price_detail = 'PT' where country_cd =\t'PRT'");
		db.execSQL("update gk_currency set price_detail = 'RO' where country_cd =\t'ROM'");
		db.execSQL("update gk_currency set price_detail = 'RU' where country_cd =\t'RUS'");
		db.execSQL("update gk_currency set price_detail = 'SG' where country_cd =\t'SGP'");
		db.execSQL("update gk_currency set price_detail = 'SK' where country_cd =\t'SVK'");
		db.execSQL("update gk_currency set price_detail = 'SI' where country_cd =\t'SVN'");
		db.execSQL("update gk_currency set price_detail = 'SE' where country_cd =\t'SWE'");
		db.execSQL("update gk_currency set price_detail = 'TH' where country_cd =\t'THA'");
		db.execSQL("update gk_currency set price_detail = 'TW' where country_cd =\t'TWN'");
		db.execSQL("update gk_currency set price_detail = 'US' where country_cd =\t'USA'");
		db.execSQL("update gk_currency set price_detail = 'ZA' where country_cd =\t'ZAF'");

		} catch (Exception e) {
			Log.e("DBHelper", "Exception caught ********************************************** : " + e );
			// Rethrown so the caller in upgrade sees the failure; there it is caught and logged,
			// and the version stamp is skipped.
			throw new RuntimeException(e);
		} finally {
			// Closes whichever cursors a failure left open; cursor and cursor2 still hold the last
			// cursor each block assigned.
			if (cursor != null) {
				cursor.close();
			}
			if (cursor2 != null) {
				cursor2.close();
			}
		}
	}
	

}
