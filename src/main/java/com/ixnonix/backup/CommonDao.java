/*
 * Reads and writes the app's settings in GK_APP, currency rows in gk_currency and merchant rows in
 * gk_merchant, all through the one SQLiteDatabase passed to the constructor. Each query method
 * catches every Exception and returns a default, null or nothing instead of throwing; only
 * replaceMerchants and getDefaultList log it. Each method that opens a cursor closes it in
 * finally, except searchMerchants, which hands its open cursor to the caller. GK_APP updates carry
 * no where clause, so they write every row. Getters that loop over rows keep the last row's
 * values; the others read the first row.
 */
package com.ixnonix.backup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnonix.database.ProductRecord;
import com.ixnonix.database.Utility;
import com.ixnonix.model.AppSettings;
import com.ixnonix.model.SimpleRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CommonDao {
	private SQLiteDatabase db = null;

	public CommonDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Builds one ProductRecord per gk_currency row in _id order. Columns map as country to title,
	 * country_cd to link, price_cd to description and price_detail to productUrl. No rows gives an
	 * empty list, while any exception gives null, so callers must check for null.
	 */
	public List getCurrencies() {
		List products = new ArrayList();
		Cursor cursor = null;
		try {
			String sql = "select _id, country, country_cd, unicode, price_cd, price_detail "
					+ " from gk_currency order by _id asc;";
			cursor = db.rawQuery(sql, null);
			ProductRecord product;
			String countryName;
			String countryCode;
			String priceCode;
			String priceDetail;
			String unicode;
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
					countryName = cursor.getString(cursor
							.getColumnIndex("country"));
					countryCode = cursor.getString(cursor
							.getColumnIndex("country_cd"));
					priceCode = cursor.getString(cursor
							.getColumnIndex("price_cd"));
					priceDetail = cursor.getString(cursor
							.getColumnIndex("price_detail"));
					unicode = cursor.getString(cursor.getColumnIndex("unicode"));

					product = new ProductRecord();
					product.setItemId(rowId);
					product.setTitle(countryName);
					product.setLink(countryCode);
					product.setDescription(priceCode);
					product.setProductUrl(priceDetail);
					// A null or blank unicode symbol falls back to price_cd, so imageUrl always
					// holds some symbol text for display.
					if (unicode != null && !unicode.trim().equalsIgnoreCase("")) {
						product.setImageUrl(unicode);
					} else {
						product.setImageUrl(priceCode);
					}
					products.add(product);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			products = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return products;
	}

	/**
	 * Every merchant is deleted before inserting, in one transaction. An exception is logged and
	 * rolls the whole replacement back, so gk_merchant keeps its previous rows. Null entries are
	 * skipped.
	 */
	public void replaceMerchants(List merchants) {
		// Records whether beginTransaction succeeded, so endTransaction in finally only runs for a
		// transaction that was actually started.
		boolean started = false;
		try {
			db.beginTransaction();
			started = true;
			String sql = "delete from gk_merchant;";
			db.execSQL(sql);

			SimpleRecord dataRec;
			
			for (Iterator itr = merchants.iterator(); itr.hasNext();) {
				dataRec = (SimpleRecord) itr.next();
				if (dataRec != null) {
					sql = "insert into gk_merchant(_id, name,has_icon,icon_name)  values("
							+ dataRec.getRowId()
							+ ","
							+ Utility.sqlEscape(dataRec.getName())
							+ ",?,?);";
					// The code and description are bound as parameters using their String.valueOf
					// text, while _id is concatenated and the name goes through Utility.sqlEscape.
					db.execSQL(sql, new Object[] { String.valueOf(dataRec.getCode()),
							String.valueOf(dataRec.getDescription()) });
				}
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			Log.e("CommonDAO:replaceMerchants", e.toString());
		} finally {
			if (started) {
				db.endTransaction();
			}
		}
	}

	public float getTaxRate() {
		Cursor cursor = null;

		// The default is 7 when GK_APP has no row. It is divided like a stored value, so the
		// method returns 0.07.
		float taxPerc = 7;
		try {
			String sql = "SELECT taxable_rate from GK_APP;";
			cursor = db.rawQuery(sql, null);
			// A stored rate of 8.25 becomes 0.0825 below. The same division applies to the 7
			// default.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				taxPerc = cursor.getFloat(0);
			}

			// Divide by 100 for percentage
			taxPerc = (taxPerc / 100);
		} catch (Exception e) {
			// Also 0.07 on error, matching the no-row result.
			taxPerc = 7.0f / 100;

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return taxPerc;
	}

	/**
	 * Unlike getTaxRate, the rates stored here are not divided by 100. A stored 7 gives taxPerc
	 * 7.0, not 0.07.
	 */
	public Map getTaxSettingsMap() {
		Cursor cursor = null;

		Map settings = new HashMap();

		// These defaults (7, 0, 0, "Y") are what the map holds when GK_APP has no rows.
		float taxPerc = 7;
		float tax2Perc = 0;
		float tax3Perc = 0;
		String taxable = "Y";

		try {
			String sql = "SELECT taxable, taxable_rate, spl_taxable_rt, spl_taxable_rt2 from GK_APP;";
			cursor = db.rawQuery(sql, null);

			// The while runs at most once because of the break below. With several rows, the last
			// row's values win.
			while (cursor != null && cursor.getCount() > 0) {
				boolean moveToFirst = cursor.moveToFirst();
				if (moveToFirst) {

					do {

						taxable = cursor.getString(cursor
								.getColumnIndex("taxable"));
						taxPerc = cursor.getFloat(cursor
								.getColumnIndex("taxable_rate"));
						tax2Perc = cursor.getFloat(cursor
								.getColumnIndex("spl_taxable_rt"));
						tax3Perc = cursor.getFloat(cursor
								.getColumnIndex("spl_taxable_rt2"));

					} while (cursor.moveToNext());
				}

				break;
			}

			// A NULL taxable column throws here. The catch then swallows it and returns the map
			// empty, without any of the four keys.
			settings.put("taxable", taxable.equalsIgnoreCase("Y"));
			settings.put("taxPerc", Float.valueOf(taxPerc));
			settings.put("taxPerc2", Float.valueOf(tax2Perc));
			settings.put("taxPerc3", Float.valueOf(tax3Perc));
		} catch (Exception e) {
			

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return settings;
	}

	/**
	 * Returns priceSymbol and scanLocale for one country code. With no matching row, priceSymbol
	 * is "" and scanLocale is "US". An exception leaves the map empty.
	 */
	public Map getCurrencyPriceInfo(String countryCode) {
		Cursor cursor = null;

		String priceCode = "";
		String unicode = "";
		String priceDetail = "US";
		Map result = new HashMap();
		try {
			String sql = "SELECT price_cd, price_detail, unicode from GK_CURRENCY where country_cd= ?;";
			// A null countryCode is bound as the text "null" by String.valueOf, so it matches only
			// a row whose country_cd is literally that text.
			cursor = db.rawQuery(sql, new String[] { String.valueOf(countryCode) });

			while (cursor != null && cursor.getCount() > 0) {
				boolean moveToFirst = cursor.moveToFirst();
				if (moveToFirst) {

					do {

						priceCode = cursor.getString(cursor
								.getColumnIndex("price_cd"));
						unicode = cursor.getString(cursor
								.getColumnIndex("unicode"));
						priceDetail = cursor.getString(cursor
								.getColumnIndex("price_detail"));

					} while (cursor.moveToNext());
				}

				break;
			}

			// Same fallback as getCurrencies: a blank unicode symbol uses price_cd. For example,
			// unicode "" with price_cd "USD" gives priceSymbol "USD".
			if (unicode == null || unicode.trim().equalsIgnoreCase("")) {
				result.put("priceSymbol", priceCode);
				result.put("scanLocale", priceDetail);
			} else {
				result.put("priceSymbol", unicode);
				result.put("scanLocale", priceDetail);
			}

		} catch (Exception e) {
			

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Loads GK_APP into AppSettings with this column mapping: taxable to autoSync, taxable_rate to
	 * zoomLevel, spl_taxable_rt to offsetX, spl_taxable_rt2 to offsetY, poll_interval to
	 * pollIntervalMs, and target_view to defaultView. setTaxSettings writes the same mapping back.
	 * No rows returns a fresh AppSettings, and an exception returns null.
	 */
	public final AppSettings getTaxSettings() {
		Cursor cursor = null;
		AppSettings dataRec = new AppSettings();
		try {
			String sql = "SELECT  taxable, taxable_rate, spl_taxable_rt, spl_taxable_rt2, poll_interval, target_view from GK_APP; ";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					dataRec.setPollIntervalMs(cursor.getInt(cursor
							.getColumnIndex("poll_interval")));
					dataRec.setAutoSync(cursor.getString(cursor
							.getColumnIndex("taxable")));
					dataRec.setZoomLevel(cursor.getFloat(cursor
							.getColumnIndex("taxable_rate")));
					dataRec.setOffsetX(cursor.getFloat(cursor
							.getColumnIndex("spl_taxable_rt")));
					dataRec.setOffsetY(cursor.getFloat(cursor
					.getColumnIndex("spl_taxable_rt2")));
					dataRec.setDefaultView(cursor.getString(cursor
							.getColumnIndex("target_view")));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			dataRec = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return dataRec;
	}

	public final void setTaxSettings(AppSettings appSettings) {

		try {
			// The three rates and the poll interval are concatenated as numbers. Only autoSync and
			// defaultView are bound, as their String.valueOf text.
			String sql = "update GK_APP set  taxable=? , taxable_rate = "
					+ appSettings.getZoomLevel() + ", spl_taxable_rt="
					+ appSettings.getOffsetX() + ", spl_taxable_rt2="
					+ appSettings.getOffsetY()
					+ ", poll_interval="
					+ appSettings.getPollIntervalMs() +
							", target_view = ?;";
			db.execSQL(sql, new Object[] { String.valueOf(appSettings.getAutoSync()),
					String.valueOf(appSettings.getDefaultView()) });
		} catch (Exception e) {
			
		}
	}

	public final void setPollInterval(int interval) {

		try {
			// Every setter below writes silently: a failed update is dropped, and the caller
			// cannot tell it from success.
			String sql = "update GK_APP set poll_interval=" + interval + ";";
			db.execSQL(sql);
		} catch (Exception e) {
			
		}
	}

	
	public void setMerchantDataTimestamp(long value) {

		try {
			String sql = "update GK_APP set merchant_data_timestamp=" + value
					+ ";";
			db.execSQL(sql);
		} catch (Exception e) {
			
		}
	}

	public long getMerchantDataTimestamp() {
		// -1 means no GK_APP row or a failed query. Otherwise the stored value is returned as
		// written by setMerchantDataTimestamp.
		long merchDataTs = -1;
		Cursor cursor = null;
		try {
			String sql = "SELECT merchant_data_timestamp from GK_APP;";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				boolean moveToFirst = cursor.moveToFirst();
				if (moveToFirst) {
					merchDataTs = cursor.getLong(0);
				}
			}
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return merchDataTs;
	}

	public long getLastImportDate() {
		// -1 also marks no row or an error here, for the value written by setLastImportDate.
		long lastImport = -1;
		Cursor cursor = null;
		try {
			String sql = "SELECT last_import_dt from GK_APP;";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				boolean moveToFirst = cursor.moveToFirst();
				if (moveToFirst) {
					lastImport = cursor.getLong(0);
				}
			}
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return lastImport;
	}

	public void setLastImportDate(long value) {

		try {
			String sql = "update GK_APP set last_import_dt=" + value + ";";
			db.execSQL(sql);
		} catch (Exception e) {
			
		}
	}

	public void setLastExportDate() {

		try {
			// The export time is taken from Utility.getEasternTimeInMillis at the moment of the
			// call, not passed in by the caller.
			String sql = "update GK_APP set last_export_dt="
					+ Utility.getEasternTimeInMillis() + ";";
			db.execSQL(sql);
		} catch (Exception e) {
			
		}
	}

	public final void setLicenseStatus(String value) {

		try {
			String sql = "update GK_APP set license_status=?;";
			db.execSQL(sql, new Object[] { String.valueOf(value) });
		} catch (Exception e) {
			
		}
	}

	public final void setPreviouslyLicensed(String value) {

		try {
			String sql = "update GK_APP set previously_licensed=?;";
			db.execSQL(sql, new Object[] { String.valueOf(value) });
		} catch (Exception e) {
			
		}
	}

	public void updateCurrencyUnicode(long id, String unicodeHex) {

		try {
			// The id is concatenated while the symbol is bound, so a null unicodeHex is stored as
			// the text "null", not SQL NULL.
			String sql = "update gk_currency set unicode = ? where _id = " + id + ";";
			db.execSQL(sql, new Object[] { String.valueOf(unicodeHex) });
		} catch (Exception e) {
			
		}
	}

	public void updateCurrencyPriceDetail(long id, String priceScanLocale) {
		try {
			String sql = "update gk_currency set price_detail = ? where _id = " + id + ";";
			db.execSQL(sql, new Object[] { String.valueOf(priceScanLocale) });
		} catch (Exception e) {
			
		}

	}

	public void updateMerchantBarcode(long id, String barcode_value,
			String barcode_type) {
		
		try {
			// Besides the barcode, this sets user_modified and is_updated to 'Y' and stamps
			// when_updated with Utility.getEasternTimeInMillis().
			String sql = "update gk_merchant set barcode_value = ?, barcode_type = ?"
					+ " , user_modified='Y', is_updated = 'Y'," + " when_updated = " + Utility.getEasternTimeInMillis()
					+ " where _id = " + id + ";";
			db.execSQL(sql, new Object[] { String.valueOf(barcode_value), String.valueOf(barcode_type) });
		} catch (Exception e) {
		}
	}

	/**
	 * Returns null when there is no row, the column is NULL, or the query fails. No default is
	 * substituted, unlike getNewSyncUpdate.
	 */
	public String getSyncEnabled() {
		String value = null;
		Cursor cursor = null;
		try {
			String sql = "SELECT sync_enabled from GK_APP;";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				boolean moveToFirst = cursor.moveToFirst();
				if (moveToFirst) {
					value = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return value;
	}

	public void setSyncEnabled(String value) {
		try {
			// A non-null value is bound. A null value concatenates to "sync_enabled=null", which
			// stores SQL NULL instead of the text "null" that binding String.valueOf would give.
			if(value != null) {
				String sql = "update GK_APP set sync_enabled=?;";
				db.execSQL(sql, new Object[] { value });
			} else {
				String sql = "update GK_APP set sync_enabled=" + value + ";";
				db.execSQL(sql);
			}
		} catch (Exception e) {
			
		}
	}

	public String getSyncUserId() {
		String value = null;
		Cursor cursor = null;
		try {
			String sql = "SELECT sync_user_id from GK_APP;";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				boolean moveToFirst = cursor.moveToFirst();
				if (moveToFirst) {
					value = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return value;
	}

	public void setSyncUserId(String value) {
		try {
			// Same split as setSyncEnabled: null clears the column to SQL NULL.
			if(value != null) {
				String sql = "update GK_APP set sync_user_id=?;";
				db.execSQL(sql, new Object[] { value });
			} else {
				String sql = "update GK_APP set sync_user_id=" + value + ";";
				db.execSQL(sql);
			}
		} catch (Exception e) {
			
		}
	}

	public String getNewSyncUpdate() {
		// "N" is the result for no row, a NULL column or an error, so callers only see "N" or the
		// stored text.
		String newSyncUpdate = "N";
		Cursor cursor = null;
		try {
			String sql = "SELECT new_sync_update from GK_APP;";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				boolean moveToFirst = cursor.moveToFirst();
				if (moveToFirst) {
					newSyncUpdate = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			
			newSyncUpdate = "N";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if(newSyncUpdate == null) {
			newSyncUpdate = "N";
		}
		return newSyncUpdate;
	}

	public void setNewSyncUpdate(String value) {
		try {
			String sql = "update GK_APP set new_sync_update=?;";
			// String.valueOf turns a null value into the text "null", which getNewSyncUpdate would
			// then return as-is.
			db.execSQL(sql, new Object[] { String.valueOf(value) });
		} catch (Exception e) {
			
		}
	}

	/**
	 * "Y" while a sync cycle runs. No row, a NULL column or an error all give "N".
	 */
	public String getSyncStatus() {
		String syncStatus = "N";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT sync_status from GK_APP;", null);
			// getString is called twice: once to test for NULL, then again to read the value.
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				syncStatus = cursor.getString(0);
			}
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return syncStatus;
	}

	public void setSyncStatus(String value) {
		try {
			db.execSQL("update GK_APP set sync_status=?;", new Object[] { String.valueOf(value) });
		} catch (Exception e) {
			
		}
	}

	/**
	 * A missing, NULL, blank or unreadable setting all come back as "All".
	 */
	public String getSearchDefaultSetting() {
		String searchDefault = "All";
		Cursor cursor = null;
		try {
			String sql = "SELECT search_default_setting from GK_APP;";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.getCount() > 0) {
				boolean moveToFirst = cursor.moveToFirst();
				if (moveToFirst) {
					searchDefault = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			
			searchDefault = "All";
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (searchDefault == null || searchDefault.trim().equalsIgnoreCase("")) {
			searchDefault = "All";
		}
		return searchDefault;
	}

	public void setSearchDefaultSetting(String value) {
		try {
			String sql = "update GK_APP set search_default_setting=?;";
			db.execSQL(sql, new Object[] { String.valueOf(value) });
		} catch (Exception e) {
			
		}
	}

	/**
	 * Returns an open cursor that the caller must close, or null if building or running the query
	 * throws. Each space-separated word must appear somewhere in the merchant name. For example,
	 * "red apple" gives the clause ( gm.name like <escaped %red%> AND gm.name like <escaped
	 * %apple%> ).
	 */
	public Cursor searchMerchants(String searchText) {
		Cursor cursor = null;
		try {
			StringBuilder whereClause = new StringBuilder("(");
			
			if(searchText != null) {
	            searchText = searchText.trim();
	          
	            StringTokenizer st = new StringTokenizer(searchText, " ");
	            boolean firstFound = true;
	            while(st.hasMoreElements()) {
	                if(!firstFound) {
	                	whereClause.append(" AND ");	                	
	                }
	                String token = st.nextToken();
	                whereClause.append(" gm.name like " + Utility.sqlEscape("%" + token + "%") + " ");
	                firstFound = false;
	            }			
				whereClause.append(") ");
			}
            StringBuilder query = new StringBuilder();
            query.append("SELECT ");
            // The first SELECT adds one synthetic row per gk_app row, holding the typed text as
            // name with _id -1, custom 'Y' and length 0. Because every real merchant gets its real
            // name length, the synthetic row sorts first under the order by.
            query.append(Utility.sqlEscape(searchText) + " as name , -1 as _id, 'N' as has_icon, 'Y' as custom, '' as icon_name, -1 as list_id, 0 as merchant_length from gk_app union ");
            // The left outer join keeps merchants that have no shopping list; their list_id is
            // NULL. A merchant on several lists appears once per list.
            query.append(" select gm.name, gm._id, gm.has_icon, gm.custom, gm.icon_name, gsl._id as list_id, length(gm.name) as merchant_length from gk_merchant gm left outer join gk_shopping_list gsl " +
            		"on gsl.merchant_id = gm._id where ");
            query.append(whereClause);
            // Shorter names come first, so closer matches such as "Red" rank above "Red Apple
            // Market".
            query.append(" order by merchant_length asc;");
			cursor = db.rawQuery(query.toString(), null);
        
		} catch (Exception e) {
			
		}
		return cursor;
	}

	public void setDefaultListId(long value) {

		try {
			String sql = "update GK_APP set default_list_id=" + value + ";";
			db.execSQL(sql);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Returns null when default_list_id matches no GK_SHOPPING_LIST row or the query fails.
	 * Otherwise it holds listId, listName and listType, from the last matching row.
	 */
	public Map getDefaultList() {
		Map searchDefault = null;
		Cursor cursor = null;
		try {
			String sql = "SELECT glist._id, glist.name, glist.list_type from GK_APP gapp , "
					+ "GK_SHOPPING_LIST glist where gapp.default_list_id = glist._id; ";
			cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					searchDefault = new HashMap();
					searchDefault.put("listId",
							cursor.getLong(cursor.getColumnIndex("_id")));
					searchDefault.put("listName",
							cursor.getString(cursor.getColumnIndex("name")));
					searchDefault.put("listType",
							cursor.getString(cursor.getColumnIndex("list_type")));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e("CommonDAO:getDefaultList", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return searchDefault;
	}
}
