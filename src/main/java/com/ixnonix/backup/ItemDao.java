/*
 * Reads and writes a grocery catalogue of items, categories (called aisles in user messages) and
 * sub-categories, together with shopping-list rows, units, favorites, barcodes, photos and a
 * list-price history. The only state shared by the methods is the database handle given to the
 * constructor. Lookups either hand back a raw Cursor (searchItems) or copy rows into model objects
 * such as ItemDetail, ItemVO, SyncRecord, DisplayOption and KeyValueEntry. The add methods
 * allocate ids by reading a counter column in gk_id, adding one, inserting the row and then
 * writing the counter back. Adds, renames and moves first run a "select 1" duplicate check and
 * report a hit as a message instead of writing. Moves and deletes touch dependent tables in a
 * fixed sequence, and no transaction is opened here.
 */
package com.ixnonix.backup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnonix.database.Utility;
import com.ixnonix.model.DisplayOption;
import com.ixnonix.model.ItemDetail;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.KeyValueEntry;
import com.ixnonix.model.SyncRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Reads and writes the grocery tables through a database handle passed in by the caller, which
 * this class never opens or closes. Queries are mostly built by string concatenation, with text
 * values passed through Utility.sqlEscape. Most writes also set user_modified, when_updated from
 * Utility.getEasternTimeInMillis() and is_updated='Y'. Most methods catch every exception and either
 * return null or do nothing.
 */
public class ItemDao {

    /**
     * Every query and write goes through this handle; if it is null, each method's catch block
     * absorbs the resulting exception and the method returns its fallback value.
     */
    private SQLiteDatabase db = null;

    public ItemDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * String.valueOf turns a null field into the four-letter text "null", so a null value reaches
     * sqlEscape as that text and not as SQL NULL. Fields written through this helper can therefore
     * hold the text "null", which loadGenericItems and loadCategoryItems treat as "no barcode".
     */
    private static String literal(Object value) {
        return Utility.sqlEscape(String.valueOf(value));
    }

    /**
     * Returns an open Cursor that the caller must close, or null if building or running the query
     * throws, including when exactMatch is null. exactMatch picks the item filter: "Generic" keeps
     * generic='Y' rows, "Brand" keeps generic='N' rows, and any other value keeps both. When
     * searchAll is false, a first row echoing the search text is added. Each row has name, a
     * composite _id, price, catSubCatName, generic, item_size, item_unit, item_length,
     * categoryname and list_id. list_id is non-null only when the item has a non-deleted row on
     * list listId.
     */
    public Cursor searchItems(String searchStringParam, String exactMatch, long listId, boolean searchAll) {
        Cursor c = null;


        try {
            String keywordSql = "(";

            if (searchStringParam != null) {


                // The text is trimmed, then split on spaces. Each word must appear somewhere in
                // the name, and words are joined with AND. For example, "red apple" gives (
                // gi.name like <escaped %red%> AND gi.name like <escaped %apple%> ). Runs of
                // spaces give no empty tokens, because StringTokenizer skips them.
                searchStringParam = searchStringParam.trim();
                StringTokenizer s = new StringTokenizer(searchStringParam, " ");
                boolean firstEntry = true;
                while (s.hasMoreElements()) {
                    keywordSql += ((firstEntry) ? "" : " AND ") + " gi.name like " + Utility.sqlEscape("%" +s.nextToken() + "%") + " ";
                    firstEntry = false;
                }
                // The closing parenthesis lets the caller append the remaining conditions with a
                // plain " and ".
                keywordSql += ") ";


            }



            // The searchAll branch returns only catalogue matches, with no echo row for the typed
            // text.
            if (searchAll) {

                // Only generic items are kept. Shorter names sort first through item_length, then
                // category name, sub-category name and item name. For example, "Milk" (length 4)
                // comes before "Milk Chocolate" (length 14).
                if (exactMatch.equalsIgnoreCase("Generic")) {

                    // The _id column joins item, category and sub-category ids with dashes, so
                    // item 12 in category 3 and sub-category 7 appears as "12-3-7". Callers must
                    // split this text to get the three ids back. The left join to gk_unit keeps
                    // items that have no unit; their item_unit is null.
                    String sql = "SELECT " +
                             "gi.name, " +
                             "(gi._id||'-'||gi.category_id||'-'||gi.sub_category_id) as _id, " +
                            " gi.price, " +
                            "gsc.name as catSubCatName, " +
                             "gi.generic, " +
                             "gi.size as item_size, " +
                             "gu.short_name as item_unit, " +
                            "length(gi.name) as item_length , " +
                            "gc.name as categoryname, " +
                            "gsli._id as list_id from GK_ITEM gi, gk_category gc, gk_sub_category gsc " +
                            " left outer join gk_unit gu on gu._id = gi.brand_item_unit_id " +
                            "left outer join gk_shopping_list_item gsli on gsli._id = " + listId + " and gsli.item_id = gi._id and gsli.deleted='N' " +
                            "where " + keywordSql + " and gi.category_id = gc._id and gi.sub_category_id = gsc._id and gi.generic='Y' " +
                        	" and  gi.deleted<>'Y' order by item_length asc, categoryname, catSubCatName, gi.name asc;";


                    // The cursor is handed to the caller unread, so the query runs lazily when the
                    // caller first moves the cursor.
                    c = db.rawQuery(sql, null);


                } else if (exactMatch.equalsIgnoreCase("Brand")) {

                    // Only brand items (generic='N') are kept. The order is the same as the
                    // Generic branch except that no final item-name tie-break is applied.
                    String sql = "SELECT " +
                             "gi.name, " +
                             "(gi._id||'-'||gi.category_id||'-'||gi.sub_category_id) as _id, " +
                            " gi.price, " +
                            "gsc.name as catSubCatName, " +
                             "gi.generic, " +
                             "gi.size as item_size, " +
                             "gu.short_name as item_unit, " +
                             "length(gi.name) as item_length , " +
                            "gc.name as categoryname, " +
                            "gsli._id as list_id from GK_ITEM gi, gk_sub_category gsc, gk_category gc " +
                            "left outer join gk_unit gu on gu._id = gi.brand_item_unit_id " +
                            "left outer join gk_shopping_list_item gsli on gsli._id = " + listId + " and gsli.item_id = gi._id  and gsli.deleted='N' where  " + keywordSql + " and gi.generic='N' " +
                        	" and  gi.deleted<>'Y' and gi.category_id = gc._id and gsc._id = gi.sub_category_id " +
                         "order by  item_length asc, categoryname, catSubCatName ;";


                    c = db.rawQuery(sql, null);


                } else {
                    // With both kinds kept, "gi.generic desc" puts 'Y' rows ahead of 'N' rows
                    // before the length ordering applies, so generic matches are listed above
                    // brand matches.
                    String sql = "SELECT " +
                             "gi.name, " +
                             "(gi._id||'-'||gi.category_id||'-'||gi.sub_category_id) as _id, " +
                            " gi.price, " +
                            "gsc.name as catSubCatName, " +
                             "gi.generic, " +
                             "gi.size as item_size, " +
                             "gu.short_name as item_unit, " +
                             "length(gi.name) as item_length , " +
                            "gc.name as categoryname, " +
                            "gsli._id as list_id from GK_ITEM gi, gk_sub_category gsc, gk_category gc " +
                            "left outer join gk_unit gu on gu._id = gi.brand_item_unit_id " +
                            "left outer join gk_shopping_list_item gsli on gsli._id = " + listId + " and gsli.item_id = gi._id and gsli.deleted='N' " +
                            "where " + keywordSql + " and gi.category_id = gc._id " +
                        	"and gi.sub_category_id = gsc._id  and  gi.deleted<>'Y' " +
                        	"order by gi.generic desc, item_length asc, categoryname, catSubCatName, gi.name asc;";



                    c = db.rawQuery(sql, null);


                }
            } else {

                // The first row carries the search text itself with the placeholder id 0-0-0
                if (exactMatch.equalsIgnoreCase("Generic")) {


                    // The first SELECT reads from gk_app only to produce rows. UNION removes
                    // duplicates, so the echo row appears once when gk_app has any row and is
                    // absent when gk_app is empty. Its item_length of 0 makes it sort ahead of
                    // every real match. A caller can recognise it by the _id "0-0-0".
                    String sql = "SELECT " + Utility.sqlEscape(searchStringParam) + " as name , '0-0-0' as _id, 0 as price, '' as catSubCatName, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id from gk_app union SELECT "
                    		+ "gi.name, "
                    		+ "(gi._id ||'-'||gi.category_id||'-'||gi.sub_category_id) as _id, "
                    		+ "gi.price, "
                    		+ "gsc.name as catSubCatName, "
                    		+ "gi.generic, gi.size as item_size, "
                    		+ "gu.short_name as item_unit, "
                    		+ "length(gi.name) as item_length , "
                    		+ "gc.name as categoryname, "
                    		+ "gsli._id as list_id "
                    		+ "from GK_ITEM gi, gk_category gc, gk_sub_category gsc "
                    		+ "left outer join gk_unit gu on gu._id = gi.brand_item_unit_id "
                    		+ "left outer join gk_shopping_list_item gsli on gsli._id = "
                    		+ listId
                    		+ " and gsli.item_id = gi._id and gsli.deleted='N' "
                    		+ "where " + keywordSql
                    		+ " and gi.category_id = gc._id and gi.sub_category_id = gsc._id and gi.generic='Y' "
                    		+ " and  gi.deleted<>'Y' order by item_length asc, categoryname, catSubCatName, gi.name asc;";
                    // The caller owns this cursor and must close it.
                    c = db.rawQuery(sql, null);
                } else if (exactMatch.equalsIgnoreCase("Brand")) {
                    // This is the brand-only form of the query with the echo row added. The echo
                    // row is marked generic 'Y' even though the real rows here are all 'N'.
                    String sql = "SELECT " + Utility.sqlEscape(searchStringParam) + " as name , '0-0-0' as _id, 0 as price, '' as catSubCatName, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id from gk_app union SELECT "
                    		+ "gi.name, "
                    		+ "(gi._id||'-'||gi.category_id||'-'||gi.sub_category_id) as _id, "
                    		+ "gi.price, "
                    		+ "gsc.name as catSubCatName, "
                    		+ "gi.generic, "
                    		+ "gi.size as item_size, "
                    		+ "gu.short_name as item_unit, "
                    		+ "length(gi.name) as item_length , "
                    		+ "gc.name as categoryname, "
                    		+ "gsli._id as list_id "
                    		+ "from GK_ITEM gi, gk_sub_category gsc, gk_category gc "
                    		+ "left outer join gk_unit gu on gu._id = gi.brand_item_unit_id "
                    		+ "left outer join gk_shopping_list_item gsli on gsli._id = "
                    		+ listId
                    		+ " and gsli.item_id = gi._id  and gsli.deleted='N' "
                    		+ "where  " + keywordSql
                    		+ " and gi.generic='N'  and  gi.deleted<>'Y' and gi.category_id = gc._id and gsc._id = gi.sub_category_id "
                    		+ "order by  item_length asc, categoryname, catSubCatName ;";


                    c = db.rawQuery(sql, null);
                } else {
                    // In this form, "gi.generic desc" is applied first. The echo row's 'Y' and
                    // length 0 therefore place it at the top, followed by the other generic rows
                    // and then the brand rows.
                    String sql = "SELECT " + Utility.sqlEscape(searchStringParam) + " as name , '0-0-0' as _id, 0 as price, '' as catSubCatName, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id from gk_app union SELECT "
                    		+ "gi.name, "
                    		+ "(gi._id||'-'||gi.category_id||'-'||gi.sub_category_id) as _id, "
                    		+ "gi.price, "
                    		+ "gsc.name as catSubCatName, "
                    		+ "gi.generic, "
                    		+ "gi.size as item_size, "
                    		+ "gu.short_name as item_unit, "
                    		+ "length(gi.name) as item_length , "
                    		+ "gc.name as categoryname, "
                    		+ "gsli._id as list_id "
                    		+ "from GK_ITEM gi, gk_sub_category gsc, gk_category gc "
                    		+ "left outer join gk_unit gu on gu._id = gi.brand_item_unit_id  "
                    		+ "left outer join gk_shopping_list_item gsli on gsli._id = "
                    		+ listId
                    		+ " and gsli.item_id = gi._id  and gsli.deleted='N'  "
                    		+ "where  "
                    		+ keywordSql
                    		+ " and  gi.deleted<>'Y' and gi.category_id = gc._id and gi.sub_category_id = gsc._id "
                    		+ "order by gi.generic desc, item_length asc, categoryname, catSubCatName, gi.name asc;";


                    c = db.rawQuery(sql, null);
                }
            }

        } catch (Exception e) {
            // On failure the exception is only logged, and c is returned as null (or as whatever
            // was set before the throw), so callers must check for null.
            Log.d("ItemDAO", "Exception caught while fetching search results " + e);
        }

        return c;
    }

    /**
     * Builds an ItemDetail from one row. When generic is "N", only the gk_item row for itemId is
     * read. For any other value, the item is read joined to its shopping-list row where
     * gk_shopping_list_item._id equals listItemId. If no row matches, an ItemDetail with default
     * field values is returned, not null. Null is returned only when an exception occurs,
     * including when generic is null.
     */
    public ItemDetail loadItemDetails(long itemId, long listItemId, String generic) {

        ItemDetail itemDetail = new ItemDetail();
        Cursor c = null;
        try {


            if (generic.equalsIgnoreCase("N")) {

                // gk_sub_category and gk_category are inner-joined, so an item whose category or
                // sub-category row is missing yields no row. An item marked deleted='Y' also
                // yields nothing.
                String sql = "Select "
                		+ " gi._id as itemId, "
                		+ "gi.name as itemName, "
                		+ "gi.category_id as categoryId, "
                		+ "gi.sub_category_id as subCategoryId, "
                		+ "gc.name as categoryName, "
                		+ "gsc.name as subCategoryName "
                		+ " , gi.taxable as taxable, "
                		+ "gi.price, gi.fav as favorite, "
                		+ "gi.barcode_type, "
                		+ "gi.barcode_value, "
                		+ "gi.has_photo, "
                		+ "gi.photo_location, "
                		+ "gu._id as item_unit_id, "
                		+ "gu.short_name as item_unit_name, "
                		+ "gi.size as item_size, "
                		+ "gi.generic "
                		+ " , gi.taxable2, gi.taxable3 "
                		+ "from gk_item gi, gk_sub_category gsc, gk_category gc "
                		+ "left outer join gk_unit gu on gi.brand_item_unit_id = gu._id "
                		+ " where gi._id = "
                		+ itemId
                		+ " and gi.category_id = gc._id and gi.sub_category_id = gsc._id  and  gi.deleted<>'Y';";


                c = db.rawQuery(sql, null);
                // Only the first row is read; the query can return at most one row per item id.
                if (c.moveToFirst()) {


                    String altName = c.getString(c.getColumnIndex("itemName"));
                    long categoryId = c.getLong(c.getColumnIndex("categoryId"));
                    String categoryName = c.getString(c.getColumnIndex("categoryName"));
                    long subCategoryId = c.getLong(c.getColumnIndex("subCategoryId"));
                    String subCategoryName = c.getString(c.getColumnIndex("subCategoryName"));
                    float price = c.getFloat(c.getColumnIndex("price"));
                    String taxable = c.getString(c.getColumnIndex("taxable"));
                    String taxable2 = c.getString(c.getColumnIndex("taxable2"));
                    String taxable3 = c.getString(c.getColumnIndex("taxable3"));
                    String favorite = c.getString(c.getColumnIndex("favorite"));
                    String barcodeValue = c.getString(c.getColumnIndex("barcode_value"));
                    String barcodeType = c.getString(c.getColumnIndex("barcode_type"));
                    String hasPhoto = c.getString(c.getColumnIndex("has_photo"));
                    String photoLocation = c.getString(c.getColumnIndex("photo_location"));

                    long item_unit_id = c.getLong(c.getColumnIndex("item_unit_id"));
                    String item_unit_name = c.getString(c.getColumnIndex("item_unit_name"));
                    float item_size = c.getFloat(c.getColumnIndex("item_size"));
                    String generic_item = c.getString(c.getColumnIndex("generic"));


                    itemDetail.setItemId(itemId);
                    itemDetail.setItemName(altName);
                    itemDetail.setCategoryId(categoryId);
                    itemDetail.setSubCategoryId(subCategoryId);
                    itemDetail.setCategoryName(categoryName);
                    itemDetail.setSubCategoryName(subCategoryName);
                    itemDetail.setPrice(price);
                    itemDetail.setTaxable(taxable);
                    itemDetail.setTaxable2(taxable2);
                    itemDetail.setTaxable3(taxable3);
                    itemDetail.setFavorite(favorite);
                    itemDetail.setBarcode(barcodeValue);
                    itemDetail.setBarcodeType(barcodeType);
                    itemDetail.setHasPhoto(hasPhoto);
                    itemDetail.setPhotoLocation(photoLocation);

                    itemDetail.setItemUnitId(item_unit_id);
                    itemDetail.setItemUnitName(item_unit_name);
                    itemDetail.setItemSize(item_size);
                    itemDetail.setGeneric(generic_item);

                }

            } else {


                //Item in list

                String sql = "Select "
                		+ " gi._id as itemId, "
                		+ "gi.name as itemName, "
                		+ "gi.category_id as categoryId, "
                		+ "gc.name as categoryName, "
                		+ "gsc._id as subCategoryId, "
                		+ "gsc.name as subCategoryName, "
                		+ "gi.taxable as taxable, "
                		+ "gi.price as itemPrice, "
                		+ "gi.fav as favorite, "
                		+ "gi.barcode_type, "
                		+ "gi.barcode_value, "
                		+ "gi.has_photo, "
                		+ "gi.photo_location, "
                		+ "gsli.note, "
                		+ "gsli.unit_price as listPrice, "
                		+ "gsli.coupon, "
                		+ "gsli.coupon_type_id as couponTypeId, "
                		+ "gsli.coupon_type_value as couponValue, "
                		+ "gsli.exp_date as expiryDate, "
                		+ "gsli.quantity "
                		+ ", gu._id as item_unit_id, "
                		+ "gu.short_name as item_unit_name, "
                		+ "gi.size as item_size, "
                		+ "gi.generic "
                		+ ", gi.taxable2, gi.taxable3 "
                		+ "    from gk_item gi, gk_sub_category gsc, gk_category gc, gk_shopping_list_item gsli "
                		+ " left outer join gk_unit gu on gi.brand_item_unit_id = gu._id "
                		+ " where gsli._id = "
                		+ listItemId
                		+ " and gsli.item_id = " + itemId
                		+ " and gsli.category_id = gc._id "
                		+ "and gsli.item_id = gi._id "
                		+ "and gi.sub_category_id = gsc._id "
                		+ "and gsli.sub_category_id = gsc._id and gsli.deleted='N' "
                		+ "and  gi.deleted<>'Y';";

                // Besides matching the list row and item, this query requires the list row's
                // category and sub-category to agree with the catalogue item's. A list row left
                // with a stale category therefore returns no row and an empty ItemDetail.
                c = db.rawQuery(sql, null);
                if (c.moveToFirst()) {

                    String altName = c.getString(c.getColumnIndex("itemName"));
                    long categoryId = c.getLong(c.getColumnIndex("categoryId"));
                    String categoryName = c.getString(c.getColumnIndex("categoryName"));
                    long subCategoryId = c.getLong(c.getColumnIndex("subCategoryId"));
                    String subCategoryName = c.getString(c.getColumnIndex("subCategoryName"));
                    String taxable = c.getString(c.getColumnIndex("taxable"));
                    String taxable2 = c.getString(c.getColumnIndex("taxable2"));
                    String taxable3 = c.getString(c.getColumnIndex("taxable3"));
                    String favorite = c.getString(c.getColumnIndex("favorite"));
                    // price comes from the catalogue item (aliased itemPrice), while listPrice is
                    // the unit_price stored on the shopping-list row, so the two can differ.
                    float price = c.getFloat(c.getColumnIndex("itemPrice"));
                    String barcodeValue = c.getString(c.getColumnIndex("barcode_value"));
                    String barcodeType = c.getString(c.getColumnIndex("barcode_type"));
                    float listPrice = c.getFloat(c.getColumnIndex("listPrice"));
                    String note = c.getString(c.getColumnIndex("note"));
                    String coupon = c.getString(c.getColumnIndex("coupon"));
                    long couponTypeId = c.getLong(c.getColumnIndex("couponTypeId"));
                    float couponValue = c.getFloat(c.getColumnIndex("couponValue"));
                    String expiryDate = c.getString(c.getColumnIndex("expiryDate"));
                    // quantity is read as a float, so fractional quantities such as 1.5 survive.
                    float quantity = c.getFloat(c.getColumnIndex("quantity"));
                    String hasPhoto = c.getString(c.getColumnIndex("has_photo"));
                    String photoLocation = c.getString(c.getColumnIndex("photo_location"));

                    long item_unit_id = c.getLong(c.getColumnIndex("item_unit_id"));
                    String item_unit_name = c.getString(c.getColumnIndex("item_unit_name"));
                    float item_size = c.getFloat(c.getColumnIndex("item_size"));
                    String generic_item = c.getString(c.getColumnIndex("generic"));

                    itemDetail.setItemId(itemId);
                    itemDetail.setItemName(altName);
                    itemDetail.setCategoryId(categoryId);
                    itemDetail.setSubCategoryId(subCategoryId);
                    itemDetail.setCategoryName(categoryName);
                    itemDetail.setSubCategoryName(subCategoryName);
                    itemDetail.setTaxable(taxable);
                    itemDetail.setTaxable2(taxable2);
                    itemDetail.setTaxable3(taxable3);
                    itemDetail.setFavorite(favorite);
                    itemDetail.setPrice(price);
                    itemDetail.setListPrice(listPrice);
                    itemDetail.setNotes(note);
                    itemDetail.setCoupon(coupon);
                    itemDetail.setCouponTypeId(couponTypeId);
                    itemDetail.setCouponValue(couponValue);
                    itemDetail.setExpiryDate(expiryDate);
                    itemDetail.setBarcode(barcodeValue);
                    itemDetail.setBarcodeType(barcodeType);
                    itemDetail.setQuantity(quantity);
                    itemDetail.setHasPhoto(hasPhoto);
                    itemDetail.setPhotoLocation(photoLocation);

                    itemDetail.setItemUnitId(item_unit_id);
                    itemDetail.setItemUnitName(item_unit_name);
                    itemDetail.setItemSize(item_size);
                    itemDetail.setGeneric(generic_item);
                }
            }
        } catch (Exception e) {
            // Returning here still runs the finally block, so the cursor is closed on the error
            // path as well.
            return null;
        } finally {
            if (c != null)
                c.close();
        }
        return itemDetail;
    }

    /**
     * Looks up live items by exact barcode text. The value is bound as a query argument rather
     * than concatenated. Returns null when nothing matches or the query throws.
     */
    public ItemVO findItemByBarcode(String barcodeValue) {

        ItemVO returnItem = null;
        Cursor c = null;
        try {

            // The correlated subquery takes the checked flag from a non-deleted shopping-list row
            // for the item in any list. It is NULL when the item is on no list, and that NULL is
            // how "not in list" is detected below.
            c = db.rawQuery("select gi._id as item_id, gi.category_id, gi.sub_category_id, gi.name as item_name, (select gsl.checked from GK_SHOPPING_LIST_ITEM gsl  where gsl.item_id = gi._id and gsl.category_id = gi.category_id and gsl.sub_category_id = gi.sub_category_id and gsl.deleted='N') as list_item_checked " +
                    " from gk_item gi where gi.barcode_value=? and gi.deleted <> 'Y';", new String[]{barcodeValue});


            if (c == null)
                return returnItem;

            returnItem = null;
            // Every matching row builds a fresh ItemVO, so when several items share a barcode,
            // only the last row read is returned.
            if (c.moveToFirst()) {
                do {
                    returnItem = new ItemVO();

                    long item_id = c.getLong(c.getColumnIndex("item_id"));
                    String item_name = c.getString(c.getColumnIndex("item_name"));
                    long category_id = c.getLong(c.getColumnIndex("category_id"));
                    long sub_category_id = c.getLong(c.getColumnIndex("sub_category_id"));

                    String checked = c.getString(c.getColumnIndex("list_item_checked"));

                    returnItem.setItemId(item_id);
                    returnItem.setItemName(item_name);
                    returnItem.setCategoryId(category_id);
                    returnItem.setSubCategoryId(sub_category_id);


                    // A null checked value means no list row exists, so both flags become "N".
                    // Otherwise the item is marked in list, and the row's own checked value is
                    // copied across.
                    if (checked == null) {
                        returnItem.setInList("N");
                        returnItem.setChecked("N");
                    }else {
                        returnItem.setInList("Y");
                        returnItem.setChecked(checked);
                    }

                } while (c.moveToNext());
            }


        } catch (Exception e) {
        } finally {
            if (c != null)
                c.close();
        }

        return returnItem;

    }

    /**
     * Returns an error message when another live item already has the same name, category,
     * sub-category and size. Otherwise it returns null, which is also what a caught exception
     * produces, so null does not prove the write happened. catId is the item's current category
     * and is used to find the rows being changed. For non-N items, itemId is matched against the
     * _id of the shopping-list row and the price-history rows, while the catalogue item is
     * itemDetail.getItemId().
     */
    public String updateItem(long catId, long itemId, ItemDetail itemDetail) {
        String result = null;


        Cursor c = null;
        try {
            // The "_id <>" condition excludes the item's own row, so saving an item under its
            // unchanged name does not count as a duplicate.
            String sql = "select 1 from gk_item where name=" + Utility.sqlEscape(itemDetail.getItemName()) + " and _id <> " + itemDetail.getItemId() + " and category_id = " + itemDetail.getCategoryId() + " and sub_category_id = " + itemDetail.getSubCategoryId() + " and size=" + itemDetail.getItemSize() + " and deleted = 'N';";

            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                result = "Item Name already exists in the selected aisle/category";
                return result;
            }


            // Items whose generic flag is "N" get only the gk_item update. Every other value also
            // updates the list row and price history. A null generic flag throws here, and the
            // catch block swallows it before any write.
            if (itemDetail.getGeneric().equalsIgnoreCase("N")) {

                // The WHERE clause matches the old category catId, while the SET clause writes the
                // new category from itemDetail. This lets the same statement move an item to
                // another category.
                sql = "update gk_item set "
                		+ "name="
                		+ Utility.sqlEscape(itemDetail.getItemName())
                		+ ", category_id="
                		+ itemDetail.getCategoryId()
                		+ ", sub_category_id="
                		+ itemDetail.getSubCategoryId()
                		+ ", price = "
                		+ itemDetail.getPrice()
                		+ ", size = "
                		+ itemDetail.getItemSize()
                		+ ", brand_item_unit_id = "
                		+ itemDetail.getItemUnitId()
                		+ ", taxable = "
                		+ literal(itemDetail.getTaxable())
                		+ ", taxable2 = "
                		+ literal(itemDetail.getTaxable2())
                		+ ", taxable3 = "
                		+ literal(itemDetail.getTaxable3())
                		+ ", fav = "
                		+ literal(itemDetail.getFavorite())
                		+ ", barcode_type = "
                		+ literal(itemDetail.getBarcodeType())
                		+ ", barcode_value = "
                		+ literal(itemDetail.getBarcode())
                		+ ", when_updated = "
                		+ Utility.getEasternTimeInMillis()
                		+ ", user_modified = 'Y' "
                		+ ", has_photo = "
                		+ literal(itemDetail.getHasPhoto())
                		+ ", photo_location = "
                		+ Utility.sqlEscape(itemDetail.getPhotoLocation())
                		+ " "
                		+ ", is_updated = 'Y' "
                		+

                		"where _id=" + itemDetail.getItemId() + " and category_id = "
                		+ catId + ";";


                db.execSQL(sql);


            } else {


                // The catalogue update is identical to the other branch; only the follow-up
                // statements below differ.
                sql = "update gk_item set "
                		+ "name="
                		+ Utility.sqlEscape(itemDetail.getItemName())
                		+ ", category_id="
                		+ itemDetail.getCategoryId()
                		+ ", sub_category_id="
                		+ itemDetail.getSubCategoryId()
                		+ ", price = "
                		+ itemDetail.getPrice()
                		+ ", size = "
                		+ itemDetail.getItemSize()
                		+ ", brand_item_unit_id = "
                		+ itemDetail.getItemUnitId()
                		+ ", taxable = "
                		+ literal(itemDetail.getTaxable())
                		+ ", taxable2 = "
                		+ literal(itemDetail.getTaxable2())
                		+ ", taxable3 = "
                		+ literal(itemDetail.getTaxable3())
                		+ ", fav = "
                		+ literal(itemDetail.getFavorite())
                		+ ", barcode_type = "
                		+ literal(itemDetail.getBarcodeType())
                		+ ", barcode_value = "
                		+ literal(itemDetail.getBarcode())
                		+ ", when_updated = "
                		+ Utility.getEasternTimeInMillis()
                		+ ", user_modified = 'Y' "
                		+ ", has_photo = "
                		+ literal(itemDetail.getHasPhoto())
                		+ " , photo_location = "
                		+ Utility.sqlEscape(itemDetail.getPhotoLocation())
                		+ " , is_updated = 'Y' "
                		+ "where _id=" + itemDetail.getItemId() + " and category_id = "
                		+ catId + ";";


                db.execSQL(sql);

                // This moves every list row of this item out of the old category catId, so that
                // category filters stay consistent after the item moves.
                db.execSQL("update gk_shopping_list_item set category_id = " + itemDetail.getCategoryId() + ", sub_category_id = " + itemDetail.getSubCategoryId() + ", when_updated=" + Utility.getEasternTimeInMillis() + ", is_updated = 'Y'  where item_id=" + itemDetail.getItemId() + " and category_id = " + catId + ";");

                // Price-history rows are moved the same way, so the lookup further down can find
                // them under the new category ids.
                db.execSQL("update gk_list_price_history set category_id = " + itemDetail.getCategoryId() + ", sub_category_id = " + itemDetail.getSubCategoryId() + ", when_updated=" + Utility.getEasternTimeInMillis() + ", is_updated = 'Y'  where item_id=" + itemDetail.getItemId() + " and category_id = " + catId + ";");

                // The filter uses the new category id. It only finds the row because the statement
                // above has already moved the list rows out of catId; running this update first
                // would match nothing after a category change. exp_date is always cleared to null.
                sql = "update gk_shopping_list_item set "
                		+ "category_id = "
                		+ itemDetail.getCategoryId()
                		+ ", sub_category_id = "
                		+ itemDetail.getSubCategoryId()
                		+ ", "
                		+ "unit_price = "
                		+ itemDetail.getListPrice()
                		+ ", note = "
                		+ Utility.sqlEscape(itemDetail.getNotes())
                		+ ", "
                		+ "coupon = "
                		+ literal(itemDetail.getCoupon())
                		+ ", coupon_type_id = "
                		+ itemDetail.getCouponTypeId()
                		+ ", coupon_type_value = "
                		+ itemDetail.getCouponValue()
                		+ ", quantity="
                		+ itemDetail.getQuantity()
                		+ ", when_updated="
                		+ Utility.getEasternTimeInMillis()
                		+ ", exp_date = null "
                		+ ", is_updated = 'Y'  where item_id="
                		+ itemDetail.getItemId()
                		+ " and category_id = "
                		+ itemDetail.getCategoryId()
                		+ " and _id=" + itemId + ";";


                db.execSQL(sql);

                // A list price of zero or less records no history entry.
                if (itemDetail.getListPrice() > 0) {

                    // The date text uses the device's default locale and time zone, for example
                    // "05-Mar-2021 14:30:00". It is stored only as display text, while ordering
                    // uses when_updated.
                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

                    // The duplicate-check cursor is closed before c is reused, because the finally
                    // block can only close the last cursor assigned to c.
                    if (c != null)
                        c.close();


                    // Sorting by when_updated descending puts the most recent price first, so
                    // moveToFirst reads the latest recorded price for this list, item and
                    // category.
                    sql = "select price, date_updated_string from gk_list_price_history where _id = " + itemId + " and item_id = " + itemDetail.getItemId() + " and sub_category_id = " + itemDetail.getSubCategoryId() + " and category_id = " + itemDetail.getCategoryId() + " order by when_updated desc;";

                    c = db.rawQuery(sql, null);
                    String use = null;
                    if (c != null && c.getCount() > 0) {
                        if (c.moveToFirst()) {
                            float last_price = c.getFloat(c.getColumnIndex("price"));
                            // A new entry is added only when the price changes. For example, a
                            // last price of 2.49 with a new price of 2.99 inserts a row, while
                            // 2.49 again inserts nothing. The comparison is an exact float
                            // comparison.
                            if (last_price != itemDetail.getListPrice()) {
                                use = "lastPriceDifferent";
                            }
                        }
                    } else if (c == null || c.getCount() == 0) {
                        // With no history yet, the first positive price is always recorded.
                        use = "priceNew";
                    }

                    // Both triggering cases lead to the same insert. When use stays null, the
                    // latest price matched and nothing is written.
                    if (use != null && (use.equalsIgnoreCase("priceNew") || use.equalsIgnoreCase("lastPriceDifferent"))) {
                        //add to db

                        db.execSQL("insert into gk_list_price_history (_id, item_id, sub_category_id, category_id, date_updated_string, price, when_updated, is_updated)values(" + itemId + "," + itemDetail.getItemId() + "," + itemDetail.getSubCategoryId() + "," + itemDetail.getCategoryId() + "," + Utility.sqlEscape(formatter.format(new Date())) + "," + itemDetail.getListPrice() + "," + Utility.getEasternTimeInMillis() + ",'Y');");

                    }

                }

            }


        } catch (Exception e) {
            // Statements that already ran stay applied, and null is still returned.
            Log.d("ItemDAO", "Exception caught ****************:" + e);
        } finally {
            if (c != null)
                c.close();
        }

        return result;
    }

    /**
     * Moves a sub-category (syncRecord.getId(), currently in catId) into
     * syncRecord.getCategoryId(), renaming it to syncRecord.getName() on the way. Returns a
     * message if that name already exists in the target category, otherwise null, including after
     * a caught exception.
     */
    public String moveSubCategory(long catId, SyncRecord syncRecord) {
        String result = null;


        Cursor c = null;
        try {
            // This check does not exclude the sub-category's own row. Moving it into the category
            // it is already in, under the same name, therefore reports the duplicate message.
            String sql = "select 1 from gk_sub_category where name=" + Utility.sqlEscape(syncRecord.getName()) + " and category_id = " + syncRecord.getCategoryId() + ";";


            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                result = "Category Name already exists in the selected aisle";
                return result;
            }


            //Move any Item to the new Aisle
            db.execSQL("update gk_item set category_id = " + syncRecord.getCategoryId() + ", user_modified='Y' , when_updated = " + Utility.getEasternTimeInMillis() + " , is_updated = 'Y' where sub_category_id=" + syncRecord.getId() + " and category_id = " + catId + ";");

            // List rows follow the same move. Without this they would keep the old category, and
            // the list-aware queries that join on both ids would stop finding them.
            db.execSQL("update gk_shopping_list_item set category_id = " + syncRecord.getCategoryId() + " , is_updated='Y', when_updated = " + Utility.getEasternTimeInMillis() + " where sub_category_id=" + syncRecord.getId() + " and category_id = " + catId + ";");

            // The sub-category row itself is moved last.
            sql = "update gk_sub_category set name=" + Utility.sqlEscape(syncRecord.getName()) + " ,category_id = " + syncRecord.getCategoryId() + ", user_modified = 'Y', when_updated = " + Utility.getEasternTimeInMillis() + " , is_updated = 'Y' where _id=" + syncRecord.getId() + " and category_id = " + catId + ";";

            db.execSQL(sql);


        } catch (Exception e) {

        } finally {
            if (c != null)
                c.close();
        }

        return result;
    }

    /**
     * Renames category catId. Returns a message when another category already uses the name,
     * otherwise null.
     */
    public String renameCategory(long catId, String catName) {
        String result = null;


        Cursor c = null;
        try {
            // Excluding catId lets a category keep its own name without tripping the duplicate
            // check.
            String sql = "select 1 from gk_category where name=" + Utility.sqlEscape(catName) + " and _id <> " + catId + ";";

            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                result = "Aisle Name already exists!";
                return result;
            }

            sql = "update gk_category set name=" + Utility.sqlEscape(catName) + " , user_modified = 'Y', when_updated = " + Utility.getEasternTimeInMillis() + " , is_updated = 'Y' where _id=" + catId + ";";

            db.execSQL(sql);


        } catch (Exception e) {

        } finally {
            if (c != null)
                c.close();
        }

        return result;
    }

    /**
     * Renames a sub-category within its own category, whose id comes from
     * syncRecord.getCategoryId(). Returns a message when a different sub-category there already
     * has the name.
     */
    public String renameSubCategory(SyncRecord syncRecord) {
        String result = null;


        Cursor c = null;
        try {
            String sql = "select 1 from gk_sub_category where name=" + Utility.sqlEscape(syncRecord.getName()) + " and _id <> " + syncRecord.getId() + " and category_id = " + syncRecord.getCategoryId() + ";";


            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                result = "Category Name already exists in the selected aisle";
                return result;
            }


            // This write sets only name and user_modified; when_updated and is_updated are left
            // unchanged.
            sql = "update gk_sub_category set name=" + Utility.sqlEscape(syncRecord.getName()) + ", user_modified = 'Y'  where _id=" + syncRecord.getId() + " and category_id = " + syncRecord.getCategoryId() + ";";

            db.execSQL(sql);


        } catch (Exception e) {

        } finally {
            if (c != null)
                c.close();
        }

        return result;
    }

    /**
     * Returns every live generic item that has a barcode longer than four characters, sorted by
     * lowercase name and annotated with its entry on list listId. Returns null if anything throws.
     * The list rows are read first into a separate collection, then joined to the catalogue rows
     * in Java.
     */
    public List loadGenericItems(long listId) {

        List items = null;

        ItemVO itemVO = new ItemVO();


        Cursor c1 = null;
        Cursor c2 = null;
        List listItems = new ArrayList();
        items = new ArrayList();

        try {
            // The length test drops items whose barcode is null, empty or at most four characters,
            // so only items with a real code appear.
            String sql = "SELECT distinct gi._id as id, gi.name as itemName, gsc._id as subCategoryId, gsc.name as subCategoryName, gsc.image, gi.fav as fav, gi.price as price, gi.taxable as taxable, gsc.branch_open as branchOpen, gi.has_photo as hasPhoto, gi.barcode_value as barcodeValue, gc._id as categoryId, gc.name as categoryName  from gk_item gi, gk_sub_category gsc, gk_category gc  " +
                    "where (length(gi.barcode_value) > 4) and gi.category_id=gc._id and gi.sub_category_id = gsc._id and gi.generic = 'Y' and gi.deleted<>'Y' " +
                    "order by LOWER(gi.name) asc;";
            c1 = db.rawQuery(sql, null);

            // The unit name is looked up through the item's unit_id column, not through
            // brand_item_unit_id as in the search queries.
            sql = "SELECT distinct glistitem.item_id as item_id, glistitem.quantity as quantity, (select gu.short_name from gk_unit gu where gu._id = gi.unit_id) as unit_nm, glistitem.unit_price as unit_price, glistitem.note as note, glistitem.coupon as coupon " +
                    ", (select COUNT(*) from GK_SHOPPING_LIST_ITEM  where item_id = glistitem.item_id and category_id = glistitem.category_id and sub_category_id = glistitem.sub_category_id and deleted = 'N') as listitemcount " +
                    " from GK_SHOPPING_LIST_ITEM glistitem, GK_ITEM gi " +
                    "  where glistitem._id = " + listId + " and glistitem.item_id = gi._id and glistitem.sub_category_id = gi.sub_category_id and glistitem.category_id = gi.category_id and (length(gi.barcode_value) > 4)  and glistitem.deleted='N';";

            c2 = db.rawQuery(sql, null);


            if (c2 != null && c2.moveToFirst()) {
                do {

                    long item_id = c2.getLong(c2.getColumnIndex("item_id"));
                    float quantity = c2.getFloat(c2.getColumnIndex("quantity"));
                    String unit_nm = c2.getString(c2.getColumnIndex("unit_nm"));
                    float unit_price = c2.getFloat(c2.getColumnIndex("unit_price"));
                    String coupon = c2.getString(c2.getColumnIndex("coupon"));
                    String note = c2.getString(c2.getColumnIndex("note"));

                    // listitemcount counts the non-deleted rows for the same item, category and
                    // sub-category across all lists, not only list listId. For example, an item
                    // sitting on three lists gives 3.
                    int listitemcount = c2.getInt(c2.getColumnIndex("listitemcount"));

                    DataRecord dataRecord = new DataRecord(this);

                    dataRecord.setStamp(item_id);
                    // The unit named "quantity" is shown as a blank label, so plain counts display
                    // without a unit word.
                    if (unit_nm != null && unit_nm.equalsIgnoreCase("quantity")) {
                        unit_nm = "";
                    }
                    dataRecord.setAmount(quantity);
                    dataRecord.setLabel(unit_nm);
                    dataRecord.setRate(unit_price);
                    dataRecord.setDetail(note);
                    dataRecord.setSymbol(coupon);

                    // A count above 1 flags the item as appearing in more than one list row.
                    if (listitemcount > 1) {
                        dataRecord.setEnabled(true);
                    } else {
                        dataRecord.setEnabled(false);
                    }


                    listItems.add(dataRecord);

                } while (c2.moveToNext());
            }


            // Items are read after the list rows so that each item can be matched against the
            // finished listItems collection.
            if (c1 != null && c1.moveToFirst()) {
                do {
                    long id = c1.getLong(c1.getColumnIndex("id"));
                    String itemName = c1.getString(c1.getColumnIndex("itemName"));
                    String fav = c1.getString(c1.getColumnIndex("fav"));
                    float price = c1.getFloat(c1.getColumnIndex("price"));
                    String taxable = c1.getString(c1.getColumnIndex("taxable"));
                    long subCategoryId = c1.getLong(c1.getColumnIndex("subCategoryId"));
                    String subCategoryName = c1.getString(c1.getColumnIndex("subCategoryName"));
                    String branchOpen = c1.getString(c1.getColumnIndex("branchOpen"));
                    String hasPhoto = c1.getString(c1.getColumnIndex("hasPhoto"));
                    String barcodeValue = c1.getString(c1.getColumnIndex("barcodeValue"));
                    long categoryId = c1.getLong(c1.getColumnIndex("categoryId"));
                    String categoryName = c1.getString(c1.getColumnIndex("categoryName"));


                    itemVO = new ItemVO();

                    itemVO.setItemId(id);
                    itemVO.setItemName(itemName);
                    itemVO.setBarcode(fav);
                    itemVO.setPrice(price);
                    itemVO.setTaxable(taxable);
                    itemVO.setSubCategoryId(subCategoryId);
                    itemVO.setSubCategoryName(subCategoryName);
                    itemVO.setCategoryId(categoryId);
                    itemVO.setCategoryName(categoryName);
                    itemVO.setBranchOpen(branchOpen);
                    itemVO.setHasPhoto(hasPhoto);


                    // An empty or blank barcode, or the text "null" (the text literal produces for
                    // a null field), counts as no barcode, and no barcode value is copied.
                    if (barcodeValue == null || barcodeValue.trim().equalsIgnoreCase("") || barcodeValue.equalsIgnoreCase("null")) {
                        itemVO.setHasBarcode("N");
                    } else {
                        itemVO.setHasBarcode("Y");
                        itemVO.setBarcodeValue(barcodeValue);
                    }


                    if (listItems != null) {

                        Iterator iterator = listItems.iterator();

                        while (iterator.hasNext()) {
                            DataRecord dr = (DataRecord) iterator.next();

                            // The scan covers all list records for every item, so the cost grows
                            // with items times list rows. If several records share the item id,
                            // the last one read wins.
                            if (id == dr.getStamp()) {
                                itemVO.setInList("Y");
                                itemVO.setUnitName(dr.getLabel());
                                itemVO.setQuantity(dr.getAmount());
                                itemVO.setUnitPrice(dr.getRate());
                                itemVO.setNote(dr.getDetail());
                                itemVO.setHasIcon(dr.getSymbol());
                                itemVO.setMultipleInList(dr.isEnabled());

                            }
                        }
                    }


                    items.add(itemVO);


                } while (c1.moveToNext());
            }


        } catch (Exception e) {

            Log.d("ItemDAO", "Exception caught *********************************************** : " + e);
            // Returning null here discards any items already collected, so callers must treat null
            // as failure, not as an empty list.
            return null;

        } finally {
            if (c1 != null)
                c1.close();
            if (c2 != null)
                c2.close();

        }

        return items;

    }

    /**
     * Works like loadGenericItems but for one category and without the barcode filter. Items are
     * sorted by lowercase sub-category name, then lowercase item name. Returns null on any
     * exception.
     */
    public List loadCategoryItems(long categoryId, long listId) {

        List items = null;

        ItemVO itemVO = new ItemVO();


        Cursor c1 = null;
        Cursor c2 = null;
        List listItems = new ArrayList();
        items = new ArrayList();

        try {
            String sql = "SELECT distinct gi._id as id, gi.name as itemName, gsc._id as subCategoryId, gsc.name as subCategoryName, gsc.image, gi.fav as fav, gi.price as price, gi.taxable as taxable, gsc.branch_open as branchOpen, gi.has_photo as hasPhoto, gi.barcode_value as barcodeValue, gc._id as categoryId, gc.name as categoryName  from gk_item gi, gk_sub_category gsc, gk_category gc  " +
                    "where gi.category_id=" + categoryId + " and gi.category_id = gc._id and gi.sub_category_id = gsc._id and gi.generic = 'Y' and gi.deleted<>'Y' " +
                    "order by LOWER(gsc.name) asc, LOWER(gi.name) asc;";
            c1 = db.rawQuery(sql, null);

            // The list rows are limited to this category and to generic items, matching the
            // catalogue query. As before, listitemcount still counts rows across every list.
            sql = "SELECT distinct glistitem.item_id as item_id, glistitem.quantity as quantity, (select gu.short_name from gk_unit gu where gu._id = gi.unit_id) as unit_nm, glistitem.unit_price as unit_price, glistitem.note as note, glistitem.coupon as coupon " +
                    ", (select COUNT(*) from GK_SHOPPING_LIST_ITEM  where item_id = glistitem.item_id and category_id = glistitem.category_id and sub_category_id = glistitem.sub_category_id and deleted = 'N') as listitemcount " +
                    " from GK_SHOPPING_LIST_ITEM glistitem, GK_ITEM gi " +
                    "  where glistitem._id = " + listId + " and glistitem.category_id = " + categoryId + " and glistitem.item_id = gi._id and glistitem.sub_category_id = gi.sub_category_id  and  gi.generic = 'Y' and glistitem.deleted='N';";
            c2 = db.rawQuery(sql, null);


            if (c2 != null && c2.moveToFirst()) {
                do {

                    long item_id = c2.getLong(c2.getColumnIndex("item_id"));
                    float quantity = c2.getFloat(c2.getColumnIndex("quantity"));
                    String unit_nm = c2.getString(c2.getColumnIndex("unit_nm"));
                    float unit_price = c2.getFloat(c2.getColumnIndex("unit_price"));
                    String coupon = c2.getString(c2.getColumnIndex("coupon"));
                    String note = c2.getString(c2.getColumnIndex("note"));

                    int listitemcount = c2.getInt(c2.getColumnIndex("listitemcount"));

                    DataRecord dataRecord = new DataRecord(this);

                    dataRecord.setStamp(item_id);
                    if (unit_nm != null && unit_nm.equalsIgnoreCase("quantity")) {
                        unit_nm = "";
                    }
                    dataRecord.setAmount(quantity);
                    dataRecord.setLabel(unit_nm);
                    dataRecord.setRate(unit_price);
                    dataRecord.setDetail(note);
                    dataRecord.setSymbol(coupon);
                    if (listitemcount > 1) {
                        dataRecord.setEnabled(true);
                    } else {
                        dataRecord.setEnabled(false);
                    }


                    listItems.add(dataRecord);

                } while (c2.moveToNext());
            }


            // Each catalogue item is matched to list records by item id alone, as in
            // loadGenericItems.
            if (c1 != null && c1.moveToFirst()) {
                do {
                    long id = c1.getLong(c1.getColumnIndex("id"));
                    String itemName = c1.getString(c1.getColumnIndex("itemName"));
                    String fav = c1.getString(c1.getColumnIndex("fav"));
                    float price = c1.getFloat(c1.getColumnIndex("price"));
                    String taxable = c1.getString(c1.getColumnIndex("taxable"));
                    long catId = c1.getLong(c1.getColumnIndex("categoryId"));
                    String catName = c1.getString(c1.getColumnIndex("categoryName"));
                    long subCategoryId = c1.getLong(c1.getColumnIndex("subCategoryId"));
                    String subCategoryName = c1.getString(c1.getColumnIndex("subCategoryName"));
                    String branchOpen = c1.getString(c1.getColumnIndex("branchOpen"));
                    String hasPhoto = c1.getString(c1.getColumnIndex("hasPhoto"));
                    String barcodeValue = c1.getString(c1.getColumnIndex("barcodeValue"));


                    itemVO = new ItemVO();

                    itemVO.setItemId(id);
                    itemVO.setItemName(itemName);
                    itemVO.setBarcode(fav);
                    itemVO.setPrice(price);
                    itemVO.setTaxable(taxable);
                    itemVO.setSubCategoryId(subCategoryId);
                    itemVO.setSubCategoryName(subCategoryName);
                    itemVO.setCategoryId(catId);
                    itemVO.setCategoryName(catName);
                    itemVO.setBranchOpen(branchOpen);
                    itemVO.setHasPhoto(hasPhoto);


                    if (barcodeValue == null || barcodeValue.trim().equalsIgnoreCase("") || barcodeValue.equalsIgnoreCase("null")) {
                        itemVO.setHasBarcode("N");
                    } else {
                        itemVO.setHasBarcode("Y");
                        itemVO.setBarcodeValue(barcodeValue);
                    }


                    if (listItems != null) {

                        Iterator iterator = listItems.iterator();

                        while (iterator.hasNext()) {
                            DataRecord dr = (DataRecord) iterator.next();

                            if (id == dr.getStamp()) {
                                itemVO.setInList("Y");
                                itemVO.setUnitName(dr.getLabel());
                                itemVO.setQuantity(dr.getAmount());
                                itemVO.setUnitPrice(dr.getRate());
                                itemVO.setNote(dr.getDetail());
                                itemVO.setHasIcon(dr.getSymbol());
                                itemVO.setMultipleInList(dr.isEnabled());

                            }
                        }
                    }


                    items.add(itemVO);


                } while (c1.moveToNext());
            }


        } catch (Exception e) {

            Log.d("ItemDAO", "Exception caught *********************************************** : " + e);
            return null;

        } finally {
            if (c1 != null)
                c1.close();
            if (c2 != null)
                c2.close();

        }

        return items;

    }

    /**
     * Returns a map with the key "itemId", holding the new id on success or -1 on failure. When
     * the name already exists, or the insert throws, the map also carries "resultError" with a
     * message. The new row is always stored as generic 'Y', not deleted, custom and user-modified.
     */
    public Map addItem(ItemDetail itemDetail) {

        long itemId = 0;
        Cursor c = null;

        Map itemMap = new HashMap();
        // -1 is seeded first so that both early-return paths leave it in place as the failure
        // marker.
        itemMap.put("itemId", -1);
        try {
            // Unlike updateItem, this check ignores size, so the same name cannot be added twice
            // to one sub-category even at different sizes.
            String sql = "select 1 from gk_item where name=" + Utility.sqlEscape(itemDetail.getItemName()) + " and category_id = " + itemDetail.getCategoryId() + " and sub_category_id = " + itemDetail.getSubCategoryId() + " and deleted = 'N';";

            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {

                itemMap.put("resultError", "Item Name '" + itemDetail.getItemName() + "' already exists in the selected aisle/category");
                return itemMap;

            }
            // The check cursor is closed before c is reassigned; otherwise only the counter cursor
            // would be closed in finally.
            if (c != null)
                c.close();
            //id
            sql = "select item_id_user_seq from gk_id;";
            c = db.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                // If gk_id has no row, itemId stays 0 and the new item gets id 1.
                itemId = c.getLong(0);
            }

            // The id is the stored counter plus one; for example, a counter of 500 gives item 501.
            // The insert runs first and the counter is written back afterwards. If gk_id has no
            // row, that update changes nothing and the next call computes the same id again.
            itemId = itemId + 1;
            //add id
            db.execSQL("insert into GK_ITEM (_id,name,category_id,sub_category_id,fav,generic,price,when_updated,barcode_type,barcode_value,taxable,deleted,custom,user_modified,has_photo, photo_location, brand_item_unit_id, size, taxable2, taxable3, is_updated)values(" + itemId + "," + Utility.sqlEscape(itemDetail.getItemName()) + "," + itemDetail.getCategoryId() + "," + itemDetail.getSubCategoryId() + "," + literal(itemDetail.getFavorite()) + ",'Y'," + itemDetail.getPrice() + "," + Utility.getEasternTimeInMillis() + "," + literal(itemDetail.getBarcodeType()) + "," + literal(itemDetail.getBarcode()) + "," + literal(itemDetail.getTaxable()) + ",'N','Y','Y'," + literal(itemDetail.getHasPhoto()) + "," + Utility.sqlEscape(itemDetail.getPhotoLocation()) + "," + itemDetail.getItemUnitId() + "," + itemDetail.getItemSize() + ", " + literal(itemDetail.getTaxable2()) + "," + literal(itemDetail.getTaxable3()) + ",'Y');");


            //update id
            db.execSQL("update gk_id set item_id_user_seq=" + itemId + ";");

        } catch (Exception e) {

            Log.d("ItemDAO", "Exception caught adding new Item, itemId : " + itemId + " category id : " + itemDetail.getCategoryId() + " , sub category id : " + itemDetail.getSubCategoryId());
            Log.d("ItemDAO", "Exception caught adding new Item : " + e);
            // The exception text is put into the message, and itemId stays -1.
            itemMap.put("resultError", "Error Creating Item : " + e);
            return itemMap;
        } finally {
            if (c != null)
                c.close();
        }


        // Reached only after both the insert and the counter update succeed.
        itemMap.put("itemId", itemId);
        return itemMap;
    }


    /**
     * Stores the expanded or collapsed state of a sub-category as 'Y' or 'N'. Failures are ignored
     * silently.
     */
    public void setSubCategoryBranchOpen(long subCategoryId, boolean branchOpen) {

        String open = "N";
        if (branchOpen)
            open = "Y";

        try {


            db.execSQL("update GK_SUB_CATEGORY set branch_open = '" + open + "', user_modified='Y', when_updated = " + Utility.getEasternTimeInMillis() + " , is_updated = 'Y' where _id=" + subCategoryId + ";");
        } catch (Exception e) {
        }
    }

    /**
     * Clears the favorite flag only on the row matching all three ids from the ItemVO.
     */
    public void removeFavorite(ItemVO item) {


        long itemId = item.getItemId();
        long catId = item.getCategoryId();
        long subCatId = item.getSubCategoryId();

        try {

            String sql = "update gk_item set fav='N', user_modified='Y', when_updated = " + Utility.getEasternTimeInMillis() + " , is_updated = 'Y' where _id="
                    + itemId + " and category_id=" + catId + " and sub_category_id = " + subCatId +
                    ";";

            db.execSQL(sql);

        } catch (Exception e) {
        }

    }

    /**
     * Writes each DisplayOption's sort order to its category, one UPDATE per entry in list order.
     * The first failure stops the loop, and the updates already run stay applied.
     */
    public void saveCategoryOrder(List displayOptions) {

        try {
            for (Iterator iterator = displayOptions.iterator(); iterator.hasNext(); ) {
                DisplayOption displayOption = (DisplayOption) iterator.next();

                // getEasternTimeInMillis is called once per row, so entries saved in one call can
                // carry slightly different when_updated values.
                String sql = "update GK_CATEGORY set sort_order = " + displayOption.getSortOrder() + ", user_modified='Y', when_updated = " + Utility.getEasternTimeInMillis() + " , is_updated = 'Y' where _id = " + displayOption.getId() + ";";
                db.execSQL(sql);


            }


        } catch (Exception e) {

        }

    }

    // Returns false as soon as one favorite exists; true otherwise, also on error.
    public boolean hasNoFavorites() {

        Cursor c = null;
        boolean result = true;
        try {
            // "limit 1" lets the query stop at the first favorite, because only existence matters
            // here.
            String sql = "SELECT 1 as count from GK_ITEM where fav='Y' and deleted<>'Y' limit 1;";

            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                return false;
            }


        } catch (Exception e) {
        } finally {
            if (c != null)
                c.close();
        }


        return result;
    }

    /**
     * Returns the sub-category with this id as a SyncRecord holding id, name and category id.
     * Returns null when there is no such row or the query throws.
     */
    public SyncRecord getSubCategory(long subCategoryId) {

        SyncRecord syncRecord = null;


        Cursor c = null;
        try {
            String sql = "select _id, name, category_id from gk_sub_category where _id=" + subCategoryId + ";";

            c = db.rawQuery(sql, null);
            syncRecord = null;
            if (c != null && c.moveToFirst()) {
                // _id is looked up directly, so at most one row is expected; if more came back,
                // the last one would be kept.
                do {
                    syncRecord = new SyncRecord();

                    long sub_category_id = c.getLong(c.getColumnIndex("_id"));
                    String name = c.getString(c.getColumnIndex("name"));
                    long category_id = c.getLong(c.getColumnIndex("category_id"));

                    syncRecord.setId(sub_category_id);
                    syncRecord.setName(name);
                    syncRecord.setCategoryId(category_id);

                } while (c.moveToNext());
            }


        } catch (Exception e) {

        } finally {
            if (c != null)
                c.close();
        }


        return syncRecord;
    }

    /**
     * Adds a sub-category under syncRecord.getCategoryId(). Returns a message if the name already
     * exists in that category, otherwise null, including after a caught exception.
     */
    public String addSubCategory(SyncRecord syncRecord) {
        String result = null;

        long syncId = 0;
        Cursor c = null;
        try {
            String sql = "select 1 from gk_sub_category where name=" + Utility.sqlEscape(syncRecord.getName()) + " and category_id = " + syncRecord.getCategoryId() + ";";

            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                result = "Category Name already exists in the selected aisle";
                return result;
            }
            if (c != null)
                c.close();
            //id
            sql = "select sub_category_id_user_seq from gk_id;";
            c = db.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                syncId = c.getLong(0);
            }

            // The id comes from sub_category_id_user_seq plus one, in the same way addItem
            // allocates item ids, and the counter is written back after the insert.
            syncId = syncId + 1;
            //add id
            db.execSQL("insert into gk_sub_category(_id, name, category_id, custom, when_updated, user_modified, is_updated)  values(" + syncId + "," + Utility.sqlEscape(syncRecord.getName()) + "," + syncRecord.getCategoryId() + ",'Y'," + Utility.getEasternTimeInMillis() + ",'Y','Y');");


            //update id
            db.execSQL("update gk_id set sub_category_id_user_seq=" + syncId + ";");


            // Sample item details are filled in but not stored
            ItemDetail itemDetail = new ItemDetail();
            itemDetail.setItemName("Sample Item");
            itemDetail.setCategoryId(syncRecord.getCategoryId());
            itemDetail.setSubCategoryId(syncId);

        } catch (Exception e) {

        } finally {
            if (c != null)
                c.close();
        }


        return result;
    }

    /**
     * Adds a category at the end of the sort order and creates an aisle-order row for it in every
     * shopping list. Returns a message if any category already has the name, otherwise null,
     * including after a caught exception.
     */
    public String addCategory(String cat_name) {
        String result = null;

        Cursor c = null;
        try {
            // No id is excluded here, because the new category has no row yet.
            String sql = "select 1 from gk_category where name=" + Utility.sqlEscape(cat_name) + ";";

            c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                result = "Aisle Name already exists.";
                return result;
            }

            c.close();

            //id
            sql = "select category_id_user_seq from gk_id;";
            c = db.rawQuery(sql, null);
            long catId = 0;
            if (c != null && c.moveToFirst()) {
                catId = c.getLong(0);
            }

            // For example, a counter of 30 gives the new category id 31.
            catId = catId + 1;


            c.close();

            // With no categories at all, max() yields a single row whose value is NULL.
            sql = "select max(sort_order) as max_sort_order from gk_category;";
            c = db.rawQuery(sql, null);

            long max_sort_order = 0;
            if (c != null && c.getCount() > 0) {
                if (c != null) {
                    if (c.moveToFirst()) {
                        // The new category takes max_sort_order + 1. For example, if the highest
                        // sort_order is 7, the category gets 8, which places it after every
                        // existing category.
                        max_sort_order = c.getLong(c.getColumnIndex("max_sort_order"));
                    }
                }
            }


            //add id
            db.execSQL("insert into gk_category(_id, name, custom, when_updated, sort_order, user_modified, is_updated)  values(" + catId + "," + Utility.sqlEscape(cat_name) + ",'Y'," + Utility.getEasternTimeInMillis() + "," + (max_sort_order + 1) + ",'Y','Y');");


            //update id
            db.execSQL("update gk_id set category_id_user_seq=" + catId + ";");

            c.close();

            //add to aisle_order table
            sql = "select distinct _id from gk_shopping_list;";
            // One gk_aisle_order row is inserted per distinct shopping list. With no lists,
            // nothing is inserted, and the category still exists.
            c = db.rawQuery(sql, null);
            long list_id = 0;
            if (c != null && c.getCount() > 0) {

                if (c != null && c.moveToFirst()) {

                    do {

                        list_id = c.getLong(c.getColumnIndex("_id"));
                        // The aisle starts open and shown, and its position equals its sort_order,
                        // for example 8 in every list.
                        db.execSQL("insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) values(" + list_id + "," + catId + "," + (max_sort_order + 1) + ",'Y','Y'," + Utility.getEasternTimeInMillis() + ", 'Y');");

                    } while (c.moveToNext());
                }
            }


        } catch (Exception e) {

        } finally {
            if (c != null)
                c.close();
        }

        return result;
    }

    /**
     * Returns all categories as DisplayOption objects holding name, id and sort order, in
     * sort_order order. Returns null if the query throws.
     */
    public List getCategories() {

        List categories = new ArrayList();
        Cursor c = null;
        try {
            String sql = "SELECT gcat._id as categoryId, gcat.name as categoryName, sort_order from GK_CATEGORY gcat order by sort_order asc;";

            c = db.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String categoryName = c.getString(c.getColumnIndex("categoryName"));
                    long categoryId = c.getLong(c.getColumnIndex("categoryId"));
                    long sort_order = c.getLong(c.getColumnIndex("sort_order"));
                    DisplayOption category = new DisplayOption();
                    category.setName(categoryName);
                    category.setId(categoryId);
                    category.setSortOrder(sort_order);
                    categories.add(category);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (c != null)
                c.close();
        }
        return categories;
    }

    /**
     * Removes the item from every shopping list, marks the catalogue row deleted, and removes its
     * price history, all matched on itemId and catId. List and history rows are hard-deleted,
     * while the item row is only flagged.
     */
    public void deleteItem(long itemId, long catId) {

        try {
            //delete records from shopping list
            String sql = "delete from gk_shopping_list_item where item_id = " + itemId + " and category_id = " + catId + ";";
            db.execSQL(sql);

            // The item row is kept with deleted='Y'. The read queries filter it out through
            // deleted<>'Y'.
            sql = "update gk_item set deleted='Y', user_modified='Y', when_updated = " + Utility.getEasternTimeInMillis() + " , is_updated = 'Y' where _id = " + itemId + " and category_id = " + catId + ";";
            db.execSQL(sql);

            sql = "delete from gk_list_price_history where item_id = " + itemId + " and category_id = " + catId + ";";
            db.execSQL(sql);

        } catch (Exception e) {
        }

    }

    /**
     * Sets the favorite flag to the given text. A null fav is written as the text produced by
     * literal, not as SQL NULL.
     */
    public void setFavorite(long itemId, long categoryId, String fav) {
        try {
            String sql = "update gk_item set fav = " + literal(fav) + ", user_modified='Y', when_updated = " + Utility.getEasternTimeInMillis() + " , is_updated = 'Y' where _id= " + itemId + " and category_id = " + categoryId + ";";
            db.execSQL(sql);

        } catch (Exception e) {
        }
    }

    /**
     * Records a photo on every row with this item id, without a category filter. Failures are
     * logged and not reported to the caller.
     */
    public void setPhoto(long itemId, String photoLocation) {
        try {
            String sql = "update gk_item set has_photo='Y', photo_location=" + literal(photoLocation) + ", user_modified='Y' where _id=" + itemId + ";";
            db.execSQL(sql);


        } catch (Exception e) {
            Log.d("ItemDAO", "Exception caught adding photo :" + e);
        }
    }

    /**
     * Empties both barcode columns on the one item row matching all three ids. With an empty
     * barcode_value, the length > 4 filters drop the item from the barcode lists.
     */
    public void clearBarcode(ItemDetail detail) {
        try {
            String sql = "update gk_item set barcode_type='', barcode_value='', user_modified='Y', when_updated = " + Utility.getEasternTimeInMillis() + ", is_updated = 'Y' where _id=" + detail.getItemId() + " and category_id = " + detail.getCategoryId() + " and sub_category_id = " + detail.getSubCategoryId() + ";";
            db.execSQL(sql);


        } catch (Exception e) {
        }
    }

    /**
     * Returns all units sorted by name, or null if the query throws. Each KeyValueEntry holds
     * rowId = _id, description = name, type = plural name and value = short name.
     */
    public List getUnits() {

        List listOfUnits = new ArrayList();

        Cursor c = null;

        try {
            String sql = "select _id, name, plural_name, short_name from gk_unit order by name;";

            c = db.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                do {
                    long unitId = c.getLong(c.getColumnIndex("_id"));
                    String unitName = c.getString(c.getColumnIndex("name"));
                    String unitPluralName = c.getString(c.getColumnIndex("plural_name"));
                    String unitShortName = c.getString(c.getColumnIndex("short_name"));

                    KeyValueEntry unit = new KeyValueEntry();
                    unit.setRowId(unitId);
                    unit.setDescription(unitName);
                    unit.setType(unitPluralName);
                    unit.setValue(unitShortName);

                    listOfUnits.add(unit);

                } while (c.moveToNext());
            }

        } catch (Exception e) {
            return null;
        } finally {
            if (c != null)
                c.close();
        }
        return listOfUnits;
    }

    /**
     * Deletes everything in one sub-category, children first: list rows, then generic items, then
     * the sub-category row. Errors are ignored, and steps already run stay done.
     */
    public void deleteSubCategory(long sub_cat_id) {


        try {


            String sql = "delete from gk_shopping_list_item where sub_category_id = " + sub_cat_id + ";";
            db.execSQL(sql);


            // Only generic 'Y' items are deleted. Items with any other generic value remain, still
            // pointing at the removed sub-category id.
            sql = "delete from gk_item where sub_category_id = " + sub_cat_id + " and generic='Y';";

            db.execSQL(sql);

            //now delete sub category
            sql = "delete from gk_sub_category where _id = " + sub_cat_id + ";";
            db.execSQL(sql);


        } catch (Exception e) {
        }

    }

    /**
     * Clears the photo flag and location on the one item row matching all three ids.
     */
    public void clearPhoto(ItemDetail detail) {
        try {

            String sql = "update gk_item set has_photo='N', photo_location='', user_modified='Y', when_updated = " + Utility.getEasternTimeInMillis() + " , is_updated = 'Y'  where _id=" + detail.getItemId() + " and category_id = " + detail.getCategoryId() + " and sub_category_id = " + detail.getSubCategoryId() + ";";
            db.execSQL(sql);

        } catch (Exception e) {
        }
    }

    /**
     * Deletes a category and everything under it, in this order: list rows, generic items,
     * sub-categories, the category row, then its aisle-order rows in every list. As in
     * deleteSubCategory, only generic 'Y' items are removed, and any failure leaves the earlier
     * deletes applied.
     */
    public void deleteCategory(long catId) {

        try {


            String sql = "delete from gk_shopping_list_item where category_id = " + catId + ";";
            db.execSQL(sql);

            sql = "delete from gk_item where category_id = " + catId + " and generic='Y';";

            db.execSQL(sql);

            sql = "delete from gk_sub_category where category_id = " + catId + ";";
            db.execSQL(sql);

            //now delete category
            sql = "delete from gk_category where _id = " + catId + ";";
            db.execSQL(sql);

            //now delete from aisle order
            sql = "delete from gk_aisle_order where category_id = " + catId + ";";
            db.execSQL(sql);

        } catch (Exception e) {
        }

    }

    /**
     * Favorites whose item is flagged deleted are left out.
     */
    public List getFavorites(long listId) {
        List items = new ArrayList();
        Cursor c = null;
        try {
            // The existsInList subquery yields 'Y' when the item has a non-deleted row on list
            // listId, and NULL otherwise, so setInList receives either 'Y' or null.
            String sql = "select gi._id as item_id, gi.name as item_name, gc._id as category_id, gc.name as category_name, gsc._id as sub_category_id, gsc.name as sub_category_name, " +
                    "(select 'Y' from gk_shopping_list_item where _id = " + listId + " and deleted='N' and item_id = gi._id and category_id = gi.category_id  and sub_category_id = gi.sub_category_id and  gi.deleted<>'Y') as existsInList  " +
                    " from gk_item gi, gk_category gc, gk_sub_category gsc " +
                    " where gi.fav = 'Y' and gi.category_id = gc._id and gi.sub_category_id = gsc._id and gi.deleted<>'Y';";
            c = db.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                do {
                    ItemVO item = new ItemVO();
                    item.setItemId(c.getLong(c.getColumnIndex("item_id")));
                    item.setItemName(c.getString(c.getColumnIndex("item_name")));
                    item.setSubCategoryId(c.getLong(c.getColumnIndex("sub_category_id")));
                    item.setSubCategoryName(c.getString(c.getColumnIndex("sub_category_name")));
                    item.setCategoryId(c.getLong(c.getColumnIndex("category_id")));
                    item.setCategoryName(c.getString(c.getColumnIndex("category_name")));
                    item.setInList(c.getString(c.getColumnIndex("existsInList")));
                    items.add(item);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null)
                c.close();
        }
        return items;
    }

    public List getBarcodeItems(long listId) {
        List items = new ArrayList();
        Cursor c = null;
        try {
            // Lists live items with barcodes longer than four characters, grouped by category
            // name, then sub-category name, with the most recently updated first within each
            // group. existsInList is 'Y' or null, as in getFavorites.
            String sql = "select gi._id as item_id, gi.name as item_name, gc._id as category_id, gc.name as category_name, gsc._id as sub_category_id, gsc.name as sub_category_name, gi.fav, gi.barcode_type, gi.barcode_value, " +
                    " (select 'Y' from gk_shopping_list_item where _id = " + listId + " and deleted = 'N' and item_id = gi._id and category_id = gi.category_id  and sub_category_id = gi.sub_category_id and  (gi.deleted='N' or gi.deleted is null)) as existsInList  " +
                    " from gk_item gi, gk_category gc, gk_sub_category gsc " +
                    " where (length(gi.barcode_value) > 4) and gi.category_id = gc._id and gi.sub_category_id = gsc._id and gi.deleted<>'Y' order by gc.name, gsc.name, gi.when_updated desc;";


            c = db.rawQuery(sql, null);

            if (c != null && c.moveToFirst()) {
                do {
                    ItemVO item = new ItemVO();
                    item.setItemId(c.getLong(c.getColumnIndex("item_id")));
                    item.setItemName(c.getString(c.getColumnIndex("item_name")));
                    item.setSubCategoryId(c.getLong(c.getColumnIndex("sub_category_id")));
                    item.setSubCategoryName(c.getString(c.getColumnIndex("sub_category_name")));
                    item.setCategoryId(c.getLong(c.getColumnIndex("category_id")));
                    item.setCategoryName(c.getString(c.getColumnIndex("category_name")));
                    item.setInList(c.getString(c.getColumnIndex("existsInList")));
                    // The fav column is passed to setBarcode, as loadGenericItems does, while the
                    // real barcode goes to setBarcodeValue.
                    item.setBarcode(c.getString(c.getColumnIndex("fav")));
                    item.setBarcodeType(c.getString(c.getColumnIndex("barcode_type")));
                    item.setBarcodeValue(c.getString(c.getColumnIndex("barcode_value")));


                    items.add(item);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null)
                c.close();
        }
        return items;
    }

    public List getCategoriesForList(long listId) {
        List categories = new ArrayList();
        Cursor c = null;
        try {
            // Only categories that have an aisle-order row for this list are returned, and
            // category id 24 is always left out. A show_aisle of 'Y', empty or NULL counts as
            // shown. The result is in sort_order order, or null on error.
            String sql = "SELECT distinct gc._id as _id, gc.name as name, gc.image_name as image_name, gc.custom as custom FROM GK_CATEGORY gc, gk_aisle_order gao " +
                    " where gc._id <> 24 and gao.category_id = gc._id and gao._id = " + listId + " and (gao.show_aisle = 'Y' or gao.show_aisle = '' or gao.show_aisle is null) order by gc.sort_order asc;";
            c = db.rawQuery(sql, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        long categoryId = c.getLong(c.getColumnIndex("_id"));
                        String categoryName = c.getString(c.getColumnIndex("name"));
                        String imageName = c.getString(c.getColumnIndex("image_name"));
                        String custom = c.getString(c.getColumnIndex("custom"));
                        DisplayOption category = new DisplayOption();
                        category.setId(categoryId);
                        category.setName(categoryName);
                        // image_name is copied into the color code field, and the custom flag into
                        // the archived field.
                        category.setColorCode(imageName);
                        category.setArchived(custom);
                        categories.add(category);
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            Log.d("ItemDAO", " Exception caught while calling getCategories :" + e);
            return null;
        } finally {
            if (c != null)
                c.close();
        }
        return categories;
    }

    /**
     * Returns the sub-categories of one category as SyncRecords holding id, name and branch_open,
     * or null if the query throws.
     */
    public List getSubCategories(long categoryId) {
        List categories = new ArrayList();
        Cursor c = null;
        try {
            // There is no ORDER BY, so the order of the results is whatever SQLite returns.
            String sql = "SELECT gsc._id as subCategoryId, gsc.name as subCategoryName, gsc.branch_open  from GK_SUB_CATEGORY gsc where gsc.category_id = " + categoryId + ";";

            c = db.rawQuery(sql, null);
            if (c != null && c.moveToFirst()) {
                do {
                    String subCategoryName = c.getString(c.getColumnIndex("subCategoryName"));
                    long subCategoryId = c.getLong(c.getColumnIndex("subCategoryId"));
                    String branch_open = c.getString(c.getColumnIndex("branch_open"));
                    SyncRecord subCategory = new SyncRecord();
                    subCategory.setId(subCategoryId);
                    subCategory.setName(subCategoryName);
                    subCategory.setBranchOpen(branch_open);

                    categories.add(subCategory);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null)
                c.close();
        }
        return categories;
    }


    /**
     * The items of the given item's sub-category, that item first, each with its in-list flag for
     * the list ('Y' or null).
     */
    public List getSearchResultItems(long itemId, long categoryId, long subCategoryId, long listId) {
        List items = new ArrayList();
        Cursor c = null;
        try {
            // The item is moved to the top through "gi._id = ? desc": the comparison is 1 for the
            // given item and 0 for all others, so descending order puts it first, and the rest
            // follow by lowercase name.
            String sql = "select gi._id as item_id, gi.name as item_name, gc._id as category_id, gc.name as category_name, gsc._id as sub_category_id, gsc.name as sub_category_name, " +
                    "(select 'Y' from gk_shopping_list_item where _id = ? and deleted='N' and item_id = gi._id and category_id = gi.category_id and sub_category_id = gi.sub_category_id) as existsInList " +
                    " from gk_item gi, gk_category gc, gk_sub_category gsc " +
                    " where gi.category_id = ? and gi.sub_category_id = ? and gi.category_id = gc._id and gi.sub_category_id = gsc._id and gi.deleted<>'Y' order by gi._id = ? desc, LOWER(gi.name) asc;";
            // The argument order must follow the order of the placeholders: list id for the
            // subquery, then category, sub-category, and finally the item id used in the ORDER BY.
            c = db.rawQuery(sql, new String[]{String.valueOf(listId), String.valueOf(categoryId), String.valueOf(subCategoryId), String.valueOf(itemId)});
            if (c != null && c.moveToFirst()) {
                do {
                    ItemVO item = new ItemVO();
                    item.setItemId(c.getLong(c.getColumnIndex("item_id")));
                    item.setItemName(c.getString(c.getColumnIndex("item_name")));
                    item.setSubCategoryId(c.getLong(c.getColumnIndex("sub_category_id")));
                    item.setSubCategoryName(c.getString(c.getColumnIndex("sub_category_name")));
                    item.setCategoryId(c.getLong(c.getColumnIndex("category_id")));
                    item.setCategoryName(c.getString(c.getColumnIndex("category_name")));
                    item.setInList(c.getString(c.getColumnIndex("existsInList")));
                    items.add(item);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null)
                c.close();
        }
        return items;
    }

}
