/*
 * Copies the app's SQLite tables into a flat list of BackupDataHolder objects and writes such data
 * back. readAll runs one select per table, fills one holder per row and tags it with a type
 * string. restoreAll takes holders grouped in a Map under the same type strings and handles each
 * table in turn: it updates or inserts rows by _id in some tables, and deletes and refills others.
 * After that it moves the gk_id sequence counters past ids already in use, seeds missing aisle
 * orders, removes duplicate and orphaned list rows, and rewrites fixed unit and currency rows.
 * Both methods work only through the SQLiteDatabase passed to the constructor.
 */
package com.ixnonix.backup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnonix.database.Utility;
import com.ixnonix.model.BackupDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps no state besides the database handle, so one instance can run readAll and restoreAll in
 * turn; each call opens and closes its own cursors.
 */
public class BackupRestoreDao {

    /**
     * Set only by the constructor; every query and write in both methods goes through this handle.
     */
    private SQLiteDatabase db = null;

    /**
     * The argument is used directly as the database, despite its parameter name; nothing is opened
     * here.
     */
    public BackupRestoreDao(SQLiteDatabase openHelper) {
	db = openHelper;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private static String escapeQuotes(Object value) {
	// String.valueOf turns null into the text null, so a null field is written as the quoted
	// literal 'null', not SQL NULL. Example: O'Neil becomes O''Neil, which SQLite reads back as
	// O'Neil once it sits inside quotes.
	return String.valueOf(value).replace("'", "''");
    }

    /**
     * Reads the tables one after another. Each block ends by closing its cursor before the next
     * query reuses the variable. The result is a raw List that mixes holder kinds, and a consumer
     * tells them apart by getBackupType. On any exception the partial list is dropped and null is
     * returned. A caller must therefore treat null as failure; an empty list only means every
     * table was empty.
     */
    public List readAll(){
		// Filled in table order: app, item, category, subcategory, shoppinglist, shoppinglistitem,
		// id, aisleorder, recipe, merchant, pricehistory.
		List backupData = new ArrayList();
	Cursor cursor = null;
	try {
			// Every gk_app row becomes a holder, though restoreAll uses only the first app holder
			// it is given.
			cursor = db.rawQuery("select * from gk_app;", null);
			if (cursor != null &&  cursor.moveToFirst()){
			    do {
				// A fresh holder for each row; fields this table does not set keep the holder's
				// defaults.
				BackupDataHolder backupDataHolder = new BackupDataHolder();
				
				backupDataHolder.setNewSyncUpdate(Utility.nullToEmpty(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("new_sync_update")))));
				backupDataHolder.setSyncEnabled(Utility.nullToEmpty(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("sync_enabled")))));
				backupDataHolder.setSyncUserId(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("sync_user_id"))));
				backupDataHolder.setSearchDefaultSetting(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("search_default_setting"))));
				backupDataHolder.setUserLocation(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("user_location"))));
				backupDataHolder.setDetectProximity(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("detect_proximity"))));
				backupDataHolder.setAuthorized(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("authorized"))));
				backupDataHolder.setLastExportDate(cursor.getLong(cursor.getColumnIndex("last_export_dt")));
				backupDataHolder.setLastImportDate(cursor.getLong(cursor.getColumnIndex("last_import_dt")));
				backupDataHolder.setListExportingEnabled(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("list_exporting_enabled"))));
				backupDataHolder.setListImportingEnabled(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("list_importing_enabled"))));
				backupDataHolder.setPollInterval(cursor.getLong(cursor.getColumnIndex("poll_interval")));
				backupDataHolder.setExportErrorComment(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("export_error_comment"))));
				backupDataHolder.setImportErrorComment(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("import_error_comment"))));
				backupDataHolder.setGlobalTaxable(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("taxable"))));
				backupDataHolder.setGlobalTaxRate(cursor.getFloat(cursor.getColumnIndex("taxable_rate")));
				backupDataHolder.setSpecialTaxRate(cursor.getFloat(cursor.getColumnIndex("spl_taxable_rt")));
				backupDataHolder.setDefaultListId(cursor.getLong(cursor.getColumnIndex("default_list_id")));
				backupDataHolder.setCurrencyId(cursor.getLong(cursor.getColumnIndex("currency_id")));
				backupDataHolder.setAcceptTerms(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("accept_terms"))));
				// The sync_user_id_1 column is carried in the ShowWhatsNewScreen field. restoreAll
				// writes that field back to the same column, so the two sides must stay paired.
				backupDataHolder.setShowWhatsNewScreen(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("sync_user_id_1"))));
				backupDataHolder.setVersion(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("version"))));
				// global_seq_id and target_view are the only columns checked for presence first.
				// getColumnIndex gives -1 for an absent column; the setter is then skipped and the
				// holder keeps its default. Every other column is read without this check.
				if(cursor.getColumnIndex("global_seq_id") != -1)
					backupDataHolder.setGlobalSeqId(cursor.getLong(cursor.getColumnIndex("global_seq_id")));
				if(cursor.getColumnIndex("target_view") != -1)
					backupDataHolder.setTargetView(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("target_view"))));
				backupDataHolder.setSpecialTaxRate2(cursor.getFloat(cursor.getColumnIndex("spl_taxable_rt2")));
				backupDataHolder.setLicensedPreviously(cursor.getString(cursor.getColumnIndex("previously_licensed")));
				backupDataHolder.setLicenseStatus(cursor.getString(cursor.getColumnIndex("license_status")));
				// The type tag is the Map key restoreAll looks up, so the tags set here and the
				// keys read there must match exactly.
				backupDataHolder.setBackupType("app");
				backupData.add(backupDataHolder);
			    } while (cursor.moveToNext());
			}
			// Closing here matters because the variable is reassigned by the next query; otherwise
			// the earlier cursor would no longer be reachable for the finally block to close.
			if(cursor != null) cursor.close();
				
			
			// Only rows flagged user_modified='Y' are read for items, and likewise for categories,
			// subcategories and merchants below; other rows of those tables are left out.
			cursor = db.rawQuery("Select * from gk_item where user_modified='Y';", null);
			if(cursor != null && cursor.moveToFirst())
			{
			    do{
				BackupDataHolder backupDataHolder = new BackupDataHolder();
				// The row's _id goes into the item id field. restoreAll uses it to find and update
				// the same row, or to insert one with that _id.
				backupDataHolder.setItemId(cursor.getLong(cursor.getColumnIndex("_id")));
				backupDataHolder.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
				backupDataHolder.setSubCategoryId(cursor.getLong(cursor.getColumnIndex("sub_category_id")));
				backupDataHolder.setItemName(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("name"))));							
				backupDataHolder.setItemPrice(cursor.getFloat(cursor.getColumnIndex("price")));
				backupDataHolder.setItemSize(cursor.getFloat(cursor.getColumnIndex("size")));
				backupDataHolder.setItemUnitId(cursor.getLong(cursor.getColumnIndex("unit_id")));
				backupDataHolder.setPhotoLocation(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("photo_location"))));
				backupDataHolder.setHasPhoto(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("has_photo"))));
				backupDataHolder.setItemTaxable(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("taxable"))));
				backupDataHolder.setIsGeneric(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("generic"))));
				backupDataHolder.setGenericUnitType(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("generic_unit_type"))));
				backupDataHolder.setFav(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("fav"))));					
				backupDataHolder.setCustom(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("custom"))));
				backupDataHolder.setBarcodeType(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("barcode_type"))));
				backupDataHolder.setBarcodeValue(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("barcode_value"))));
				backupDataHolder.setWhenUpdated(cursor.getLong(cursor.getColumnIndex("when_updated")));						
				backupDataHolder.setItemDeleted(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("deleted"))));
				backupDataHolder.setUserModified(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("user_modified"))));
				backupDataHolder.setItemSetting1(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("setting1"))));						
				backupDataHolder.setItemSetting2(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("setting2"))));
				backupDataHolder.setSyncItemId(cursor.getLong(cursor.getColumnIndex("sync_item_id")));
				backupDataHolder.setBrandItemUnitId(cursor.getLong(cursor.getColumnIndex("brand_item_unit_id")));
				backupDataHolder.setIsUpdated(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("is_updated"))));
				backupDataHolder.setItemTaxable2(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("taxable2"))));
				backupDataHolder.setItemTaxable3(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("taxable3"))));
				backupDataHolder.setBackupType("item");
				backupData.add(backupDataHolder);
			    }while(cursor.moveToNext());
			}
			if(cursor != null) cursor.close();
				
			
			cursor = db.rawQuery("select * from gk_category where user_modified='Y';", null);
			if(cursor != null && cursor.moveToFirst())
			{
			    do{
				BackupDataHolder backupDataHolder = new BackupDataHolder();
				backupDataHolder.setCategoryId(cursor.getLong(cursor.getColumnIndex("_id")));
				backupDataHolder.setCategoryNm(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("name"))));
				backupDataHolder.setCustom(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("custom"))));
				backupDataHolder.setCategoryImageName(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("image_name"))));
				backupDataHolder.setCategorySortOrder(cursor.getLong(cursor.getColumnIndex("sort_order")));
				backupDataHolder.setCategoryDeleted(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("deleted"))));						
				backupDataHolder.setWhenUpdated(cursor.getLong(cursor.getColumnIndex("when_updated")));
				backupDataHolder.setUserModified(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("user_modified"))));
				backupDataHolder.setIsUpdated(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("is_updated"))));
				backupDataHolder.setBackupType("category");
				backupData.add(backupDataHolder);
			    }while(cursor.moveToNext());
			}
			if(cursor != null) cursor.close();
				

			cursor = db.rawQuery("select * from gk_sub_category where user_modified='Y';", null);
			if(cursor != null && cursor.moveToFirst())
			{
			    do{
				BackupDataHolder backupDataHolder = new BackupDataHolder();
				// The parent category id is saved with each subcategory, so restoreAll can move
				// the subcategory under that category.
				backupDataHolder.setSubCategoryId(cursor.getLong(cursor.getColumnIndex("_id")));
				backupDataHolder.setSubCategoryNm(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("name"))));
				backupDataHolder.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
				backupDataHolder.setCustom(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("custom"))));
				backupDataHolder.setSubCategorySortOrder(cursor.getLong(cursor.getColumnIndex("sort_order")));
				backupDataHolder.setWhenUpdated(cursor.getLong(cursor.getColumnIndex("when_updated")));
				backupDataHolder.setUserModified(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("user_modified"))));
				backupDataHolder.setBranchOpen(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("branch_open"))));
				backupDataHolder.setIsUpdated(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("is_updated"))));
				backupDataHolder.setBackupType("subcategory");
				backupData.add(backupDataHolder);
			    }while(cursor.moveToNext());
			}
			if(cursor != null) cursor.close();
				
				
			// Shopping lists, list items, aisle orders, recipes and price history are read in
			// full, with no user_modified filter. restoreAll deletes these tables and refills them
			// from the holders.
			cursor = db.rawQuery("select * from gk_shopping_list;", null);
			if(cursor != null && cursor.moveToFirst())
			{
				do{
					BackupDataHolder backupDataHolder = new BackupDataHolder();
					backupDataHolder.setShoppingListId(cursor.getLong(cursor.getColumnIndex("_id")));
					backupDataHolder.setShoppingListName(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("name"))));
					backupDataHolder.setMerchantId(cursor.getLong(cursor.getColumnIndex("merchant_id")));
					backupDataHolder.setListType(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("list_type"))));
					backupDataHolder.setCardId(cursor.getLong(cursor.getColumnIndex("card_id")));
					backupDataHolder.setAisleOrderId(cursor.getLong(cursor.getColumnIndex("aisle_order_id")));
					backupDataHolder.setExportListEnabled(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("export_list_enabled"))));
					backupDataHolder.setSyncList(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("sync_list"))));
					backupDataHolder.setWhenUpdated(cursor.getLong(cursor.getColumnIndex("when_updated")));
					backupDataHolder.setSyncListId(cursor.getLong(cursor.getColumnIndex("sync_list_id")));
					backupDataHolder.setIsUpdated(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("is_updated"))));
					backupDataHolder.setRecipeId(cursor.getLong(cursor.getColumnIndex("recipe_id")));
					backupDataHolder.setImageLocation(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("image_location"))));
					backupDataHolder.setBackupType("shoppinglist");
					backupData.add(backupDataHolder);
				}while(cursor.moveToNext());
			}
			if(cursor != null) cursor.close();
				

			cursor = db.rawQuery("select * from gk_shopping_list_item;", null);
			if(cursor != null && cursor.moveToFirst())
			{
				do{
					BackupDataHolder backupDataHolder = new BackupDataHolder();
					// The _id here is not unique per row: restoreAll groups list items by _id and
					// item_id. It is carried in the ShoppingListId field.
					backupDataHolder.setShoppingListId(cursor.getLong(cursor.getColumnIndex("_id")));
					backupDataHolder.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
					backupDataHolder.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
					backupDataHolder.setSubCategoryId(cursor.getLong(cursor.getColumnIndex("sub_category_id")));
					backupDataHolder.setChecked(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("checked"))));
					backupDataHolder.setShoppingListItemDeleted(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("deleted"))));
					backupDataHolder.setShoppingListItemUnitPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
					backupDataHolder.setNote(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("note"))));
					backupDataHolder.setCoupon(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("coupon"))));
					backupDataHolder.setCouponTypeId(cursor.getLong(cursor.getColumnIndex("coupon_type_id")));
					backupDataHolder.setCouponTypeValue(cursor.getFloat(cursor.getColumnIndex("coupon_type_value")));
					backupDataHolder.setQuantity(cursor.getFloat(cursor.getColumnIndex("quantity")));
					backupDataHolder.setWhenUpdated(cursor.getLong(cursor.getColumnIndex("when_updated")));
					backupDataHolder.setIsUpdated(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("is_updated"))));
					backupDataHolder.setBackupType("shoppinglistitem");
					backupData.add(backupDataHolder);
				}while(cursor.moveToNext());
			}
			if(cursor != null) cursor.close();
				
			
			// gk_id holds the user sequence counters; restoreAll writes back only the first holder
			// of this type.
			cursor = db.rawQuery("select * from gk_id;", null);
			if(cursor != null && cursor.moveToFirst())
			{
				do{
					BackupDataHolder backupDataHolder = new BackupDataHolder();
					backupDataHolder.setItemIdUserSeq(cursor.getLong(cursor.getColumnIndex("item_id_user_seq")));
					backupDataHolder.setCategoryIdUserSeq(cursor.getLong(cursor.getColumnIndex("category_id_user_seq")));
					backupDataHolder.setSubCategoryIdUserSeq(cursor.getLong(cursor.getColumnIndex("sub_category_id_user_seq")));
					backupDataHolder.setMerchantIdUserSeq(cursor.getLong(cursor.getColumnIndex("merchant_id_user_seq")));
					backupDataHolder.setAisleOrderIdUserSeq(cursor.getLong(cursor.getColumnIndex("aisle_order_id_user_seq")));
					backupDataHolder.setListIdUserSeq(cursor.getLong(cursor.getColumnIndex("list_id_user_seq")));
					backupDataHolder.setBackupType("id");
					
					backupData.add(backupDataHolder);
				}while(cursor.moveToNext());
			}
			if(cursor != null) cursor.close();
				
			
			cursor = db.rawQuery("select * from gk_aisle_order;", null);
			if(cursor != null && cursor.moveToFirst())
			{
				do{
					BackupDataHolder backupDataHolder = new BackupDataHolder();
					// As with list items, the aisle order _id is carried in ShoppingListId.
					// restoreAll seeds aisle orders for each shopping list _id that has no
					// matching gk_aisle_order _id, so this _id names the list.
					backupDataHolder.setShoppingListId(cursor.getLong(cursor.getColumnIndex("_id")));
					backupDataHolder.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
					backupDataHolder.setPosition(cursor.getLong(cursor.getColumnIndex("position")));
					backupDataHolder.setAisleOpen(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("aisle_open"))));
					backupDataHolder.setShowAisle(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("show_aisle"))));
					backupDataHolder.setWhenUpdated(cursor.getLong(cursor.getColumnIndex("when_updated")));
					backupDataHolder.setIsUpdated(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("is_updated"))));
					backupDataHolder.setBackupType("aisleorder");
					backupData.add(backupDataHolder);
				}while(cursor.moveToNext());
			}
			if(cursor != null) cursor.close();
				
			
			cursor = db.rawQuery("select * from gk_recipe;", null);
			if(cursor != null && cursor.moveToFirst())
			{
				do{
					BackupDataHolder backupDataHolder = new BackupDataHolder();
					backupDataHolder.setRecipeId(cursor.getLong(cursor.getColumnIndex("_id")));
					backupDataHolder.setRecipeName(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("name"))));
					backupDataHolder.setDirections(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("directions"))));
					backupDataHolder.setPreparationTime(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("preparation_time"))));
					backupDataHolder.setServingSize(cursor.getInt(cursor.getColumnIndex("serving_size")));
					backupDataHolder.setRecipeUrl(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("recipe_url"))));
					backupDataHolder.setRecipePhoto1(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("recipe_photo_1"))));
					backupDataHolder.setRecipePhoto2(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("recipe_photo_2"))));
					backupDataHolder.setRecipePhotoLocation(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("recipe_icon_location"))));
					backupDataHolder.setWhenUpdated(cursor.getLong(cursor.getColumnIndex("when_updated")));
					backupDataHolder.setBackupType("recipe");
					backupData.add(backupDataHolder);
				}while(cursor.moveToNext());
			}
			if(cursor != null) cursor.close();
				
			
			cursor = db.rawQuery("select * from gk_merchant where user_modified = 'Y';", null);
			if(cursor != null && cursor.moveToFirst())
			{
				do{
					BackupDataHolder backupDataHolder = new BackupDataHolder();
					backupDataHolder.setMerchantId(cursor.getLong(cursor.getColumnIndex("_id")));
					backupDataHolder.setMerchantName(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("name"))));
					backupDataHolder.setBarcodeType(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("barcode_type"))));
					backupDataHolder.setBarcodeValue(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("barcode_value"))));
					backupDataHolder.setHasMerchantIcon(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("has_icon"))));
					backupDataHolder.setCustom(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("custom"))));
					backupDataHolder.setMerchantLocation(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("merchant_location"))));
					backupDataHolder.setUserModified(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("user_modified"))));
					backupDataHolder.setWhenUpdated(cursor.getLong(cursor.getColumnIndex("when_updated")));
					backupDataHolder.setMerchantIconName(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("icon_name"))));
					backupDataHolder.setIsUpdated(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("is_updated"))));
					backupDataHolder.setNote(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("note"))));
					// phone is read as a long, so restoreAll writes it unquoted as a number.
					backupDataHolder.setPhone(cursor.getLong(cursor.getColumnIndex("phone")));
               backupDataHolder.setFlyerUrl(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("flyer_url"))));
               backupDataHolder.setMerchantUrl(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("merchant_url"))));
					backupDataHolder.setBackupType("merchant");
					backupData.add(backupDataHolder);
				}while(cursor.moveToNext());
			}
			if(cursor != null) cursor.close();
				

			cursor = db.rawQuery("select * from gk_list_price_history;", null);
			if(cursor != null && cursor.moveToFirst())
			{
				do{
					BackupDataHolder backupDataHolder = new BackupDataHolder();
					// Price history rows reuse ShoppingListId for _id and
					// ShoppingListItemUnitPrice for price; restoreAll reads the same fields back
					// for gk_list_price_history.
					backupDataHolder.setShoppingListId(cursor.getLong(cursor.getColumnIndex("_id")));
					backupDataHolder.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
					backupDataHolder.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
					backupDataHolder.setSubCategoryId(cursor.getLong(cursor.getColumnIndex("sub_category_id")));
					backupDataHolder.setWhenUpdated(cursor.getLong(cursor.getColumnIndex("when_updated")));
					backupDataHolder.setShoppingListItemUnitPrice(cursor.getFloat(cursor.getColumnIndex("price")));
					backupDataHolder.setIsUpdated(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("is_updated"))));
					backupDataHolder.setListPriceUpdatedDate(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("date_updated_string"))));					
					backupDataHolder.setBackupType("pricehistory");
					backupData.add(backupDataHolder);
				}while(cursor.moveToNext());
			}
			
		    }catch(Exception e){
				// Any failure lands here, including a read of a column that getColumnIndex cannot
				// find, with whatever holders were already added still in the list.
				Log.d("BackupRestoreDAO", "Exception is *************************:"+e);
				// Nulling the list keeps a partial read from being taken for a complete one.
				backupData = null;
		    }finally{
				// Closes the gk_list_price_history cursor, which the try block leaves open, or
				// whichever cursor was open when an exception hit.
				if(cursor != null) cursor.close();
		    }
	    return backupData;
	
    }

    /**
     * Restores from a Map whose keys are the type tags readAll sets and whose values are Lists of
     * BackupDataHolder. Categories, subcategories, items and merchants are updated or inserted by
     * _id. Lists, list items, aisle orders, recipes and price history are deleted and reinserted.
     * Every exception is logged and swallowed, so the caller cannot tell whether the restore
     * finished, and statements that ran before a failure stay applied.
     */
    public void restoreAll(Map backupList) {

	    	// A missing key gives null, and that section then skips its inserts. The deletes for
	    	// lists, list items, aisle orders, recipes and price history still run, so a Map
	    	// without those keys leaves those tables empty.
	    	List appList = (List)backupList.get("app");
	    	List idList = (List)backupList.get("id");
			List categoryList = (List)backupList.get("category");
			List subCategoryList = (List)backupList.get("subcategory");
			List itemList = (List)backupList.get("item");
			List shoppingListList = (List)backupList.get("shoppinglist");
			List shoppingListItemList = (List)backupList.get("shoppinglistitem");
			List aisleOrderList = (List)backupList.get("aisleorder");
			List merchantList = (List)backupList.get("merchant");
			List recipeList = (List)backupList.get("recipe");
			List listPriceHistoryList = (List)backupList.get("pricehistory");
		// cursor is used for short probe queries and restoredData for the outer query of each
		// step. Both are declared here so the finally block can close whichever is left open.
		Cursor cursor = null;
		Cursor restoredData = null;
		// Holds a shopping list _id in the aisle order seeding, duplicate cleanup and final aisle
		// order passes.
		long siId=-1;
	try {
			
			// Only the first app holder is used. The update has no where clause, so every gk_app
			// row receives these values.
			if(appList != null && appList.size() > 0){
				BackupDataHolder backupDataHolder = (BackupDataHolder)appList.get(0);
				// Text values are wrapped in quotes after escapeQuotes, and numbers are appended
				// bare. The version column gets the fixed literal, not the holder's version, so
				// the restored row reports that value whatever the holder held.
				String sql = "update gk_app set new_sync_update='"+escapeQuotes(backupDataHolder.getNewSyncUpdate())+"'" +
						",sync_enabled='"+escapeQuotes(backupDataHolder.getSyncEnabled())+"'" +
						",sync_user_id='"+escapeQuotes(backupDataHolder.getSyncUserId())+"'" +
						",search_default_setting='"+escapeQuotes(backupDataHolder.getSearchDefaultSetting())+"'" +
						",user_location='"+escapeQuotes(backupDataHolder.getUserLocation())+"'" +
						",detect_proximity='"+escapeQuotes(backupDataHolder.getDetectProximity())+"'" +
						",authorized='"+escapeQuotes(backupDataHolder.getAuthorized())+"'" +
						",last_export_dt="+backupDataHolder.getLastExportDate()+"" +
						",last_import_dt="+backupDataHolder.getLastImportDate()+"" +
						",list_exporting_enabled='"+escapeQuotes(backupDataHolder.getListExportingEnabled())+"'" +
						",list_importing_enabled='"+escapeQuotes(backupDataHolder.getListImportingEnabled())+"'" +
						",poll_interval="+backupDataHolder.getPollInterval()+"" +
						",export_error_comment='"+escapeQuotes(backupDataHolder.getExportErrorComment())+"'" +
						",import_error_comment='"+escapeQuotes(backupDataHolder.getImportErrorComment())+"'" +
						",taxable='"+escapeQuotes(backupDataHolder.getGlobalTaxable())+"'" +
						",taxable_rate="+backupDataHolder.getGlobalTaxRate()+"" +
						",spl_taxable_rt="+backupDataHolder.getSpecialTaxRate()+"" +
						",default_list_id="+backupDataHolder.getDefaultListId()+"" +
						",currency_id="+backupDataHolder.getCurrencyId()+"" +
						",accept_terms='"+escapeQuotes(backupDataHolder.getAcceptTerms())+"'" +
						",sync_user_id_1='"+escapeQuotes(backupDataHolder.getShowWhatsNewScreen())+"'" +						
						",version='"+"6.2"+"'" +
						",global_seq_id="+backupDataHolder.getGlobalSeqId()+"" +
						",target_view='"+escapeQuotes(backupDataHolder.getTargetView())+"'" +
						",spl_taxable_rt2="+backupDataHolder.getSpecialTaxRate2()+"" +
						",previously_licensed='"+escapeQuotes(backupDataHolder.getLicensedPreviously())+"'" +
						",license_status='"+escapeQuotes(backupDataHolder.getLicenseStatus())+"'" +
						";";
				db.execSQL(sql);
				sql = null;
			}
			
			// As with gk_app, only the first holder is used, and the unfiltered update sets every
			// gk_id row. The counters can be raised again by the checks further down.
			if(idList != null && idList.size() > 0){
				BackupDataHolder backupDataHolder = (BackupDataHolder)idList.get(0);
				String sql = "update gk_id set item_id_user_seq="+backupDataHolder.getItemIdUserSeq()+"" +
						",category_id_user_seq="+backupDataHolder.getCategoryIdUserSeq()+"" +
						",sub_category_id_user_seq="+backupDataHolder.getSubCategoryIdUserSeq()+"" +
						",merchant_id_user_seq="+backupDataHolder.getMerchantIdUserSeq()+"" +
						",aisle_order_id_user_seq="+backupDataHolder.getAisleOrderIdUserSeq()+"" +
						",list_id_user_seq="+backupDataHolder.getListIdUserSeq()+"" +
						";";
				db.execSQL(sql);
				sql = null;
			}

			// Each category is looked up by _id inside one transaction. An existing row is updated
			// with all restored fields, and a missing one is inserted.
			if(categoryList != null && categoryList.size() > 0) {
				boolean recordExists = false;
				db.beginTransaction();
				for(int i=0;i<categoryList.size();i++){
					recordExists = false;
					BackupDataHolder backupDataHolder = (BackupDataHolder)categoryList.get(i);
					// rawQuery takes String[] bind values, so the long id is turned into its
					// decimal text.
					String[] bindArgs = new String[]{new Long(backupDataHolder.getCategoryId()).toString()};
					// select 1 only tests presence. The probe cursor is closed right after the
					// count, before any write for this row.
					restoredData = db.rawQuery("select 1 from gk_category where _id = ?;",bindArgs);
					if(restoredData!= null && restoredData.getCount() > 0)
						recordExists = true;
					if(restoredData != null) restoredData.close();
					if(recordExists) {
						// is_updated is reset to 'N' on the restored row, as in most tables
						// restored here.
						db.execSQL("update gk_category set name=?," +
								"custom=?," +
								"image_name=?," +
								"sort_order=?," +
								"deleted=?," +
								"when_updated=?," +
								"user_modified=?," +
								"is_updated = 'N'" +
								" where _id=?;", new Object[] { backupDataHolder.getCategoryNm(), backupDataHolder.getCustom(), backupDataHolder.getCategoryImageName(), backupDataHolder.getCategorySortOrder(),
								backupDataHolder.getCategoryDeleted(), backupDataHolder.getWhenUpdated(), backupDataHolder.getUserModified(),
								backupDataHolder.getCategoryId() });
					}
					else{
						// The insert does not copy custom, user_modified, image_name or deleted
						// from the holder. It writes custom 'Y', user_modified 'Y' and image_name
						// 'custom', and omits deleted.
						db.execSQL("insert into gk_category(_id, name, custom, when_updated, sort_order, user_modified, image_name, is_updated) values(?,?,'Y',?,?,'Y','custom','N');",
								new Object[]{backupDataHolder.getCategoryId(), backupDataHolder.getCategoryNm(), backupDataHolder.getWhenUpdated(), backupDataHolder.getCategorySortOrder()});
					}
					
				}
				// Marking success before endTransaction commits the batch. If a statement in the
				// loop throws, neither call runs here, and the finally block commits what had
				// already run.
				db.setTransactionSuccessful();
				db.endTransaction();
			}

			if(subCategoryList != null && subCategoryList.size() > 0) {
				boolean recordExists = false;
				long categoryId = -1;
				db.beginTransaction();
				for(int i=0;i<subCategoryList.size();i++){
					recordExists = false;
					categoryId = -1;
					BackupDataHolder backupDataHolder = (BackupDataHolder)subCategoryList.get(i);
					String[] bindArgs = new String[]{new Long(backupDataHolder.getSubCategoryId()).toString()};
					// Reads the stored subcategory's current category_id, so the update can match
					// the row by _id and its present category. If several rows share the _id, the
					// loop leaves the last row's category_id in categoryId.
					restoredData = db.rawQuery("select category_id from gk_sub_category where _id = ?;",bindArgs);
					if(restoredData!= null && restoredData.getCount() > 0){
						recordExists = true;
						if(restoredData.moveToFirst()){
							do{
								categoryId = restoredData.getLong(restoredData.getColumnIndex("category_id"));
							}while(restoredData.moveToNext());
						}
					}
					if(restoredData != null) restoredData.close();
					if(recordExists) {
						// The where clause uses the stored category, while the set clause writes
						// the holder's one, so a subcategory moves to its new category. Example:
						// stored row _id 12 under category 3, holder says category 5; the row
						// matched as (12, 3) becomes (12, 5).
						db.execSQL("update gk_sub_category set name=?," +
								"category_id=?," +
								"custom=?," +
								"branch_open=?," +
								"sort_order=?," +
								"when_updated=?," +
								"user_modified=?," +
								"is_updated = 'N'" +
								" where _id=? and category_id=?;", new Object[] { backupDataHolder.getSubCategoryNm(), backupDataHolder.getCategoryId(), backupDataHolder.getCustom(), 
								backupDataHolder.getBranchOpen(), backupDataHolder.getSubCategorySortOrder(), backupDataHolder.getWhenUpdated(), backupDataHolder.getUserModified(), 
								backupDataHolder.getSubCategoryId(), categoryId});
					}
					else{
						// This insert builds its SQL by concatenation. The sqlEscape result is
						// placed without surrounding quotes, so it must form a complete SQL
						// literal. branch_open goes through escapeQuotes inside quotes, and custom
						// and user_modified are forced to 'Y'.
						db.execSQL("insert into gk_sub_category(_id, name, category_id, custom, when_updated, user_modified, branch_open, is_updated) values(" +
								backupDataHolder.getSubCategoryId()+","+Utility.sqlEscape(backupDataHolder.getSubCategoryNm())+","+backupDataHolder.getCategoryId()+",'Y',"+backupDataHolder.getWhenUpdated()+",'Y','"
								+escapeQuotes(backupDataHolder.getBranchOpen())+"','N');");
					}
					
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			// Items use the same existence test and update-or-insert pattern as categories, in one
			// transaction.
			if(itemList != null && itemList.size() > 0) {
				boolean recordExists = false;
				db.beginTransaction();
				for(int i=0;i<itemList.size();i++){
					recordExists = false;
					BackupDataHolder backupDataHolder = (BackupDataHolder)itemList.get(i);
					String[] bindArgs = new String[]{new Long(backupDataHolder.getItemId()).toString()};
					restoredData = db.rawQuery("select 1 from gk_item where _id = ?;",bindArgs);
					if(restoredData!= null && restoredData.getCount() > 0)
						recordExists = true;
					if(restoredData != null) restoredData.close();
					if(recordExists) {
						// Bind values follow the order of the ? marks. taxable3 comes before
						// taxable2 in both the SQL and the argument array, so reordering one
						// without the other swaps the two columns.
						db.execSQL("update gk_item set name=?," +
								"category_id=?," +
								"sub_category_id=?," +
								"price=?," +
								"size=?," +
								"unit_id=?," +
								"taxable=?," +
								"generic=?," +
								"generic_unit_type=?," +
								"fav=?," +
								"custom=?," +
								"barcode_type=?," +
								"barcode_value=?," +
								"when_updated=?," +
								"deleted=?," +
								"user_modified=?," +
								"setting1=?," +
								"setting2=?," +
								"sync_item_id=?," +
								"brand_item_unit_id=?," +
								"is_updated = 'N'," +
								"taxable3 = ?," +
								"taxable2 = ?," +
								"has_photo = ?," +
								"photo_location = ?" +
								" where _id=?;", new Object[] { backupDataHolder.getItemName(), backupDataHolder.getCategoryId(), backupDataHolder.getSubCategoryId(), backupDataHolder.getItemPrice(),
								backupDataHolder.getItemSize(), backupDataHolder.getItemUnitId(),backupDataHolder.getItemTaxable(), backupDataHolder.getIsGeneric(),
								backupDataHolder.getGenericUnitType(),backupDataHolder.getFav(),backupDataHolder.getCustom(),backupDataHolder.getBarcodeType(), backupDataHolder.getBarcodeValue(), 
								backupDataHolder.getWhenUpdated(),backupDataHolder.getItemDeleted(), backupDataHolder.getUserModified(), backupDataHolder.getItemSetting1(), 
								backupDataHolder.getItemSetting2(),backupDataHolder.getSyncItemId(),backupDataHolder.getBrandItemUnitId(), backupDataHolder.getItemTaxable3(),backupDataHolder.getItemTaxable2(),
								backupDataHolder.getHasPhoto(),backupDataHolder.getPhotoLocation(), backupDataHolder.getItemId() });
					}
					else{
						// The insert forces generic 'Y', custom 'Y' and is_updated 'N'. It writes
						// no size, unit_id, setting1, setting2 or sync_item_id, so those columns
						// get whatever the table gives omitted columns.
						db.execSQL("insert into GK_ITEM (_id,name,category_id,sub_category_id,fav,generic,price,when_updated,barcode_type,barcode_value," +
								"taxable,deleted,custom,user_modified, is_updated, taxable3, taxable2, generic_unit_type, brand_item_unit_id, has_photo, photo_location)" +
								"values(?,?,?,?,?,'Y',?,?,?,?,?,?,'Y',?,'N',?,?,?,?,?,?);",new Object[]{backupDataHolder.getItemId(),backupDataHolder.getItemName(),backupDataHolder.getCategoryId(),backupDataHolder.getSubCategoryId(),
								backupDataHolder.getFav(),backupDataHolder.getItemPrice(),backupDataHolder.getWhenUpdated(), backupDataHolder.getBarcodeType(), 
								backupDataHolder.getBarcodeValue(), backupDataHolder.getItemTaxable(), backupDataHolder.getItemDeleted(),backupDataHolder.getUserModified(),
								backupDataHolder.getItemTaxable3(),backupDataHolder.getItemTaxable2(), backupDataHolder.getGenericUnitType(),backupDataHolder.getBrandItemUnitId(), 
								backupDataHolder.getHasPhoto(),backupDataHolder.getPhotoLocation()});
					}
					
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			// Merchants are not looked up first; the custom flag alone decides between update and
			// insert.
			if(merchantList != null && merchantList.size() > 0) {
				db.beginTransaction();
				for(int i=0;i<merchantList.size();i++){
					BackupDataHolder backupDataHolder = (BackupDataHolder)merchantList.get(i);
					
					// The null test comes first, so the string calls never run on null. A custom
					// value of null, N in any case, or blank sends the merchant to an in-place
					// update by _id; if no row has that _id, the update changes nothing. Any other
					// value takes the insert path.
					if(backupDataHolder.getCustom() == null || backupDataHolder.getCustom().equalsIgnoreCase("N") || backupDataHolder.getCustom().trim().equalsIgnoreCase(""))
					{
					    // Every value is concatenated into the SQL: sqlEscape results stand alone
					    // as literals, escapeQuotes results are wrapped in quotes here, and
					    // numbers are bare. user_modified is set to 'Y', so the next readAll picks
					    // this merchant up.
					    db.execSQL("update gk_merchant set name = "+Utility.sqlEscape(backupDataHolder.getMerchantName())+" " +
					    		", merchant_url = " + Utility.sqlEscape(backupDataHolder.getMerchantUrl()) +
                         ", flyer_url = " + Utility.sqlEscape(backupDataHolder.getFlyerUrl()) +
					    		", user_modified = 'Y', " +
					    		"when_updated = "+backupDataHolder.getWhenUpdated()+" " +
					    		", phone = "+backupDataHolder.getPhone() +
					    		" , note = "+Utility.sqlEscape(backupDataHolder.getNote())+"" +
					    		", barcode_type = '"+escapeQuotes(backupDataHolder.getBarcodeType())+"', barcode_value = '"+escapeQuotes(backupDataHolder.getBarcodeValue())+"', has_icon = '"+escapeQuotes(backupDataHolder.getHasMerchantIcon())+"', icon_name = "+Utility.sqlEscape(backupDataHolder.getMerchantIconName())+", is_updated = 'N' where _id = "+backupDataHolder.getMerchantId()+";");
					}
					else{
						// Inserted merchants take when_updated from Utility.getEasternTimeInMillis,
						// not from the backup.
						db.execSQL("insert into GK_MERCHANT(_id, name, has_icon, custom, icon_name, merchant_url, flyer_url, phone, note, user_modified, when_updated) values("
								+backupDataHolder.getMerchantId()+"," +
								Utility.sqlEscape(backupDataHolder.getMerchantName())+"," +
								"'"+escapeQuotes(backupDataHolder.getHasMerchantIcon())+"'," +
								"'Y'," +
								Utility.sqlEscape(backupDataHolder.getMerchantIconName())+"," +
								Utility.sqlEscape(backupDataHolder.getMerchantUrl())+"," +
								Utility.sqlEscape(backupDataHolder.getFlyerUrl())+"," +
								backupDataHolder.getPhone()+"," +
								Utility.sqlEscape(backupDataHolder.getNote())+"," +
								"'Y'" +
								","+Utility.getEasternTimeInMillis()+");");
					}
					
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			
				
			// List items are deleted before their lists, and both tables are emptied before any
			// insert. From here on these tables hold only restored rows, or none when the Map has
			// no lists.
			db.execSQL("delete from gk_shopping_list_item;");
			db.execSQL("delete from gk_shopping_list;");
			if(shoppingListList != null && shoppingListList.size() > 0) {
				db.beginTransaction();
				for(int i=0;i<shoppingListList.size();i++){
					BackupDataHolder backupDataHolder = (BackupDataHolder)shoppingListList.get(i);
					// card_id is written as null and deleted as 'N' for every list, whatever the
					// holder carries. The nine ? marks are bound in the array's order, so any
					// column added to the SQL needs its value at the same position.
					db.execSQL("insert into gk_shopping_list(_id, merchant_id, name, list_type, card_id, aisle_order_id, export_list_enabled, sync_list, deleted, when_updated, is_updated, recipe_id) " +
							"values(?,?,?,?,null,?,?,?,'N',?,'N',?);", new Object[]{backupDataHolder.getShoppingListId(),
							backupDataHolder.getMerchantId(), backupDataHolder.getShoppingListName(), backupDataHolder.getListType(),
							backupDataHolder.getAisleOrderId(), backupDataHolder.getExportListEnabled(), backupDataHolder.getSyncList(),
							backupDataHolder.getWhenUpdated(), backupDataHolder.getShoppingListId()});
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			
			if(shoppingListItemList != null && shoppingListItemList.size() > 0) {
				db.beginTransaction();
				for(int i=0;i<shoppingListItemList.size();i++){
					BackupDataHolder backupDataHolder = (BackupDataHolder)shoppingListItemList.get(i);
					// Unlike the other restored tables, is_updated is copied from the holder here
					// rather than forced to 'N'. The fourteen ? marks are bound in array order.
					db.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id, sub_category_id, category_id,item_id,quantity,note,checked,deleted, when_updated, is_updated, coupon, " +
							"coupon_type_id, coupon_type_value, unit_price) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?);" , new Object[]{backupDataHolder.getShoppingListId(),backupDataHolder.getSubCategoryId(),
						backupDataHolder.getCategoryId(),backupDataHolder.getItemId(),backupDataHolder.getQuantity(),backupDataHolder.getNote(),backupDataHolder.getChecked(),
						backupDataHolder.getShoppingListItemDeleted(), backupDataHolder.getWhenUpdated(), backupDataHolder.getIsUpdated(),backupDataHolder.getCoupon(),
						backupDataHolder.getCouponTypeId(), backupDataHolder.getCouponTypeValue(),backupDataHolder.getShoppingListItemUnitPrice() });		
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			
			// Aisle orders are cleared whether or not the Map has any; lists left without aisle
			// order rows get fresh ones further down.
			db.execSQL("delete from gk_aisle_order;");
			if(aisleOrderList != null && aisleOrderList.size() > 0) {
				db.beginTransaction();
				for(int i=0;i<aisleOrderList.size();i++){
					BackupDataHolder backupDataHolder = (BackupDataHolder)aisleOrderList.get(i);
					// The aisle order _id comes from the holder's ShoppingListId, matching how
					// readAll stored it.
					db.execSQL("insert into GK_AISLE_ORDER (_id,category_id,position,aisle_open,show_aisle, is_updated, when_updated)" +
							"values(?,?,?,?,?, 'N',?);",new Object[]{backupDataHolder.getShoppingListId(),backupDataHolder.getCategoryId(),
						backupDataHolder.getPosition(),backupDataHolder.getAisleOpen(), backupDataHolder.getShowAisle(), backupDataHolder.getWhenUpdated()});
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			// Recipes are replaced in full, and their insert concatenates values the same way the
			// subcategory insert does.
			db.execSQL("delete from gk_recipe;");
			
			if(recipeList != null && recipeList.size() > 0) {
				db.beginTransaction();
				for(int i=0;i<recipeList.size();i++){
					BackupDataHolder backupDataHolder = (BackupDataHolder)recipeList.get(i);
					db.execSQL("insert into gk_recipe(_id, name, directions, preparation_time, serving_size, recipe_url, recipe_photo_1, recipe_icon_location, when_updated, is_updated) " +
							"values(" +
							backupDataHolder.getRecipeId()+"," +
							Utility.sqlEscape(backupDataHolder.getRecipeName())+"," +
							Utility.sqlEscape(backupDataHolder.getDirections())+"," +
							Utility.sqlEscape(backupDataHolder.getPreparationTime())+"," +
							backupDataHolder.getServingSize()+"," +
							Utility.sqlEscape(backupDataHolder.getRecipeUrl())+"," +
							Utility.sqlEscape(backupDataHolder.getRecipePhoto1())+"," +
							Utility.sqlEscape(backupDataHolder.getRecipePhotoLocation())+"," +
							backupDataHolder.getWhenUpdated()+"," +
							"'N');");
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			db.execSQL("delete from gk_list_price_history;");
			if(listPriceHistoryList != null && listPriceHistoryList.size() > 0) {
				db.beginTransaction();
				for(int i=0;i<listPriceHistoryList.size();i++){
					BackupDataHolder backupDataHolder = (BackupDataHolder)listPriceHistoryList.get(i);
					// The field pairing mirrors readAll: ShoppingListId to _id,
					// ShoppingListItemUnitPrice to price, ListPriceUpdatedDate to
					// date_updated_string. Category ids written here are realigned to the items
					// further down.
					db.execSQL("insert into gk_list_price_history (_id, item_id, sub_category_id, category_id, date_updated_string, price, when_updated, is_updated)values(?,?,?,?,?,?,?,'N');"
							, new Object[] {backupDataHolder.getShoppingListId(), backupDataHolder.getItemId(), backupDataHolder.getSubCategoryId(), 
							backupDataHolder.getCategoryId(), backupDataHolder.getListPriceUpdatedDate(), backupDataHolder.getShoppingListItemUnitPrice(),
							backupDataHolder.getWhenUpdated()});
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			if(restoredData != null) restoredData.close();
			
			restoredData = null;
			// Counter check: for each gk_id row, if the id right after the counter is already
			// taken, the counter jumps ahead. Example: item_id_user_seq 40 and gk_item has _id 41,
			// so the counter becomes 1540. Only id+1 is tested, so when it is free the counter
			// stays put even if later ids are taken.
			restoredData = db.rawQuery("SELECT item_id_user_seq from gk_id;", null);
			if(restoredData != null){
				// Unlike the next four steps, this one begins its transaction whenever the query
				// returns a cursor, so it also opens and commits an empty transaction when gk_id
				// has no rows.
				db.beginTransaction();
				if(restoredData.moveToFirst()){
					do{
						long id = restoredData.getLong(restoredData.getColumnIndex("item_id_user_seq"));
						cursor = db.rawQuery("SELECT 1 from gk_item where _id = "+(id+1)+";", null);
						if(cursor != null && cursor.getCount() > 0)
							db.execSQL("update gk_id set item_id_user_seq = "+(id+1500)+";");
						if(cursor != null) cursor.close();
					}while(restoredData.moveToNext());
				}
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			
			if(restoredData != null) restoredData.close();
			
			restoredData = null;
			// Same test for categories, with a jump of 100: counter 7 with category 8 present
			// gives 107.
			restoredData = db.rawQuery("SELECT category_id_user_seq from gk_id;", null);
			if(restoredData != null && restoredData.moveToFirst()){
				db.beginTransaction();
				do{
					long id = restoredData.getLong(restoredData.getColumnIndex("category_id_user_seq"));
					cursor = db.rawQuery("SELECT 1 from gk_category where _id = "+(id+1)+";", null);
					if(cursor != null && cursor.getCount() > 0)
						db.execSQL("update gk_id set category_id_user_seq = "+(id+100)+";");
					if(cursor != null) cursor.close();
				}while(restoredData.moveToNext());
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			
			if(restoredData != null) restoredData.close();
			
			restoredData = null;
			// Subcategories jump by 200: counter 30 with subcategory 31 present gives 230.
			restoredData = db.rawQuery("SELECT sub_category_id_user_seq from gk_id;", null);
			if(restoredData != null && restoredData.moveToFirst()){
				db.beginTransaction();
				do{
					long id = restoredData.getLong(restoredData.getColumnIndex("sub_category_id_user_seq"));
					cursor = db.rawQuery("SELECT 1 from gk_sub_category where _id = "+(id+1)+";", null);
					if(cursor != null && cursor.getCount() > 0)
						db.execSQL("update gk_id set sub_category_id_user_seq = "+(id+200)+";");
					if(cursor != null) cursor.close();
				}while(restoredData.moveToNext());
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			if(restoredData != null) restoredData.close();
			
			
			restoredData = null;
			// Shopping lists jump by 2000: counter 4 with list 5 present gives 2004.
			restoredData = db.rawQuery("SELECT list_id_user_seq from gk_id;", null);
			if(restoredData != null && restoredData.moveToFirst()){
				db.beginTransaction();
				do{
					long id = restoredData.getLong(restoredData.getColumnIndex("list_id_user_seq"));
					cursor = db.rawQuery("SELECT 1 from gk_shopping_list where _id = "+(id+1)+";", null);
					if(cursor != null && cursor.getCount() > 0)
						db.execSQL("update gk_id set list_id_user_seq = "+(id+2000)+";");
					if(cursor != null) cursor.close();
				}while(restoredData.moveToNext());
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			if(restoredData != null) restoredData.close();
			
			
			restoredData = null;
			// Merchants jump by 100 when gk_merchant already holds id+1. The aisle order counter
			// gets no such check.
			restoredData = db.rawQuery("SELECT merchant_id_user_seq from gk_id;", null);
			if(restoredData != null && restoredData.moveToFirst()){
				db.beginTransaction();
				do{
					long id = restoredData.getLong(restoredData.getColumnIndex("merchant_id_user_seq"));
					cursor = db.rawQuery("SELECT 1 from gk_merchant where _id = "+(id+1)+";", null);
					if(cursor != null && cursor.getCount() > 0)
						db.execSQL("update gk_id set merchant_id_user_seq = "+(id+100)+";");
					if(cursor != null) cursor.close();
				}while(restoredData.moveToNext());
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			if(restoredData != null) restoredData.close();
			
			restoredData = null;
			// A list with no gk_aisle_order row at all gets one row per category. Each row takes
			// its position from the category's sort_order, sets both flags 'Y' and is_updated 'Y',
			// and stamps the value of Utility.getEasternTimeInMillis.
			restoredData = db.rawQuery("select _id from gk_shopping_list where _id NOT IN (select distinct _id from gk_aisle_order);", null);
			if(restoredData != null && restoredData.moveToFirst()){
				db.beginTransaction();
				do{
					siId = restoredData.getLong(restoredData.getColumnIndex("_id"));
			    	// One INSERT ... SELECT writes a row for every gk_category row. siId is a long
			    	// from the cursor, so concatenating it adds only digits.
			    	db.execSQL("insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated)"
					+" select "+siId+", _id, sort_order, 'Y', 'Y'," + Utility.getEasternTimeInMillis() + ",'Y' from gk_category;");
				}while(restoredData.moveToNext());
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			if(restoredData != null) restoredData.close();
			
			restoredData = null;
			// Finds (_id, item_id) pairs that occur more than once among list items.
			restoredData = db.rawQuery("select temp._id as listId, temp.item_id as itemId " +
					" from (select _id, item_id, count(*) as cnt from gk_shopping_list_item group by _id, item_id) temp where temp.cnt > 1;", null);
			if(restoredData != null && restoredData.moveToFirst()){
				do{
					// The pair's _id, read through the listId alias of the grouped subquery.
					siId = restoredData.getLong(restoredData.getColumnIndex("listId"));
					long itemId = restoredData.getLong(restoredData.getColumnIndex("itemId"));
					// limit 1 reads one row of the pair. Its category and subcategory decide which
					// copies the delete below matches.
					cursor = db.rawQuery("select _id, item_id, category_id, sub_category_id from gk_shopping_list_item where _id = "+siId+" and item_id = "+itemId+" limit 1;", null);
					if(cursor != null && cursor.getCount() > 0) {
						if(cursor.moveToFirst()) {
							do{
								long id = cursor.getLong(cursor.getColumnIndex("_id"));
								long itemid = cursor.getLong(cursor.getColumnIndex("item_id"));
								long catId = cursor.getLong(cursor.getColumnIndex("category_id"));
								long subCatId = cursor.getLong(cursor.getColumnIndex("sub_category_id"));
								// The delete matches the four column values of the one row read,
								// but keeps the pair's row with the highest rowid, so one copy
								// remains.
								db.execSQL("delete from gk_shopping_list_item where _id = "+id+" and item_id = "+itemid+" and category_id = "+catId+" and sub_category_id = "+subCatId+" and rowid <> (select max(rowid) from gk_shopping_list_item where _id = "+id+" and item_id = "+itemid+");");
							}while(cursor.moveToNext());
						}
					}
					if(cursor != null) cursor.close();
				}while(restoredData.moveToNext());
			}
			if(restoredData != null) restoredData.close();
			// Realigns every list item to its item's current category and subcategory. When no
			// gk_item row matches item_id, both subqueries give NULL.
			db.execSQL("update gk_shopping_list_item set category_id = (select category_id from gk_item where _id = item_id), sub_category_id = (select sub_category_id from gk_item where _id = item_id);");
			// The same realignment for price history rows.
			db.execSQL("update gk_list_price_history set category_id = (select category_id from gk_item where _id = item_id), sub_category_id = (select sub_category_id from gk_item where _id = item_id);");
			// Deletes list items whose item, category and subcategory combination belongs to no
			// item. The parts are joined with | into one text key for the NOT IN test. If any part
			// is NULL the key is NULL, NOT IN then yields NULL, and this statement keeps the row.
			db.execSQL("delete from gk_shopping_list_item where (item_id||'|'||category_id||'|'||sub_category_id) NOT IN (select (gi._id||'|'||gi.category_id||'|'||gi.sub_category_id) from gk_item gi);");
			// Keeps only list items joined to an item with the same category and subcategory; the
			// key adds the list _id to the three item values.
			db.execSQL("delete from gk_shopping_list_item where (_id||'|'||item_id||'|'||category_id||'|'||sub_category_id) NOT IN (select (gsli._id||'|'||gsli.item_id||'|'||gsli.category_id||'|'||gsli.sub_category_id) from gk_shopping_list_item gsli, gk_item gi where gsli.item_id = gi._id and gsli.category_id = gi.category_id and gsli.sub_category_id = gi.sub_category_id);");
			// Deletes non-custom subcategories that no item refers to. If any gk_item row has a
			// NULL sub_category_id, the NOT IN test is never true and this statement deletes
			// nothing.
			db.execSQL("delete from gk_sub_category  where _id IN (select distinct gsc._id from gk_sub_category gsc where gsc._id NOT IN (select sub_category_id from gk_item ) and gsc.custom = 'N');");
			// Drops list items that point at a missing item or at one whose deleted flag is 'Y'.
			// An item whose deleted value is NULL also fails the <> test, so its list items are
			// dropped too.
			db.execSQL("delete from gk_shopping_list_item where item_id NOT IN (select gi._id from gk_item gi where gi.deleted <> 'Y');");
			// Drops list items whose subcategory no longer exists, including subcategories just
			// removed by the statements above.
			db.execSQL("delete from gk_shopping_list_item where sub_category_id NOT IN (select gsc._id from gk_sub_category gsc);");
			// Repeats the item key test after the subcategory cleanup.
			db.execSQL("delete from gk_shopping_list_item where item_id||'|'||category_id||'|'||sub_category_id NOT IN (select gi._id||'|'||gi.category_id||'|'||gi.sub_category_id from gk_item gi);");
			// Tests each list item's category and subcategory against gk_sub_category, whose key
			// is built from its own category_id and _id.
			db.execSQL("delete from gk_shopping_list_item where category_id||'|'||sub_category_id NOT IN (select gi.category_id||'|'||gi._id from gk_sub_category gi);");
			// Rewrites the names of one fixed unit row on every restore.
			db.execSQL("update gk_unit set name='Gram', plural_name='grams', short_name='gms', temp='gms.' where _id=41;");
			// Inserts a fixed currency row with _id 1000. As with every statement in this try
			// block, if it throws, the statements after it are skipped and only the catch and
			// finally run.
			db.execSQL("insert into gk_currency(_id, country_cd, price_cd, country, price_detail, unicode)  values(1000,'XXX','','Other',null,null);");
			//unicode update
			db.execSQL("update gk_currency set unicode='$' where price_cd = 'AUD' or price_cd = 'CAD' or price_cd = 'MXN' or price_cd = 'TWD' or price_cd = 'NZD' or price_cd = 'USD' or price_cd = 'SGD';");
			// Each statement sets the symbol text for one price_cd. A code missing from
			// gk_currency matches no row, and the table is unchanged.
			db.execSQL("update gk_currency set unicode='\u20ac' where price_cd = 'EUR';");
			db.execSQL("update gk_currency set unicode='\u03ef' where price_cd = 'THB';");
			db.execSQL("update gk_currency set unicode='\u5713' where price_cd = 'HKD';");
			db.execSQL("update gk_currency set unicode='\u20b1' where price_cd = 'PHP';");
			db.execSQL("update gk_currency set unicode='\u00a3' where price_cd = 'GBP';");
			db.execSQL("update gk_currency set unicode='\u00a5' where price_cd = 'JPY';");
			db.execSQL("update gk_currency set unicode='R' where price_cd = 'INR';");
			
			//price_detail update
			db.execSQL("update gk_currency set price_detail = 'AU' where country_cd =\t'AUS'");
			// Each statement maps one three-letter country_cd to a two-letter price_detail. The \t
			// in the Java string becomes a tab in the SQL, which SQLite reads as whitespace, so
			// the test is a plain equality.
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
			
			// Last pass over every list: within a list, duplicate gk_aisle_order rows for the same
			// category are cut down to the one with the highest rowid. Example: list 3 has
			// category 8 at rowids 50 and 90, so rowid 50 is deleted.
			restoredData = db.rawQuery("select distinct _id from gk_shopping_list;", null);
			if(restoredData != null && restoredData.getCount() > 0){
				if(restoredData.moveToFirst()) {
					do{
						siId = restoredData.getLong(restoredData.getColumnIndex("_id"));
						String sql = "DELETE FROM gk_aisle_order WHERE rowid NOT IN" +
								"(SELECT MAX(rowid) FROM gk_aisle_order where _id = "+siId+" GROUP BY category_id) and _id = "+siId+";";
						// The subquery takes the highest rowid for each category of this list. The
						// outer delete is limited to this list, so other lists' rows are
						// untouched.
						db.execSQL(sql);sql=null;
					}while(restoredData.moveToNext());
				}
			}
			if(restoredData != null) restoredData.close();
	    }catch(Exception e){
		// Logs and swallows the exception. Nothing is rethrown, so the caller sees a normal
		// return.
		Log.d("BackupRestoreDAO", "Exception caught while restoring data:"+e);
	    }finally{
			// Closes whichever cursors an exception left open.
			if(restoredData != null) restoredData.close();
			if(cursor != null) cursor.close();
	    	// If a step failed inside a batch, its transaction is still open. It is marked
	    	// successful and ended here, so the rows that batch wrote before the failure are
	    	// committed, not rolled back.
	    	if(db.inTransaction()){
				db.setTransactionSuccessful();
				db.endTransaction();
	    	}
	    }	
    }

}
