/*
 * Copies the app's settings and the user-edited catalogue and list rows out of a local SQLite
 * database into a flat list of ItemRecord objects, and writes such records back in. loadAll reads
 * each table in turn and tags every record with a backup type naming its table. restore expects a
 * Map from those same tags to lists of records. During restore, custom records get fresh ids from
 * counters kept in gk_id, and each new id is rewritten into every dependent record not yet
 * written. So categories must go in before subcategories, those before items, and items and lists
 * before list items, aisle orders and app settings.
 */
package com.ixnonix.backup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnonix.database.Utility;
import com.ixnonix.model.ItemRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The only state is the database handle, and no transaction is opened here, so each statement
 * either method runs takes effect on its own.
 */
public class LegacyBackupRestoreDAO {

    /**
     * Supplied by the caller and never closed here; each method opens cursors on it and closes
     * them itself.
     */
    private SQLiteDatabase db = null;

    /**
     * The handle is stored as given; a null one makes the first statement in either method throw,
     * which that method's catch block absorbs (loadAll then returns null).
     */
    public LegacyBackupRestoreDAO(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns a raw List that mixes records from eight tables in this order: app, item, category,
     * subcategory, shopping list, shopping list item, id and aisle order. Each record fills only
     * the setters for its own table and carries a backup type string that restore uses as its map
     * key. gk_item, gk_category and gk_sub_category give only rows whose user_modified is 'Y'; the
     * other tables are read in full. Callers must tell null (failure) from an empty list (nothing
     * to back up).
     */
    public List loadAll() {

        // One variable is reused for every query; the finally block can only close whichever
        // cursor it holds last.
        Cursor c = null;
        List backupList = new ArrayList();

        try {

            // Every row of gk_app is read, with no filter, and mapped field by field.
            c = db.rawQuery("select * from gk_app;", null);
            if (c != null) {
                // moveToFirst returns false on an empty result, which skips the do-while so no
                // blank record is added.
                if (c.moveToFirst()) {
                    do {
                        ItemRecord appRecord = new ItemRecord();
                        appRecord.setDefaultWeightUnit(c.getString(c.getColumnIndex("default_weight_unit")));
                        appRecord.setNewSyncUpdate(c.getString(c.getColumnIndex("new_sync_update")));
                        appRecord.setSyncEnabled(c.getString(c.getColumnIndex("sync_enabled")));

                        appRecord.setSyncUserId(c.getString(c.getColumnIndex("sync_user_id")));
                        appRecord.setSearchDefaultSetting(c.getString(c.getColumnIndex("search_default_setting")));

                        appRecord.setUserLocation(c.getString(c.getColumnIndex("user_location")));
                        appRecord.setDetectProximity(c.getString(c.getColumnIndex("detect_proximity")));
                        appRecord.setAuthorized(c.getString(c.getColumnIndex("authorized")));
                        // Dates are read as longs; restore does not write these back but sets both
                        // dates to the current time.
                        appRecord.setLastExportDate(c.getLong(c.getColumnIndex("last_export_dt")));
                        appRecord.setLastImportDate(c.getLong(c.getColumnIndex("last_import_dt")));
                        appRecord.setListExportingEnabled(c.getString(c.getColumnIndex("list_exporting_enabled")));
                        appRecord.setListImportingEnabled(c.getString(c.getColumnIndex("list_importing_enabled")));
                        appRecord.setPollInterval(c.getInt(c.getColumnIndex("poll_interval")));
                        appRecord.setExportErrorComment(c.getString(c.getColumnIndex("export_error_comment")));
                        appRecord.setImportErrorComment(c.getString(c.getColumnIndex("import_error_comment")));
                        appRecord.setGlobalTaxable(c.getString(c.getColumnIndex("taxable")));
                        appRecord.setGlobalTaxRate(c.getFloat(c.getColumnIndex("taxable_rate")));
                        appRecord.setSpecialTaxRate(c.getFloat(c.getColumnIndex("spl_taxable_rt")));
                        appRecord.setDefaultListId(c.getInt(c.getColumnIndex("default_list_id")));
                        appRecord.setCurrencyId(c.getInt(c.getColumnIndex("currency_id")));
                        appRecord.setAcceptTerms(c.getString(c.getColumnIndex("accept_terms")));
                        appRecord.setVersion(c.getString(c.getColumnIndex("version")));
                        // The tag must match the key restore looks up; 'app' is read back into
                        // appImportList.
                        appRecord.setBackupType("app");
                        backupList.add(appRecord);

                    } while (c.moveToNext());
                }
            }

            // Closed before c is reassigned, since the finally block only reaches the last cursor;
            // without this each earlier cursor would stay open.
            if (c != null) c.close();

            // Only rows the user changed are taken, so untouched built-in items are not part of
            // the backup.
            c = db.rawQuery("Select _id, category_id, sub_category_id, name, price, size, unit_id, photo_location, has_photo, taxable, generic , generic_unit_type, fav, custom, barcode_type, barcode_value, when_updated, deleted, user_modified, setting1, setting2, sync_item_id, brand_item_unit_id from gk_item where user_modified='Y';", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        ItemRecord itemRecord = new ItemRecord();
                        itemRecord.setItemId(c.getInt(c.getColumnIndex("_id")));
                        itemRecord.setCategoryId(c.getInt(c.getColumnIndex("category_id")));
                        itemRecord.setSubCategoryId(c.getInt(c.getColumnIndex("sub_category_id")));

                        itemRecord.setItemName(c.getString(c.getColumnIndex("name")));
                        itemRecord.setItemPrice(c.getFloat(c.getColumnIndex("price")));
                        itemRecord.setItemSize(c.getFloat(c.getColumnIndex("size")));

                        itemRecord.setItemUnitId(c.getInt(c.getColumnIndex("unit_id")));
                        itemRecord.setPhotoLocation(c.getString(c.getColumnIndex("photo_location")));
                        itemRecord.setHasPhoto(c.getString(c.getColumnIndex("has_photo")));
                        itemRecord.setItemTaxable(c.getString(c.getColumnIndex("taxable")));
                        itemRecord.setIsGeneric(c.getString(c.getColumnIndex("generic")));
                        itemRecord.setGenericUnitType(c.getString(c.getColumnIndex("generic_unit_type")));

                        itemRecord.setFav(c.getString(c.getColumnIndex("fav")));
                        itemRecord.setCustomItem(c.getString(c.getColumnIndex("custom")));
                        itemRecord.setBarcodeType(c.getString(c.getColumnIndex("barcode_type")));
                        itemRecord.setBarcodeValue(c.getString(c.getColumnIndex("barcode_value")));
                        itemRecord.setItemWhenUpdated(c.getLong(c.getColumnIndex("when_updated")));
                        itemRecord.setItemDeleted(c.getString(c.getColumnIndex("deleted")));
                        itemRecord.setItemUserModified(c.getString(c.getColumnIndex("user_modified")));
                        itemRecord.setItemSetting1(c.getString(c.getColumnIndex("setting1")));
                        itemRecord.setItemSetting2(c.getString(c.getColumnIndex("setting2")));
                        itemRecord.setSyncItemId(c.getInt(c.getColumnIndex("sync_item_id")));
                        itemRecord.setBrandItemUnitId(c.getInt(c.getColumnIndex("brand_item_unit_id")));
                        // Item records keep their original _id; restore matches list items against
                        // it before a custom item gets a new id.
                        itemRecord.setBackupType("item");
                        backupList.add(itemRecord);
                    } while (c.moveToNext());
                }
            }
            if (c != null) c.close();

            // Category records keep _id and the custom flag; restore updates built-in rows by that
            // _id and reinserts custom ones under a new id.
            c = db.rawQuery("select * from gk_category where user_modified='Y';", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        ItemRecord categoryRecord = new ItemRecord();
                        categoryRecord.setCategoryId(c.getInt(c.getColumnIndex("_id")));
                        categoryRecord.setCategoryNm(c.getString(c.getColumnIndex("name")));
                        categoryRecord.setCustomCategory(c.getString(c.getColumnIndex("custom")));
                        categoryRecord.setCategoryImageName(c.getString(c.getColumnIndex("image_name")));
                        categoryRecord.setCategorySortOrder(c.getInt(c.getColumnIndex("sort_order")));
                        categoryRecord.setCategoryDeleted(c.getString(c.getColumnIndex("deleted")));
                        categoryRecord.setCategoryWhenUpdated(c.getLong(c.getColumnIndex("when_updated")));
                        categoryRecord.setCategoryUserModified(c.getString(c.getColumnIndex("user_modified")));
                        categoryRecord.setBackupType("category");
                        backupList.add(categoryRecord);

                    } while (c.moveToNext());
                }
            }
            if (c != null) c.close();

            // Subcategory records keep both their own _id and category_id, the pair restore uses
            // to find the row to update.
            c = db.rawQuery("select * from gk_sub_category where user_modified='Y';", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        ItemRecord subCategoryRecord = new ItemRecord();
                        subCategoryRecord.setSubCategoryId(c.getInt(c.getColumnIndex("_id")));
                        subCategoryRecord.setSubCategoryNm(c.getString(c.getColumnIndex("name")));
                        subCategoryRecord.setCategoryId(c.getInt(c.getColumnIndex("category_id")));
                        subCategoryRecord.setCustomSubCategory(c.getString(c.getColumnIndex("custom")));
                        subCategoryRecord.setSubCategorySortOrder(c.getInt(c.getColumnIndex("sort_order")));
                        subCategoryRecord.setSubCategoryWhenUpdated(c.getLong(c.getColumnIndex("when_updated")));
                        subCategoryRecord.setSubCategoryUserModified(c.getString(c.getColumnIndex("user_modified")));
                        subCategoryRecord.setBranchOpen(c.getString(c.getColumnIndex("branch_open")));
                        subCategoryRecord.setBackupType("subcategory");
                        backupList.add(subCategoryRecord);


                    } while (c.moveToNext());
                }
            }
            if (c != null) c.close();

            // Every list is saved, including the system list with _id 1, which restore treats
            // separately.
            c = db.rawQuery("select * from gk_shopping_list;", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        ItemRecord listRecord = new ItemRecord();
                        listRecord.setShoppingListId(c.getInt(c.getColumnIndex("_id")));
                        listRecord.setShoppingListName(c.getString(c.getColumnIndex("name")));
                        listRecord.setMerchantId(c.getInt(c.getColumnIndex("merchant_id")));
                        listRecord.setListType(c.getString(c.getColumnIndex("list_type")));
                        listRecord.setCardId(c.getInt(c.getColumnIndex("card_id")));
                        listRecord.setAisleOrderId(c.getInt(c.getColumnIndex("aisle_order_id")));
                        listRecord.setExportListEnabled(c.getString(c.getColumnIndex("export_list_enabled")));
                        listRecord.setSyncList(c.getString(c.getColumnIndex("sync_list")));
                        listRecord.setShoppingListWhenUpdated(c.getLong(c.getColumnIndex("when_updated")));
                        listRecord.setSyncListId(c.getInt(c.getColumnIndex("sync_list_id")));
                        listRecord.setBackupType("shoppinglist");
                        backupList.add(listRecord);
                    } while (c.moveToNext());
                }
            }
            if (c != null) c.close();

            c = db.rawQuery("select * from gk_shopping_list_item;", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        ItemRecord listItemRecord = new ItemRecord();
                        // The list item's _id column is read into the shopping list id field.
                        // restore matches that field against list ids and writes it back into _id,
                        // so in this code a list item row's _id holds its list's id.
                        listItemRecord.setShoppingListId(c.getInt(c.getColumnIndex("_id")));
                        listItemRecord.setItemId(c.getInt(c.getColumnIndex("item_id")));
                        listItemRecord.setCategoryId(c.getInt(c.getColumnIndex("category_id")));
                        listItemRecord.setSubCategoryId(c.getInt(c.getColumnIndex("sub_category_id")));
                        listItemRecord.setChecked(c.getString(c.getColumnIndex("checked")));
                        listItemRecord.setShoppingListItemDeleted(c.getString(c.getColumnIndex("deleted")));
                        listItemRecord.setShoppingListItemUnitPrice(c.getFloat(c.getColumnIndex("unit_price")));
                        listItemRecord.setNote(c.getString(c.getColumnIndex("note")));
                        listItemRecord.setCoupon(c.getString(c.getColumnIndex("coupon")));
                        listItemRecord.setCouponTypeId(c.getInt(c.getColumnIndex("coupon_type_id")));
                        listItemRecord.setCouponTypeValue(c.getFloat(c.getColumnIndex("coupon_type_value")));
                        listItemRecord.setQuantity(c.getFloat(c.getColumnIndex("quantity")));
                        listItemRecord.setShoppingListItemWhenUpdated(c.getLong(c.getColumnIndex("when_updated")));
                        listItemRecord.setIsUpdated(c.getString(c.getColumnIndex("is_updated")));
                        listItemRecord.setBackupType("shoppinglistitem");
                        backupList.add(listItemRecord);
                    } while (c.moveToNext());
                }
            }
            if (c != null) c.close();

            // The user id sequence counters, one record for each gk_id row.
            c = db.rawQuery("select * from gk_id;", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        ItemRecord idRecord = new ItemRecord();
                        idRecord.setItemIdUserSeq(c.getInt(c.getColumnIndex("item_id_user_seq")));
                        idRecord.setCategoryIdUserSeq(c.getInt(c.getColumnIndex("category_id_user_seq")));
                        idRecord.setSubCategoryIdUserSeq(c.getInt(c.getColumnIndex("sub_category_id_user_seq")));
                        idRecord.setMerchantIdUserSeq(c.getInt(c.getColumnIndex("merchant_id_user_seq")));
                        idRecord.setAisleOrderIdUserSeq(c.getInt(c.getColumnIndex("aisle_order_id_user_seq")));
                        idRecord.setBackupType("id");
                        backupList.add(idRecord);

                    } while (c.moveToNext());
                }
            }
            if (c != null) c.close();

            // Aisle order rows; restore matches their _id against list ids and their category_id
            // against category ids. This last cursor is not closed inside the try block; the
            // finally block closes it.
            c = db.rawQuery("select * from gk_aisle_order;", null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        ItemRecord idRecord = new ItemRecord();
                        idRecord.setAisleId(c.getInt(c.getColumnIndex("_id")));
                        idRecord.setCategoryId(c.getInt(c.getColumnIndex("category_id")));
                        idRecord.setPosition(c.getInt(c.getColumnIndex("position")));
                        idRecord.setAisleOpen(c.getString(c.getColumnIndex("aisle_open")));
                        idRecord.setBackupType("aisleorder");
                        backupList.add(idRecord);
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            // Logs only the exception's text; no stack trace is recorded.
            Log.d("BackupRestoreDAO", "Exception caught while backing up legacy data is *************************:" + e);
            // Partial results are dropped, so a caller never receives a half-read backup as if it
            // were complete.
            backupList = null;
        } finally {
            // Runs on both paths: on success it closes the aisle order cursor, and on failure
            // whichever cursor c held when the exception was thrown.
            if (c != null) c.close();
        }
        // Null after a failure; otherwise the list, which is empty if every table was empty.
        return backupList;
    }

    /**
     * Takes a Map from backup type to a List of ItemRecord, keyed as loadAll tags them; a missing
     * key or an empty list skips that table's step. Records in the map are changed in place as ids
     * are reassigned, so afterwards the caller's lists hold the rewritten ids. Nothing is returned
     * and every exception inside the try block is swallowed, so a failure part way leaves the
     * statements already run in place with no signal to the caller.
     */
    public void restore(Map inputMap) {
        List appImportList;
        List idImportList;
        List categoryImportList;
        List subCategoryImportList;
        List itemImportList;
        List listImportList;
        List listItemImportList;
        List aisleOrderImportList;

        // These unchecked casts sit before the try block, so a value that is not a List throws
        // ClassCastException straight to the caller instead of being logged.
        appImportList = (List) inputMap.get("app");
        idImportList = (List) inputMap.get("id");
        categoryImportList = (List) inputMap.get("category");
        subCategoryImportList = (List) inputMap.get("subcategory");
        itemImportList = (List) inputMap.get("item");
        listImportList = (List) inputMap.get("shoppinglist");
        listItemImportList = (List) inputMap.get("shoppinglistitem");
        aisleOrderImportList = (List) inputMap.get("aisleorder");

        // Only the category image pass below opens a cursor; the finally block closes it.
        Cursor c = null;
        try {
            long categoryIdUserSeq;
            long subCategoryIdUserSeq;
            long itemIdUserSeq;
            long merchantIdUserSeq;
            long listIdUserSeq;

            // Restored rows get fresh ids in separate blocks above a base taken from
            // Utility.randomId. Items start at the base, categories 25000 above it, and
            // subcategories, merchants and lists each 2000 further up. Every counter is raised
            // before use, so with a base of 100000 the first new item is 100001, category 125001,
            // subcategory 127001, merchant 129001 and list 131001.
            itemIdUserSeq = Utility.randomId();
            categoryIdUserSeq = itemIdUserSeq + 25000L;
            subCategoryIdUserSeq = categoryIdUserSeq + 2000L;
            merchantIdUserSeq = subCategoryIdUserSeq + 2000L;
            listIdUserSeq = merchantIdUserSeq + 2000L;

            // The starting counters are stored before any row is inserted; the matching update
            // near the end overwrites them with the advanced values.
            db.execSQL("update gk_id set item_id_user_seq = " + itemIdUserSeq +
                    " , category_id_user_seq = " + categoryIdUserSeq +
                    " , sub_category_id_user_seq = " + subCategoryIdUserSeq +
                    " , merchant_id_user_seq = " + merchantIdUserSeq +
                    " , list_id_user_seq = " + listIdUserSeq + ";");

            // sort order given to restored custom categories, after the 24 built-in ones
            int categorySortOrder = 24;
            // Categories come first so their new ids reach the subcategory, item, list item and
            // aisle order records before any of those are written.
            if (categoryImportList != null && categoryImportList.size() > 0) {
                for (Object categoryObject : categoryImportList) {
                    ItemRecord categoryRecord = (ItemRecord) categoryObject;
                    // custom 'N' marks a built-in category, whose existing row is overwritten in
                    // place by _id. Text fields pass through String.valueOf, so a null getter
                    // value is stored as the text null, not SQL NULL. A record whose flag is null
                    // or neither Y nor N (in any case) matches neither branch and is skipped.
                    if (categoryRecord.getCustomCategory() != null && categoryRecord.getCustomCategory().equalsIgnoreCase("N")) {
                        db.execSQL("update gk_category set " +
                                "name=" + Utility.sqlEscape(categoryRecord.getCategoryNm()) + "," +
                                "custom=?," +
                                "image_name=?," +
                                "sort_order=" + categoryRecord.getCategorySortOrder() + "," +
                                "deleted=?," +
                                "when_updated=" + Utility.getEasternTimeInMillis() + "," +
                                "user_modified=?" +
                                " where _id=" + categoryRecord.getCategoryId() + ";",
                                new Object[]{String.valueOf(categoryRecord.getCustomCategory()),
                                        String.valueOf(categoryRecord.getCategoryImageName()),
                                        String.valueOf(categoryRecord.getCategoryDeleted()),
                                        String.valueOf(categoryRecord.getCategoryUserModified())});
                    } else if (categoryRecord.getCustomCategory() != null && categoryRecord.getCustomCategory().equalsIgnoreCase("Y")) {
                        // Counter and sort order are raised before use, so the first restored
                        // custom category sorts at 25 and the next at 26.
                        categoryIdUserSeq = categoryIdUserSeq + 1;
                        categorySortOrder = categorySortOrder + 1;
                        // The backup's own image name and sort order are not used for custom
                        // categories; they get image_name 'custom' and the next sort slot.
                        db.execSQL("insert into gk_category(_id, name, custom, when_updated, sort_order, user_modified, image_name) " +
                                " values(" + categoryIdUserSeq + "," +
                                Utility.sqlEscape(categoryRecord.getCategoryNm()) + "," +
                                "'Y'," +
                                Utility.getEasternTimeInMillis() + "," +
                                categorySortOrder + "," +
                                "'Y'," +
                                "'custom'" +
                                ");");

                        // Only custom subcategories move to the new category id; built-in ones
                        // keep their old category_id, which their update below matches on.
                        if (subCategoryImportList != null && subCategoryImportList.size() > 0) {
                            for (Object aImportList : subCategoryImportList) {
                                ItemRecord subCategoryRecord = (ItemRecord) aImportList;
                                if (subCategoryRecord.getCustomSubCategory() != null && subCategoryRecord.getCustomSubCategory().equalsIgnoreCase("Y")
                                        && subCategoryRecord.getCategoryId() == categoryRecord.getCategoryId()) {
                                    subCategoryRecord.setCategoryId(categoryIdUserSeq);
                                }
                            }
                        }

                        // Every item that points at the old category id is moved, custom or not.
                        // Example: a custom category saved as 30 and reinserted as 125001 turns
                        // each item with category 30 into category 125001 before the item step
                        // runs.
                        if (itemImportList != null && itemImportList.size() > 0) {
                            for (Object anImportList : itemImportList) {
                                ItemRecord itemRecord = (ItemRecord) anImportList;
                                if (itemRecord.getCategoryId() == categoryRecord.getCategoryId()) {
                                    itemRecord.setCategoryId(categoryIdUserSeq);
                                }
                            }
                        }

                        if (listItemImportList != null && listItemImportList.size() > 0) {
                            for (Object anImportList : listItemImportList) {
                                ItemRecord listItemRecord = (ItemRecord) anImportList;
                                if (listItemRecord.getCategoryId() == categoryRecord.getCategoryId()) {
                                    listItemRecord.setCategoryId(categoryIdUserSeq);
                                }
                            }
                        }

                        // Aisle orders are redirected too, since gk_aisle_order is rebuilt from
                        // these records later.
                        if (aisleOrderImportList != null && aisleOrderImportList.size() > 0) {
                            for (Object anImportList : aisleOrderImportList) {
                                ItemRecord aisleOrderRecord = (ItemRecord) anImportList;
                                if (aisleOrderRecord.getCategoryId() == categoryRecord.getCategoryId()) {
                                    aisleOrderRecord.setCategoryId(categoryIdUserSeq);
                                }
                            }
                        }
                    }
                }

                // 24 image names, assigned in order to the categories with the lowest _id values.
                String[] modList1d = {"vegetables", "fruits", "dairy", "meat", "seafood", "breakfast", "frozen", "beverages",
                        "bread", "baking", "canned", "condiments", "candies", "oilvinegar", "sidedishes",
                        "pasta", "household", "infant", "health", "pet", "office", "spirits", "international", "custom"};

                int uindex = 0;
                // Runs only when the backup had categories, after the inserts above, so newly
                // inserted custom rows are part of this ordering.
                c = db.rawQuery("SELECT _id from gk_category order by _id asc;", null);
                int mListcount = modList1d.length;
                if (c != null) {
                    if (c.moveToFirst()) {
                        do {
                            int catId = c.getInt(c.getColumnIndex("_id"));
                            // Categories past the 24th keep the image name they had. Example: with
                            // 26 rows, the lowest _id gets vegetables, the 24th gets custom, and
                            // the last two are left alone.
                            if (uindex < mListcount) {
                                db.execSQL("update gk_category set image_name = '" + modList1d[uindex] + "'" +
                                        " where _id = " + catId + ";"
                                );
                                uindex++;
                            }
                        } while (c.moveToNext());
                    }
                }
            }

            // Subcategories run after categories, so custom ones already carry any remapped
            // category id when inserted.
            if (subCategoryImportList != null && subCategoryImportList.size() > 0) {
                for (Object aImportList : subCategoryImportList) {
                    ItemRecord subCategoryRecord = (ItemRecord) aImportList;
                    // Built-in subcategories are matched on both _id and category_id; a record
                    // whose pair matches no row changes nothing.
                    if (subCategoryRecord.getCustomSubCategory() != null && subCategoryRecord.getCustomSubCategory().equalsIgnoreCase("N")) {
                        db.execSQL("update gk_sub_category set " +
                                "name=" + Utility.sqlEscape(subCategoryRecord.getSubCategoryNm()) + "," +
                                "custom=?," +
                                "branch_open=?," +
                                "sort_order=" + subCategoryRecord.getSubCategorySortOrder() + "," +
                                "when_updated=" + Utility.getEasternTimeInMillis() + "," +
                                "user_modified=?" +
                                " where _id=" + subCategoryRecord.getSubCategoryId() +
                                " and category_id=" + subCategoryRecord.getCategoryId() + ";",
                                new Object[]{String.valueOf(subCategoryRecord.getCustomSubCategory()),
                                        String.valueOf(subCategoryRecord.getBranchOpen()),
                                        String.valueOf(subCategoryRecord.getSubCategoryUserModified())});
                    } else if (subCategoryRecord.getCustomSubCategory() != null &&
                            subCategoryRecord.getCustomSubCategory().equalsIgnoreCase("Y")) {
                        // New ids continue from the subcategory counter; the saved sort order is
                        // not written for inserted rows.
                        subCategoryIdUserSeq = subCategoryIdUserSeq + 1;
                        db.execSQL("insert into gk_sub_category(_id, name, category_id, custom, when_updated, user_modified, branch_open) " +
                                " values(" + subCategoryIdUserSeq + "," +
                                Utility.sqlEscape(subCategoryRecord.getSubCategoryNm()) + "," +
                                subCategoryRecord.getCategoryId() + "," +
                                "'Y'," +
                                Utility.getEasternTimeInMillis() + "," +
                                "'Y'," +
                                "?" +
                                ");",
                                new Object[]{String.valueOf(subCategoryRecord.getBranchOpen())});

                        // Items and list items that point at the old subcategory id are moved
                        // before their own steps run.
                        if (itemImportList != null && itemImportList.size() > 0) {
                            for (Object anImportList : itemImportList) {
                                ItemRecord itemRecord = (ItemRecord) anImportList;
                                if (itemRecord.getSubCategoryId() == subCategoryRecord.getSubCategoryId()) {
                                    itemRecord.setSubCategoryId(subCategoryIdUserSeq);
                                }
                            }
                        }

                        if (listItemImportList != null && listItemImportList.size() > 0) {
                            for (Object anImportList : listItemImportList) {
                                ItemRecord listItemRecord = (ItemRecord) anImportList;
                                if (listItemRecord.getSubCategoryId() == subCategoryRecord.getSubCategoryId()) {
                                    listItemRecord.setSubCategoryId(subCategoryIdUserSeq);
                                }
                            }
                        }

                    }
                }
            }

            // Items come after categories and subcategories, so their category_id and
            // sub_category_id already hold any remapped values.
            if (itemImportList != null && itemImportList.size() > 0) {
                for (Object itemObject : itemImportList) {
                    ItemRecord itemRecord = (ItemRecord) itemObject;
                    // Built-in items are overwritten in place by _id with every saved column,
                    // including size, unit and sync fields.
                    if (itemRecord.getCustomItem() != null && itemRecord.getCustomItem().equalsIgnoreCase("N")) {
                        db.execSQL("update gk_item set " +
                                "name=" + Utility.sqlEscape(itemRecord.getItemName()) + "," +
                                "category_id=" + itemRecord.getCategoryId() + "," +
                                "sub_category_id=" + itemRecord.getSubCategoryId() + "," +
                                "price=" + itemRecord.getItemPrice() + "," +
                                "size=" + itemRecord.getItemSize() + "," +
                                "unit_id=" + itemRecord.getItemUnitId() + "," +
                                "photo_location=?," +
                                "has_photo=?," +
                                "taxable=?," +
                                "generic=?," +
                                "generic_unit_type=?," +
                                "fav=?," +
                                "custom=?," +
                                "barcode_type=?," +
                                "barcode_value=?," +
                                "when_updated=" + Utility.getEasternTimeInMillis() + "," +
                                "deleted=?," +
                                "user_modified=?," +
                                "setting1=?," +
                                "setting2=?," +
                                "sync_item_id=" + itemRecord.getSyncItemId() + "," +
                                "brand_item_unit_id=" + itemRecord.getBrandItemUnitId() +
                                " where _id=" + itemRecord.getItemId() + ";",
                                new Object[]{String.valueOf(itemRecord.getPhotoLocation()),
                                        String.valueOf(itemRecord.getHasPhoto()),
                                        String.valueOf(itemRecord.getItemTaxable()),
                                        String.valueOf(itemRecord.getIsGeneric()),
                                        String.valueOf(itemRecord.getGenericUnitType()),
                                        String.valueOf(itemRecord.getFav()),
                                        String.valueOf(itemRecord.getCustomItem()),
                                        String.valueOf(itemRecord.getBarcodeType()),
                                        String.valueOf(itemRecord.getBarcodeValue()),
                                        String.valueOf(itemRecord.getItemDeleted()),
                                        String.valueOf(itemRecord.getItemUserModified()),
                                        String.valueOf(itemRecord.getItemSetting1()),
                                        String.valueOf(itemRecord.getItemSetting2())});
                    } else if (itemRecord.getCustomItem() != null && itemRecord.getCustomItem().equalsIgnoreCase("Y")) {
                        // Custom items get a new id, with generic and custom forced to 'Y';
                        // columns not listed, such as size and unit_id, take the table's defaults.
                        itemIdUserSeq = itemIdUserSeq + 1;
                        db.execSQL("insert into GK_ITEM (_id,name,category_id,sub_category_id," +
                                "fav,generic," +
                                "price,when_updated," +
                                "barcode_type,barcode_value," +
                                "taxable,deleted," +
                                "custom,user_modified," +
                                "has_photo, photo_location" +
                                ")" +
                                "values(" +
                                itemIdUserSeq + "," +
                                Utility.sqlEscape(itemRecord.getItemName()) + "," +
                                itemRecord.getCategoryId() + "," +
                                itemRecord.getSubCategoryId() + "," +
                                "?," +
                                "'Y'," +
                                itemRecord.getItemPrice() + "," +
                                Utility.getEasternTimeInMillis() + "," +
                                "?," +
                                "?," +
                                "?," +
                                "?," +
                                "'Y'," +
                                "?," +
                                "?," +
                                Utility.sqlEscape(itemRecord.getPhotoLocation()) +
                                ");",
                                new Object[]{String.valueOf(itemRecord.getFav()),
                                        String.valueOf(itemRecord.getBarcodeType()),
                                        String.valueOf(itemRecord.getBarcodeValue()),
                                        String.valueOf(itemRecord.getItemTaxable()),
                                        String.valueOf(itemRecord.getItemDeleted()),
                                        String.valueOf(itemRecord.getItemUserModified()),
                                        String.valueOf(itemRecord.getHasPhoto())});
                        // Only list items refer to items among the records still to be written, so
                        // only they are redirected to the new item id.
                        if (listItemImportList != null && listItemImportList.size() > 0) {
                            for (Object anImportList : listItemImportList) {
                                ItemRecord listItemRecord = (ItemRecord) anImportList;
                                if (listItemRecord.getItemId() == itemRecord.getItemId()) {
                                    listItemRecord.setItemId(itemIdUserSeq);
                                }
                            }
                        }
                    }
                }
            }

            // Removes every list item row whose _id is not 1. Since a list item's _id carries its
            // list's id here, this keeps the system list's items and clears all others before the
            // backup's items are reinserted.
            db.execSQL("delete from gk_shopping_list_item  where _id <> 1;");
            // All lists except the system list are removed; each non-system list in the backup is
            // reinserted below under a new id.
            db.execSQL("delete from gk_shopping_list where _id <> 1;");

            if (listImportList != null && listImportList.size() > 0) {
                for (Object listObject : listImportList) {
                    ItemRecord listRecord = (ItemRecord) listObject;
                    // system list should not be replicated back
                    if (listRecord.getShoppingListId() != 1) {
                        // The list counter only moves to this value at the end of the branch, so
                        // each non-system list takes the next id. Example: with the counter at
                        // 131000, the first list gets 131001 and the second 131002.
                        long vertualListId = listIdUserSeq + 1;   // capture temporary list id

                        if (listRecord.getListType() != null &&
                                listRecord.getListType().equalsIgnoreCase("Merchant")) {
                            // A merchant list with merchant id 0 gets a new custom merchant row
                            // named after the list, and the list takes that merchant's id; a
                            // nonzero merchant id is kept as saved.
                            if (listRecord.getMerchantId() == 0) {
                                merchantIdUserSeq = merchantIdUserSeq + 1;
                                db.execSQL("insert into GK_MERCHANT(_id, name, has_icon, custom, icon_name, merchant_url, flyer_url, phone, note, user_modified, when_updated)" +
                                        " values(" +
                                        merchantIdUserSeq + "," +
                                        Utility.sqlEscape(listRecord.getShoppingListName()) + "," +
                                        "'N'," +
                                        "'Y'," +
                                        "''," +
                                        "''," +
                                        "''," +
                                        "null," +
                                        "''," +
                                        "'Y'," +
                                        Utility.getEasternTimeInMillis() + ");");
                                listRecord.setMerchantId(merchantIdUserSeq);
                            }

                        } else if (listRecord.getListType() != null &&
                                listRecord.getListType().equalsIgnoreCase("Recipe")) {
                            // A recipe list gets a recipe row whose _id equals the list's new id;
                            // list types other than Merchant and Recipe insert nothing extra.
                            db.execSQL("insert into gk_recipe(_id, name, directions, preparation_time, serving_size, recipe_url, recipe_photo_1, recipe_icon_location, when_updated)" +
                                    " values(" +

                                    vertualListId + "," +
                                    Utility.sqlEscape(listRecord.getShoppingListName()) + "," +
                                    "''," +
                                    "''," +
                                    "null," +
                                    "''," +
                                    "''," +
                                    "''," +
                                    Utility.getEasternTimeInMillis() + ");");
                        }

                        // List items, aisle orders and the app's default list that named the old
                        // list id are rewritten here, because all three are written only after
                        // this loop.
                        if (listItemImportList != null && listItemImportList.size() > 0) {
                            for (Object anImportList : listItemImportList) {
                                ItemRecord listItemRecord = (ItemRecord) anImportList;
                                if (listItemRecord.getShoppingListId() == listRecord.getShoppingListId()) {
                                    listItemRecord.setShoppingListId(vertualListId);
                                }
                            }
                        }

                        if (aisleOrderImportList != null && aisleOrderImportList.size() > 0) {
                            for (Object anImportList : aisleOrderImportList) {
                                ItemRecord aisleOrderRecord = (ItemRecord) anImportList;
                                // An aisle order's _id is compared with list ids, so aisle orders
                                // are keyed by list.
                                if (aisleOrderRecord.getAisleId() == listRecord.getShoppingListId()) {
                                    aisleOrderRecord.setAisleId(vertualListId);
                                }
                            }
                        }

                        if (appImportList != null && appImportList.size() > 0) {
                            for (Object anImportList : appImportList) {
                                ItemRecord appRecord = (ItemRecord) anImportList;
                                if (appRecord.getDefaultListId() == listRecord.getShoppingListId()) {
                                    appRecord.setDefaultListId(vertualListId);
                                }
                            }
                        }

                        // Inserted with card_id null and deleted 'N', whatever the backup held for
                        // them.
                        db.execSQL("insert into gk_shopping_list(_id, merchant_id, name, list_type, card_id, aisle_order_id, export_list_enabled, sync_list, deleted, when_updated)" +
                                " values(" +
                                vertualListId + "," +
                                listRecord.getMerchantId() + "," +
                                Utility.sqlEscape(listRecord.getShoppingListName()) + "," +
                                "?," +
                                "null," +
                                listRecord.getAisleOrderId() + "," +
                                "?," +
                                "?," +
                                "'N'," +
                                Utility.getEasternTimeInMillis() + ");",
                                new Object[]{String.valueOf(listRecord.getListType()),
                                        String.valueOf(listRecord.getExportListEnabled()),
                                        String.valueOf(listRecord.getSyncList())});
                        // Advances the counter so the next list, and the final gk_id update, start
                        // from this id.
                        listIdUserSeq = vertualListId;
                    } else {
                        // For the system list only the name and timestamp are restored; its other
                        // saved fields are not applied.
                        db.execSQL("update GK_SHOPPING_LIST set " +
                                "name=" + Utility.sqlEscape(listRecord.getShoppingListName()) + ", " +
                                "when_updated = " + Utility.getEasternTimeInMillis() +
                                "  where _id=1;");
                    }
                }
            }

            // Every list item is inserted with the ids rewritten by the passes above; none is
            // filtered out by its deleted flag.
            if (listItemImportList != null && listItemImportList.size() > 0) {
                for (Object aListItemImportList : listItemImportList) {
                    ItemRecord listItemRecord = (ItemRecord) aListItemImportList;
                    // free-text values are bound as arguments instead of being spliced into the SQL
                    db.execSQL("insert into GK_SHOPPING_LIST_ITEM (" +
                            "_id, " +
                            "sub_category_id, " +
                            "category_id," +
                            "item_id," +
                            "quantity," +
                            "note," +
                            "checked," +
                            "deleted, " +
                            "when_updated, " +
                            "is_updated, " +
                            "coupon, " +
                            "coupon_type_id, " +
                            "coupon_type_value, " +
                            "unit_price)" +
                            " VALUES(" +
                            listItemRecord.getShoppingListId() + "," +
                            listItemRecord.getSubCategoryId() + "," +
                            listItemRecord.getCategoryId() + "," +
                            listItemRecord.getItemId() + "," +
                            listItemRecord.getQuantity() + "," +
                            "?," +
                            "?," +
                            "?," +
                            Utility.getEasternTimeInMillis() + "," +
                            "?," +
                            "?," +
                            listItemRecord.getCouponTypeId() + "," +
                            listItemRecord.getCouponTypeValue() + "," +
                            listItemRecord.getShoppingListItemUnitPrice() + ");",
                            new Object[]{String.valueOf(listItemRecord.getNote()),
                                    String.valueOf(listItemRecord.getChecked()),
                                    String.valueOf(listItemRecord.getShoppingListItemDeleted()),
                                    String.valueOf(listItemRecord.getIsUpdated()),
                                    String.valueOf(listItemRecord.getCoupon())});
                }
            }

            // Stores the counters as the inserts advanced them, so ids created later start above
            // those used here. Example: after two custom items from a base of 100000,
            // item_id_user_seq becomes 100002.
            db.execSQL("update gk_id set item_id_user_seq = " + itemIdUserSeq +
                    " , category_id_user_seq = " + categoryIdUserSeq +
                    " , sub_category_id_user_seq = " + subCategoryIdUserSeq +
                    " , merchant_id_user_seq = " + merchantIdUserSeq +
                    " , list_id_user_seq = " + listIdUserSeq + ";");

            // The whole aisle order table is cleared, then rebuilt from the backup with show_aisle
            // forced to 'Y'.
            db.execSQL("delete from gk_aisle_order;");

            if (aisleOrderImportList != null && aisleOrderImportList.size() > 0) {
                for (Object anImportList : aisleOrderImportList) {
                    ItemRecord aisleOrderRecord = (ItemRecord) anImportList;
                    db.execSQL("insert into " +
                            "GK_AISLE_ORDER (" +
                            "_id," +
                            "category_id," +
                            "position," +
                            "aisle_open, " +
                            "show_aisle)" +
                            "values(" +
                            aisleOrderRecord.getAisleId() + "," +
                            aisleOrderRecord.getCategoryId() + "," +
                            aisleOrderRecord.getPosition() + "," +
                            "?," +
                            "'Y'" +
                            ");",
                            new Object[]{String.valueOf(aisleOrderRecord.getAisleOpen())});
                }
            }

            if (appImportList != null && appImportList.size() > 0) {
                // Only the first app record is applied; any further app records are ignored.
                ItemRecord serialRecord = (ItemRecord) appImportList.get(0);
                // The update has no where clause, so every gk_app row receives these values. Sync
                // is turned off and the sync user id blanked, both export and import dates are set
                // to now, and default_list_id holds the value remapped in the list step.
                db.execSQL("update gk_app set default_weight_unit=?," +
                        "new_sync_update=?," +
                        "sync_enabled='N'," +
                        "sync_user_id='" + "" + "'," +
                        "search_default_setting=?," +
                        "user_location=?," +
                        "detect_proximity=?," +
                        "authorized=?," +
                        "last_export_dt=" + Utility.getEasternTimeInMillis() + "," +
                        "last_import_dt=" + Utility.getEasternTimeInMillis() + "," +
                        "list_exporting_enabled=?," +
                        "list_importing_enabled=?," +
                        "poll_interval=" + serialRecord.getPollInterval() + "," +
                        "export_error_comment=?," +
                        "import_error_comment=?," +
                        "taxable=?," +
                        "taxable_rate=" + serialRecord.getGlobalTaxRate() + "," +
                        "spl_taxable_rt=" + serialRecord.getSpecialTaxRate() + "," +
                        "default_list_id=" + serialRecord.getDefaultListId() + "," +
                        "currency_id=" + serialRecord.getCurrencyId() + "," +
                        "accept_terms=?," +
                        "version=?" + ";",
                        new Object[]{String.valueOf(serialRecord.getDefaultWeightUnit()),
                                String.valueOf(serialRecord.getNewSyncUpdate()),
                                String.valueOf(serialRecord.getSearchDefaultSetting()),
                                String.valueOf(serialRecord.getUserLocation()),
                                String.valueOf(serialRecord.getDetectProximity()),
                                String.valueOf(serialRecord.getAuthorized()),
                                String.valueOf(serialRecord.getListExportingEnabled()),
                                String.valueOf(serialRecord.getListImportingEnabled()),
                                String.valueOf(serialRecord.getExportErrorComment()),
                                String.valueOf(serialRecord.getImportErrorComment()),
                                String.valueOf(serialRecord.getGlobalTaxable()),
                                String.valueOf(serialRecord.getAcceptTerms()),
                                String.valueOf(serialRecord.getVersion())});
            }
        } catch (Exception e) {
            // Only the message is logged; changes made before the failure stay, because no
            // transaction wraps them.
            Log.d("BackupRestoreDAO",
                    "Exception caught while restoring data:" + e);
        } finally {
            if (c != null) c.close();
        }
    }
}
