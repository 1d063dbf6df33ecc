/*
 * Stores and reads shopping lists, their item rows, each list's aisle (category) order, merchants
 * and recipes in a local SQLite database. It does this by building SQL text and running it on the
 * one SQLiteDatabase handed to the constructor. New lists and merchants take their ids from
 * counters in gk_id: read the counter, add one, insert the rows, then write the counter back. Item
 * rows in GK_SHOPPING_LIST_ITEM are keyed by list _id, item_id, category_id and sub_category_id,
 * and most removals of item rows set deleted = 'Y' rather than dropping the row, so readers filter
 * on deleted. Readers fill model objects through setters whose names differ from the columns they
 * receive, and several methods read back fields that other methods wrote in the same pairing.
 */
package com.ixnonix.backup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.ixnonix.database.CsvWriter;
import com.ixnonix.database.ProductInventory;
import com.ixnonix.database.Utility;
import com.ixnonix.model.DisplayOption;
import com.ixnonix.model.GroceryItem;
import com.ixnonix.model.ItemDetail;
import com.ixnonix.model.ProductDetails;
import com.ixnonix.model.ReceiptLine;
import com.ixnonix.model.SelectableRecord;
import com.ixnonix.model.ShoppingItem;
import com.ixnonix.model.ShoppingList;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every write goes through raw SQL on the given database. Most writes stamp when_updated with
 * Utility.getEasternTimeInMillis() and set is_updated = 'Y', the flag that hasUpdatedData reads and
 * clearUpdatedFlags resets.
 */
public class ShoppingListDAO {

	/**
	 * The handle every method uses. It is set only by the constructor, and no method here opens or
	 * closes it, so its lifetime belongs to whoever created this object.
	 */
	private SQLiteDatabase database = null;

	public ShoppingListDAO(SQLiteDatabase dat) {
		database = dat;
	}

	/**
	 * Builds a ShoppingItem from the current cursor row, which must carry the aliased columns that
	 * getGroupedShoppingItems selects (shopping_list_id, shopping_list_name, item_name,
	 * category_name, subCategoryId, subCategoryName, item_price, item_taxable). The pairing is
	 * fixed: list id goes to setItemId, list name to setItemName, item_id to setQuantity, item
	 * name to setCouponCode, category id to setMerchantId, category name to setShoppingListName,
	 * sub-category name to setCategoryName, coupon to setIsInCart and quantity to
	 * setUnitMultiplier. The other readers in this class use the same pairing.
	 */
	private ShoppingItem toShoppingListItem(Cursor c) {
		ShoppingItem list = new ShoppingItem();
		list.setItemId(c.getLong(c.getColumnIndex("shopping_list_id")));
		list.setItemName(c.getString(c.getColumnIndex("shopping_list_name")));
		list.setQuantity(c.getLong(c.getColumnIndex("item_id")));
		list.setCouponCode(c.getString(c.getColumnIndex("item_name")));
		list.setMerchantId(c.getLong(c.getColumnIndex("category_id")));
		list.setShoppingListName(c.getString(c.getColumnIndex("category_name")));
		list.setSubCategoryId(c.getLong(c.getColumnIndex("subCategoryId")));
		list.setCategoryName(c.getString(c.getColumnIndex("subCategoryName")));
		list.setChecked(c
				.getString(c.getColumnIndex("checked")));
		list.setIsInCart(c.getString(c.getColumnIndex("coupon")));
		list.setUnitMultiplier(c.getFloat(c.getColumnIndex("quantity")));
		list.setNotes(c.getString(c.getColumnIndex("note")));
		list.setPrice(c.getFloat(c.getColumnIndex("item_price")));
		list.setEnabled(c.getString(c
				.getColumnIndex("item_taxable")));
		return list;
	}

	/**
	 * Creates a merchant-linked list and returns its id. With list_id_user_seq at 41, the list and
	 * one gk_aisle_order row per gk_category row all get _id 42, with positions copied from
	 * sort_order and every aisle open and shown. An exception is swallowed and the computed id is
	 * still returned; it stays 0 only when reading the counter throws.
	 */
	public long createShoppingList(long merchantId, String name,
			String listType) {

		Cursor c = null;
		long list_id_user_seq = 0;
		try {

			c = database
					.rawQuery(
							"SELECT list_id_user_seq as seq_id from gk_id;",
							null);

			c.moveToFirst();

			if (c != null) {

				if (c.getCount() > 0) {

					list_id_user_seq = c
							.getLong(c.getColumnIndex("seq_id"));

				}

			}

			// An empty gk_id leaves the counter at 0, so the first id handed out is 1.
			list_id_user_seq = list_id_user_seq + 1;

			// listType is wrapped in quotes exactly as given, while name goes through
			// Utility.sqlEscape with no quotes added around its result. card_id, aisle_order_id,
			// export_list_enabled and sync_list start as NULL, and deleted starts as 'N'.
			String createNewList = "insert into gk_shopping_list(_id, merchant_id, name, list_type, card_id, aisle_order_id, export_list_enabled, sync_list, deleted, when_updated, is_updated) values("
					+ list_id_user_seq
					+ ","
					+ merchantId
					+ ","
					+ Utility.sqlEscape(name)
					+ ",'"
					+ listType
					+ "',null,null,null,null,'N',"
					+ Utility.getEasternTimeInMillis()
					+ ",'Y');";

			this.database.execSQL(createNewList);

			// Seeds the new list's aisle order in a single INSERT…SELECT over gk_category.
			// getAisleOrder, getAisleNames and getShoppingListItems later join these rows by
			// category_id and list _id.
			String createAisleOrder = "insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) select "
					+ list_id_user_seq
					+ ", _id, sort_order, 'Y', 'Y',"
					+ Utility.getEasternTimeInMillis()
					+ ",'Y' from gk_category;";

			this.database.execSQL(createAisleOrder);

			// The counter is written only after both inserts succeed. If either insert throws,
			// control skips this step and gk_id keeps its old value, so the next call computes the
			// same id again.
			String updateSequence = "update gk_id set list_id_user_seq = "
					+ list_id_user_seq + ";";

			this.database.execSQL(updateSequence);

		} catch (Exception e) {

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return list_id_user_seq;

	}

	/**
	 * Creates a list of type 'Recipe' together with its gk_recipe row and returns the shared id.
	 * One number serves as the list _id, the list's recipe_id and the recipe's _id. That is what
	 * lets deleteShoppingList remove the recipe by list id and updateRecipe rename the list by
	 * recipe id.
	 */
	public long createRecipeList(ProductDetails recipe) {

		Cursor c = null;
		long list_id_user_seq = 0;
		
		try {

			c = database
					.rawQuery(
							"SELECT list_id_user_seq as seq_id from gk_id;",
							null);

			c.moveToFirst();

			if (c != null) {

				if (c.getCount() > 0) {

					list_id_user_seq = c
							.getLong(c.getColumnIndex("seq_id"));

				}

			}

			list_id_user_seq = list_id_user_seq + 1;

			String createNewList = "insert into gk_shopping_list(_id, recipe_id, name, list_type, card_id, aisle_order_id, export_list_enabled, sync_list, deleted, when_updated, is_updated) values("
					+ list_id_user_seq
					+ ","
					+ list_id_user_seq
					+ ","
					+ Utility.sqlEscape(recipe.getProductName())
					+ ",'Recipe',null,null,null,null,'N',"
					+ Utility.getEasternTimeInMillis()
					+ ",'Y');";

			this.database.execSQL(createNewList);

			String createAisleOrder = "insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) select "
					+ list_id_user_seq
					+ ", _id, sort_order, 'Y', 'Y',"
					+ Utility.getEasternTimeInMillis()
					+ ", 'Y' from gk_category;";

			this.database.execSQL(createAisleOrder);
			
			// ProductDetails fields are stored in recipe columns: product name as name, brand as
			// directions, sku as preparation_time, unit price as serving_size (a bare number),
			// unit as recipe_url, notes as recipe_photo_1 and image URL as recipe_icon_location.
			// getRecipe reads back, and updateRecipe writes, the same pairing.
			String createRecipe = "insert into gk_recipe(_id, name, directions, preparation_time, serving_size, recipe_url, recipe_photo_1, recipe_icon_location, when_updated, is_updated) values("
					+ list_id_user_seq
					+ ","
					+ Utility.sqlEscape(recipe.getProductName())
					+ ","
					+ Utility.sqlEscape(recipe.getBrand())
					+ ","
					+ Utility.sqlEscape(recipe.getSku())
					+ ","
					+ recipe.getUnitPrice()
					+ ","
					+ Utility.sqlEscape(recipe.getUnit())
					+ ","
					+ Utility.sqlEscape(recipe.getNotes())
					+ ","
					+ Utility.sqlEscape(recipe.getImageUrl())
					+ ","
					+ Utility.getEasternTimeInMillis()
					+ ",'Y');";

			this.database.execSQL(createRecipe);

			String updateSequence = "update gk_id set list_id_user_seq = "
					+ list_id_user_seq + ";";

			this.database.execSQL(updateSequence);

		} catch (Exception e) {
			Log.d("Exception caught", "createRecipeList:"+e);
		} finally {

			if (c != null) {

				c.close();

			}

		}

		return list_id_user_seq;

	}
	
	/**
	 * Inserts a user-made merchant (custom = 'Y', user_modified = 'Y') under the next
	 * merchant_id_user_seq value and returns that id. With the counter at 12, the merchant gets
	 * _id 13 and the counter becomes 13. A failure before the counter update leaves the counter at
	 * 12, and the caller still receives 13.
	 */
	public long createMerchant(ShoppingList selectedMerchant) {

		Cursor c = null;
		long merchant_id_user_seq = 0;

		try {

			c = this.database
					.rawQuery(
							"SELECT merchant_id_user_seq as seq_id from gk_id;",
							null);

			c.moveToFirst();

			if (c != null) {

				if (c.getCount() > 0) {

					merchant_id_user_seq = c.getLong(c
							.getColumnIndex("seq_id"));

				}

			}

			merchant_id_user_seq = merchant_id_user_seq + 1;

			// ShoppingList fields carry the merchant data: list name becomes name, getListDeleted
			// fills has_icon (quoted as given), getListSource fills icon_name, getListNote fills
			// merchant_url, getListColor fills flyer_url, getListLastSync fills phone as a bare
			// number, and getListLabel fills note. updateMerchant writes, and getMerchantData
			// reads, the same pairing.
			String upsertNewMerchant = "insert into GK_MERCHANT(_id, name, has_icon, custom, icon_name, merchant_url, flyer_url, phone, note, user_modified, when_updated, is_updated) values("
					+ merchant_id_user_seq
					+ ","
					+ Utility.sqlEscape(selectedMerchant.getListName())
					+ ",'"
					+ selectedMerchant.getListDeleted()
					+ "','Y',"
					+ Utility.sqlEscape(selectedMerchant.getListSource())
					+ ","
					+ Utility.sqlEscape(selectedMerchant.getListNote())
					+ ","
					+ Utility.sqlEscape(selectedMerchant.getListColor())
					+ ","
					+ selectedMerchant.getListLastSync()
					+ ","
					+ Utility.sqlEscape(selectedMerchant.getListLabel())
					+ ",'Y',"
					+ Utility.getEasternTimeInMillis()
					+ ",'Y');";

			this.database.execSQL(upsertNewMerchant);

			String updateSequence = "update gk_id set merchant_id_user_seq = "
					+ merchant_id_user_seq + ";";

			this.database.execSQL(updateSequence);

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception caught in createNewRetailer :"
					+ e);
		} finally {

			if (c != null) {

				c.close();

			}

		}

		return merchant_id_user_seq;

	}
	
	/**
	 * Works like createShoppingList, except that merchant_id is NULL and image_location can be
	 * set. Returns the new id taken from list_id_user_seq.
	 */
	public long createGenericShoppingList(String name, String listType, String location) {

		Cursor c = null;
		long list_id_user_seq = 0;

		try {

			c = database
					.rawQuery(
							"SELECT list_id_user_seq as seq_id from gk_id;",
							null);

			c.moveToFirst();

			if (c != null) {

				if (c.getCount() > 0) {

					list_id_user_seq = c
							.getLong(c.getColumnIndex("seq_id"));

				}

			}

			list_id_user_seq = list_id_user_seq + 1;

			
			// The two branches differ only in image_location. When location is null, concatenating
			// the Java null produces the text null, which the statement stores as SQL NULL.
			// Otherwise the location goes through Utility.sqlEscape.
			if (location != null) {
						
			String createNewList = "insert into gk_shopping_list(_id, merchant_id, name, list_type, card_id, aisle_order_id, export_list_enabled, sync_list, deleted, when_updated, image_location, is_updated) values("
					+ list_id_user_seq
					+ ",null,"
					+ Utility.sqlEscape(name)
					+ ",'"
					+ listType
					+ "',null,null,null,null,'N',"
					+ Utility.getEasternTimeInMillis()
					+ ","
					+ Utility.sqlEscape(location)
					+ ",'Y');";

			this.database.execSQL(createNewList);
			
			} else {
				
				String createNewList = "insert into gk_shopping_list(_id, merchant_id, name, list_type, card_id, aisle_order_id, export_list_enabled, sync_list, deleted, when_updated, image_location, is_updated) values("
					+ list_id_user_seq
					+ ",null,"
					+ Utility.sqlEscape(name)
					+ ",'"
					+ listType
					+ "',null,null,null,null,'N',"
					+ Utility.getEasternTimeInMillis()
					+ ","
					+ null
					+ ",'Y');";

				this.database.execSQL(createNewList);
				
			}

			String createAisleOrder = "insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) select "
					+ list_id_user_seq
					+ ", _id, sort_order, 'Y', 'Y',"
					+ Utility.getEasternTimeInMillis()
					+ ",'Y' from gk_category;";

			this.database.execSQL(createAisleOrder);

			String updateSequence = "update gk_id set list_id_user_seq = "
					+ list_id_user_seq + ";";

			this.database.execSQL(updateSequence);

		} catch (Exception e) {
			Log.d("ShoppingListDAO",
					"Exception caught calling createGenericShoppingList" + e);
		} finally {

			if (c != null) {

				c.close();

			}

		}

		return list_id_user_seq;

	}

	/**
	 * Returns one GroceryItem per list holding its name and id, ordered by list_type and then
	 * name. The result is empty when there are no lists and null when the query throws.
	 */
	public List getShoppingListNames() {

		List shoppingListIdNames = new ArrayList();

		Cursor c = null;

		try {

			String sql = "select name, _id from gk_shopping_list order by list_type, name;";

			c = this.database.rawQuery(sql, null);

			if (c != null && c.moveToFirst()) {

				do {

					GroceryItem lm = new GroceryItem();

					lm.setName(c.getString(c.getColumnIndex("name")));

					lm.setItemId(c.getLong(c.getColumnIndex("_id")));

					shoppingListIdNames.add(lm);

				} while (c.moveToNext());

			}

		} catch (Exception e) {

			return null;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return shoppingListIdNames;

	}

	/**
	 * Returns the live rows of one list joined to their item, category and sub-category; deleted
	 * items and rows with deleted other than 'N' are left out. Returns null on any exception. The
	 * left join to gk_aisle_order on category and list supplies aisle_open and the position used
	 * for sorting, with items sorted by name within each aisle. showAisles may be null; when it is
	 * given, it supplies icon names for matching rows.
	 */
	public List getShoppingListItems(long shopping_list_id, List showAisles) {

		List shoppingItems = new ArrayList();

		Cursor c = null;

		try {

			// min_list_price is the lowest nonzero unit_price for the same item, category and
			// sub-category across all lists. listitemcount counts the live rows with that key
			// across all lists.
			String sql = "Select listitem.when_updated as timestamp, listitem._id as shopping_list_id, "
					+ "listitem.item_id, item.name as item_name, item.price as item_price, item.taxable as item_taxable, "
					+ "listitem.category_id, category.name as category_name, listitem.sub_category_id as subCategoryId, "
					+ "gsc.name as subCategoryName, listitem.checked, listitem.quantity, "
					+ "listitem.note, listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value, "
					+ "item.barcode_value, item.has_photo, gao.aisle_open, gao.show_aisle , listitem.unit_price, item.photo_location, item.taxable2, item.taxable3, item.size, (select gu.short_name from gk_unit gu where gu._id = item.brand_item_unit_id) as unit , (select min(unit_price) from GK_SHOPPING_LIST_ITEM  where item_id = listitem.item_id and category_id = listitem.category_id and sub_category_id = listitem.sub_category_id and unit_price <> 0) as min_list_price , "
					+ "(select COUNT(*) from GK_SHOPPING_LIST_ITEM  where item_id = listitem.item_id and category_id = listitem.category_id and sub_category_id = listitem.sub_category_id and deleted = 'N') as listitemcount "
					+ " from GK_SHOPPING_LIST_ITEM listitem, GK_ITEM item, GK_CATEGORY category, gk_sub_category gsc left outer join gk_aisle_order gao on gao.category_id = category._id and gao._id = listitem._id "
					+ " where listitem._id = "
					+ shopping_list_id
					+ " and listitem.item_id = item._id "
					+ " and item.category_id = category._id and item.sub_category_id = gsc._id and item.category_id = gsc.category_id and item.deleted <> 'Y' and listitem.deleted = 'N' order by gao.position asc, item.name;";

			c = this.database.rawQuery(sql, null);

			if (c != null && c.moveToFirst()) {

				do {

					ShoppingItem sli = new ShoppingItem();

					sli.setItemId(c.getLong(c.getColumnIndex("shopping_list_id")));
					sli.setQuantity(c.getLong(c
							.getColumnIndex("item_id")));
					sli.setCouponCode(c.getString(c
							.getColumnIndex("item_name")));
					sli.setMerchantId(c.getLong(c
							.getColumnIndex("category_id")));
					sli.setShoppingListName(c.getString(c
							.getColumnIndex("category_name")));
					sli.setSubCategoryId(c.getLong(c
							.getColumnIndex("subCategoryId")));
					sli.setCategoryName(c.getString(c
							.getColumnIndex("subCategoryName")));
					sli.setChecked(c.getString(c
							.getColumnIndex("checked")));
					sli.setIsInCart(c.getString(c.getColumnIndex("coupon")));
					sli.setShoppingListId(c.getLong(c
							.getColumnIndex("coupon_type_id")));
					sli.setCouponValue(c.getFloat(c
							.getColumnIndex("coupon_type_value")));
					sli.setUnitMultiplier(c.getFloat(c
							.getColumnIndex("quantity")));
					sli.setNotes(c.getString(c.getColumnIndex("note")));
					sli.setPrice(c.getFloat(c
							.getColumnIndex("item_price")));
					sli.setEnabled(c
							.getString(c.getColumnIndex("item_taxable")));
					sli.setFavorite(c.getString(c.getColumnIndex("taxable2")));
					sli.setHasIcon(c.getString(c.getColumnIndex("taxable3")));
					sli.setSubCategoryName(c.getString(c.getColumnIndex("barcode_value")));
					sli.setUnitName(c.getString(c.getColumnIndex("has_photo")));
					sli.setTaxable(c.getString(c.getColumnIndex("aisle_open")));
					sli.setUnitPrice(c.getFloat(c.getColumnIndex("unit_price")));
					sli.setMerchantName(c.getString(c.getColumnIndex("photo_location")));
					sli.setWeight(c.getFloat(c.getColumnIndex("size")));
					sli.setDescription(c.getString(c.getColumnIndex("unit")));
					sli.setTimeStamp(c.getLong(c.getColumnIndex("timestamp")));
					
					// selected is true when more than one live row shares this item, category and
					// sub-category in any lists. A count of 2 gives true and a count of 1 gives
					// false.
					int itemsOnList = c.getInt(c
							.getColumnIndex("listitemcount"));

					if (itemsOnList > 1) {

						sli.setSelected(true);

					} else {

						sli.setSelected(false);

					}
					
					// getColumnIndex returns -1 for a column the cursor lacks, and this guard
					// leaves the unit cost unset in that case.
					if (c.getColumnIndex("min_list_price") != -1) {
						sli.setUnitCost(c.getFloat(c.getColumnIndex("min_list_price")));
					}

					if (showAisles != null) {
						
						// Entries match on item id (held in quantity), category (held in
						// merchantId) and sub-category. When several entries match, the last one's
						// icon name wins.
						for (ShoppingItem group : (List<ShoppingItem>) showAisles) {

							if (group.getQuantity() == sli.getQuantity() && group.getMerchantId() == sli.getMerchantId() &&  group.getSubCategoryId() == sli.getSubCategoryId()) {
							
								sli.setIconName(group.getIconName());

							}
							
						}
						
					}
					
					shoppingItems.add(sli);

				} while (c.moveToNext());

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception is *******************" + e);
			return null;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return shoppingItems;

	}
	
	/**
	 * Returns rows from all lists, ordered by list id, category name and item name. Rows marked
	 * deleted are included, with their flag carried in setCustom; only items whose own deleted is
	 * 'Y' are excluded. is_updated goes to setBarcode, item.custom to setDeleted, the merchant id
	 * to setCategoryId and has_icon to setBarcodeType. The merchant columns come from a left join,
	 * so lists without a merchant still appear. Returns null on any exception.
	 */
	public List getAllShoppingListItems(Context con) {

		List shoppingItems = new ArrayList();

		Cursor c = null;

		try {

			String sql = "Select listitem._id as shopping_list_id, "
					+ "list.name as shopping_list_name, "
					+ "list.list_type as shopping_list_type, "
					+ "listitem.item_id, item.name as item_name, item.price as item_price, item.taxable as item_taxable, "
					+ "listitem.category_id, category.name as category_name, item.barcode_type, item.barcode_value, "
					+ "listitem.sub_category_id as subCategoryId, "
					+ "gsc.name as subCategoryName, listitem.checked, listitem.quantity, "
					+ "listitem.note,listitem.is_updated, listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value, "
					+ "item.custom as item_custom, listitem.when_updated as timestamp, list.merchant_id, gmer.name as merchant_name, "
					+ "item.fav, listitem.deleted, gmer.has_icon, listitem.unit_price, item.unit_id"
					+ " from GK_SHOPPING_LIST list, GK_SHOPPING_LIST_ITEM listitem, GK_ITEM item, GK_CATEGORY category, gk_sub_category gsc "
					+ "LEFT OUTER JOIN gk_merchant gmer on list.merchant_id = gmer._id  "
					+ " where list._id = listitem._id and listitem.item_id = item._id  and item.deleted <> 'Y' and "
					+ "item.category_id = category._id and listitem.category_id = category._id and listitem.sub_category_id = gsc._id and listitem.category_id = gsc.category_id order by listitem._id, category.name, item.name;";

			c = this.database.rawQuery(sql, null);

			if (c != null && c.moveToFirst()) {

				do {

					ShoppingItem sli = new ShoppingItem();

					sli.setItemId(c.getLong(c.getColumnIndex("shopping_list_id")));
					sli.setItemName(c.getString(c.getColumnIndex("shopping_list_name")));
					sli.setItemType(c.getString(c.getColumnIndex("shopping_list_type")));
					sli.setQuantity(c.getLong(c.getColumnIndex("item_id")));
					sli.setCouponCode(c.getString(c.getColumnIndex("item_name")));
					sli.setMerchantId(c.getLong(c.getColumnIndex("category_id")));
					sli.setShoppingListName(c.getString(c.getColumnIndex("category_name")));
					sli.setSubCategoryId(c.getLong(c.getColumnIndex("subCategoryId")));
					sli.setCategoryName(c.getString(c.getColumnIndex("subCategoryName")));
					sli.setSubCategoryName(c.getString(c.getColumnIndex("barcode_value")));
					sli.setCouponType(c.getString(c.getColumnIndex("barcode_type")));
					sli.setChecked(c.getString(c.getColumnIndex("checked")));
					sli.setIsInCart(c.getString(c.getColumnIndex("coupon")));
					sli.setShoppingListId(c.getLong(c.getColumnIndex("coupon_type_id")));
					sli.setCouponValue(c.getFloat(c.getColumnIndex("coupon_type_value")));
					sli.setUnitMultiplier(c.getFloat(c.getColumnIndex("quantity")));
					sli.setNotes(c.getString(c.getColumnIndex("note")));
					sli.setPrice(c.getFloat(c.getColumnIndex("item_price")));
					sli.setEnabled(c.getString(c
							.getColumnIndex("item_taxable")));
					sli.setBarcode(c.getString(c
							.getColumnIndex("is_updated")));
					sli.setDeleted(c.getString(c
							.getColumnIndex("item_custom")));
					sli.setTimeStamp(c.getLong(c
							.getColumnIndex("timestamp")));
					sli.setCategoryId(c.getLong(c
							.getColumnIndex("merchant_id")));
					sli.setCustomText(c.getString(c
							.getColumnIndex("merchant_name")));
					sli.setCoupon(c.getString(c
							.getColumnIndex("fav")));
					sli.setCustom(c.getString(c
							.getColumnIndex("deleted")));
					sli.setBarcodeType(c.getString(c
							.getColumnIndex("has_icon")));
					sli.setLastPrice(c.getFloat(c
							.getColumnIndex("unit_price")));
					sli.setUnitId(c.getLong(c
							.getColumnIndex("unit_id")));					
					
					shoppingItems.add(sli);

				} while (c.moveToNext());

			}

		} catch (Exception e) {

			return null;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return shoppingItems;

	}

	/**
	 * Writes every list row of every list, the rows getAllShoppingListItems reads, to gk_cart.csv
	 * in the gk folder, or in the app's folder without external storage. The columns follow
	 * ShoppingItem.COLUMN_NAMES; IsInCart is the checked flag and the second UnitId the item's own
	 * unit. Returns false on error.
	 */
	public boolean exportCart(Context con) {

		Cursor c = null;
		CsvWriter writer = null;

		try {

			// Starts from the app's private files folder and switches to a gk folder on external
			// storage only when that storage is mounted. The result of mkdir is not checked. If
			// the folder cannot be made, opening the file throws and the method returns false.
			File dir = con.getFilesDir();
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dir = new File(Environment.getExternalStorageDirectory(), "gk");
				dir.mkdir();
			}
			// A FileWriter given only a File replaces any earlier gk_cart.csv instead of appending
			// to it.
			writer = new CsvWriter(new FileWriter(new File(dir, "gk_cart.csv")));
			writer.writeNext(ShoppingItem.COLUMN_NAMES);

			// Values are copied by position, so this select order must stay in step with
			// ShoppingItem.COLUMN_NAMES. The query has 29 columns; a COLUMN_NAMES array longer
			// than that makes getString throw and the export return false. Rows marked deleted are
			// exported too.
			String sql = "Select listitem._id, list.name, listitem.item_id, item.name, item.price, listitem.category_id, category.name, "
					+ "listitem.checked, listitem.quantity, listitem.note, listitem.sub_category_id, gsc.name, item.custom, item.barcode_value, "
					+ "item.barcode_type, listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value, item.unit_id, listitem.when_updated, "
					+ "list.merchant_id, gmer.name, listitem.deleted, item.fav, listitem.checked, item.taxable, gmer.has_icon, list.list_type, item.brand_item_unit_id"
					+ " from GK_SHOPPING_LIST list, GK_SHOPPING_LIST_ITEM listitem, GK_ITEM item, GK_CATEGORY category, gk_sub_category gsc "
					+ "LEFT OUTER JOIN gk_merchant gmer on list.merchant_id = gmer._id "
					+ " where list._id = listitem._id and listitem.item_id = item._id and item.deleted <> 'Y' and "
					+ "item.category_id = category._id and listitem.category_id = category._id and listitem.sub_category_id = gsc._id and listitem.category_id = gsc.category_id order by listitem._id, category.name, item.name;";

			c = this.database.rawQuery(sql, null);

			if (c != null && c.moveToFirst()) {

				do {

					// Each row array is sized to the header, so every written line has as many
					// fields as the header line.
					String[] row = new String[ShoppingItem.COLUMN_NAMES.length];

					for (int i = 0; i < row.length; i++) {

						row[i] = c.getString(i);

					}

					writer.writeNext(row);

				} while (c.moveToNext());

			}

		} catch (Exception e) {

			Log.d("ShoppingListDAO", "Exception caught calling exportCart" + e);
			return false;

		} finally {

			if (c != null) {

				c.close();

			}

			// The finally block runs before the final return true. A failure while closing the
			// writer therefore yields false even when every row was written.
			if (writer != null) {

				try {

					writer.close();

				} catch (Exception e) {

					return false;

				}

			}

		}

		return true;

	}
	
	/**
	 * Lists the unit price that each list recorded for one item, cheapest first, skipping zero
	 * prices. Each ProductInventory carries the price, with the list name as its channel. The
	 * ItemDetail supplies item_id from getId, sub_category_id from getGroupId and category_id from
	 * getSortOrder. Returns null when the query throws.
	 */
	public List getShoppingListPricesForItem(ItemDetail producdetail) {

		List results = new ArrayList();

		Cursor c = null;

		try {

			c = database
					.rawQuery(
							"select gsl.name, gsli.unit_price from gk_shopping_list gsl, gk_shopping_list_item gsli where gsl._id = gsli._id "
									+ "and gsli.unit_price > 0  and gsli.item_id = "
									+ producdetail.getId()
									+ " and gsli.sub_category_id = "
									+ producdetail.getGroupId()
									+ " and gsli.category_id = "
									+ producdetail.getSortOrder()
									+ " order by gsli.unit_price asc;", null);

			if (c != null) {

				if (c.moveToFirst()) {

					do {

						String name = c
								.getString(c.getColumnIndex("name"));

						float price = c.getFloat(c
								.getColumnIndex("unit_price"));

						ProductInventory ii = new ProductInventory();

						ii.setPrice(price);

						ii.setChannel(name);

						results.add(ii);

					} while (c.moveToNext());

				}

			}

		} catch (Exception e) {

			Log.d("ShoppingListDAO", " getShoppingListPriceData : " + e);
			return null;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return results;

	}
	
	/**
	 * Returns the gk_list_price_history rows for one list and item key, newest when_updated first.
	 * Each ProductInventory holds the price, when_updated as text in setCurrency and
	 * date_updated_string in setAvailability. The item key comes from the ItemDetail exactly as in
	 * getShoppingListPricesForItem.
	 */
	public List getPriceHistory(ItemDetail producdetail, long listId) {

		List results = new ArrayList();

		Cursor c = null;

		try {

			c = database
					.rawQuery(
							"select price, when_updated, date_updated_string from gk_list_price_history where _id = "
									+ listId
									+ " and item_id = "
									+ producdetail.getId()
									+ " and sub_category_id = "
									+ producdetail.getGroupId()
									+ " and category_id = "
									+ producdetail.getSortOrder()
									+ " order by when_updated desc;", null);

			if (c != null) {

				if (c.moveToFirst()) {

					do {

						float price = c.getFloat(c
								.getColumnIndex("price"));
								
						String dateCreated = c.getString(c.getColumnIndex("when_updated"));
						
						String dateUpdated = c.getString(c.getColumnIndex("date_updated_string"));
								
						ProductInventory ii = new ProductInventory();
						
						ii.setPrice(price);
						
						ii.setCurrency(dateCreated);
						
						ii.setAvailability(dateUpdated);

						results.add(ii);

					} while (c.moveToNext());

				}

			}

		} catch (Exception e) {

			Log.d("ShoppingListDAO", " getShoppingListPriceData : " + e);
			return null;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return results;

	}

	/**
	 * Returns a list of lists: one inner list of ShoppingItems per shopping list, in list id
	 * order. Items are ordered by aisle position, category name, sub-category name and item name.
	 * Only live rows are included. A null or empty selectedIds takes every list, and any exception
	 * returns null.
	 */
	public List getGroupedShoppingItems(List selectedIds) {

		List ShoppingItems = new ArrayList();

		List itemGroup = new ArrayList();

		Cursor c = null;

		try {

			String additionalCondition = "";

			boolean firstTime = true;

			if (selectedIds != null && selectedIds.size() > 0) {

				// Builds an OR filter from the ids; for ids 4 and 9 the clause reads " and
				// (list._id = 4 or list._id =9)". Each element is cast to long, so the list must
				// hold Long values.
				additionalCondition = " and (list._id = ";

				for (Object gi : (List<Long>) selectedIds) {

					if (firstTime) {

						additionalCondition = additionalCondition
								+ (long) gi;

						firstTime = false;

					} else {

						additionalCondition = additionalCondition
								+ " or list._id =" + (long) gi;

					}

				}

				additionalCondition = additionalCondition + ")";

			}

			String sql = "Select listitem._id as shopping_list_id, "
					+ "list.name as shopping_list_name,"
					+ "listitem.item_id, item.name as item_name, item.price as item_price, item.taxable as item_taxable, "
					+ "listitem.category_id, category.name as category_name, listitem.sub_category_id as subCategoryId, "
					+ "gsc.name as subCategoryName, listitem.checked, listitem.quantity, "
					+ "listitem.note, listitem.coupon"
					+ " from GK_SHOPPING_LIST list, GK_SHOPPING_LIST_ITEM listitem, GK_ITEM item, GK_CATEGORY category, gk_sub_category gsc  "
					+ " left outer join gk_aisle_order gao on gao.category_id = category._id and gao._id = listitem._id "
					+ " where list._id = listitem._id and listitem.item_id = item._id  and item.deleted <> 'Y' "
					+ " and item.category_id = category._id and listitem.category_id = category._id and listitem.sub_category_id = gsc._id and listitem.category_id = gsc.category_id and listitem.deleted = 'N' "
					+ additionalCondition
					+ "order by listitem._id, gao.position asc, category.name, subCategoryName asc, item.name;";

			c = this.database.rawQuery(sql, null);

			if (c != null && c.moveToFirst()) {

				boolean prependCategory = false;

				boolean foundMatch = false;

				// Rows are grouped per shopping list; a row from another list starts a new group
				do {

					// The first row starts the first group. The group is added to the result
					// before it is full, and later rows of the same list are appended to that same
					// object.
					if (itemGroup.isEmpty()) {

						itemGroup.add(toShoppingListItem(c));

						ShoppingItems.add(itemGroup);

					} else {

						// Rows arrive sorted by listitem._id, so all members of a group share one
						// list id and this loop matches either all of them or none. For list ids
						// 3, 3, 5 the result is [[3, 3], [5]]: the second 3 sets foundMatch and
						// joins the group, and the 5 sets prependCategory and opens a new group.
						for (ShoppingItem gi : (List<ShoppingItem>) itemGroup) {

							if (gi
									.getItemId() == c.getLong(c
									.getColumnIndex("shopping_list_id"))) {

								foundMatch = true;

							} else {

								prependCategory = true;

							}

						}

						if (foundMatch) {

							itemGroup.add(toShoppingListItem(c));

							foundMatch = false;

						}

					}

					// prependCategory is set only when a row's list differs from the current
					// group's list. It opens a new group holding that row and is reset before the
					// next row.
					if (prependCategory) {

						itemGroup = new ArrayList();

						itemGroup.add(toShoppingListItem(c));

						ShoppingItems.add(itemGroup);

						prependCategory = false;

					}

				} while (c.moveToNext());

			}

		} catch (Exception e) {

			return null;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return ShoppingItems;

	}

	/**
	 * Sets show_aisle to 'N' for one category in one list's aisle order. Nothing changes if that
	 * list has no row for the category.
	 */
	public void hideAisle(long shoppingListId, long aisleSelectedId) {

		try {

			String update = "update gk_aisle_order set show_aisle = 'N', when_updated = "
					+ Utility.getEasternTimeInMillis()
					+ " , is_updated = 'Y' where category_id = "
					+ aisleSelectedId
					+ " and _id = "
					+ shoppingListId
					+ ";";

			this.database.execSQL(update);

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception caught in hideAisle :" + e);
		}

	}

	/**
	 * Sets the quantity of one list row and stamps the row as updated. updateItemQuantityInList
	 * makes the same change without the stamp. Exceptions are dropped.
	 */
	public void updateItemQuantity(long itemId, long subCategoryId,
			long categoryId, long shoppingListId, float quantity) {

		try {

			String update = "update GK_SHOPPING_LIST_ITEM set quantity = "
					+ quantity + ", is_updated='Y', when_updated="
					+ Utility.getEasternTimeInMillis()
					+ " where item_id = " + itemId + " and sub_category_id = "
					+ subCategoryId + " and category_id = " + categoryId
					+ " and _id = " + shoppingListId + ";";

			this.database.execSQL(update);

		} catch (Exception e) {

			return;

		}

	}

	/**
	 * Moves an item between lists, with three cases. If the target already has a live row for the
	 * key, only the source side is marked deleted. If the target has a deleted row, that row is
	 * revived and unchecked. Otherwise a new unchecked row is inserted with quantity 1 and an
	 * empty note. In the last two cases the source side is then marked deleted.
	 */
	public void moveItemToShoppingList(long itemId, long subCategoryId,
			long categoryId, long fromShoppingListId, long toShoppingListId) {

		Cursor c = null;

		try {

			String queryForListItem = "SELECT 1 from GK_SHOPPING_LIST_ITEM  "
					+ " where item_id = " + itemId + " and sub_category_id = "
					+ subCategoryId + " and category_id = " + categoryId
					+ " and _id = " + toShoppingListId + " and deleted='N';";

			c = this.database.rawQuery(queryForListItem, null);

			// The first cursor is closed before c is pointed at the second query. The finally
			// block closes whichever cursor c holds last.
			if (c == null || c.getCount() == 0) {

				if (c != null) {

					c.close();

				}

				String queryForDeletedItem = "SELECT 1 from GK_SHOPPING_LIST_ITEM  "
						+ " where item_id = "
						+ itemId
						+ " and sub_category_id = "
						+ subCategoryId
						+ " and category_id = "
						+ categoryId
						+ " and _id = "
						+ toShoppingListId + " and deleted='Y';";

				c = this.database.rawQuery(queryForDeletedItem, null);

				if (c != null && c.getCount() > 0) {

					String updateForUnDelete = "update GK_SHOPPING_LIST_ITEM set deleted = 'N', checked = 'N' , is_updated='Y', when_updated="
							+ Utility.getEasternTimeInMillis()
							+ " where item_id = "
							+ itemId
							+ "  and category_id = "
							+ categoryId
							+ " and sub_category_id = "
							+ subCategoryId
							+ " and _id="
							+ toShoppingListId + ";";

					this.database.execSQL(updateForUnDelete);

					// This update matches only item_id and the source list id, so every row of
					// that item in the source list is marked deleted, whatever its category or
					// sub-category.
					String updatePreviousItem = "update GK_SHOPPING_LIST_item set deleted='Y' "
							+ ", is_updated='Y', when_updated="
							+ Utility.getEasternTimeInMillis()
							+ " where item_id="
							+ itemId
							+ " and _id="
							+ fromShoppingListId + ";";

					this.database.execSQL(updatePreviousItem);

				} else {

					// New rows start with quantity 1, an empty note, checked 'N' and deleted 'N'.
					// restoreOrInsertListItem and updateListForItem insert rows with the same
					// defaults.
					String InsertItemIntoList = "insert into GK_SHOPPING_LIST_ITEM (_id, sub_category_id, category_id,item_id,quantity,note,checked,deleted, when_updated, is_updated) VALUES("
							+ toShoppingListId
							+ ","
							+ subCategoryId
							+ ","
							+ categoryId
							+ ","
							+ itemId
							+ ",1,'','N','N',"
							+ Utility.getEasternTimeInMillis() + ",'Y');";

					this.database.execSQL(InsertItemIntoList);

					String updatePreviousItem = "update GK_SHOPPING_LIST_item set deleted='Y' "
							+ ", is_updated='Y', when_updated="
							+ Utility.getEasternTimeInMillis()
							+ " where item_id="
							+ itemId
							+ " and _id="
							+ fromShoppingListId + ";";

					this.database.execSQL(updatePreviousItem);

				}

			} else {

				String updatePreviousItem = "update GK_SHOPPING_LIST_item set deleted='Y' , "
						+ "is_updated='Y', when_updated="
						+ Utility.getEasternTimeInMillis()
						+ " where item_id="
						+ itemId
						+ " and _id="
						+ fromShoppingListId + ";";

				this.database.execSQL(updatePreviousItem);

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception caught moveItemToShoppingList:"
					+ e);
		} finally {

			if (c != null) {

				c.close();

			}

		}

	}

	/**
	 * Writes aisle_open as 'Y' for true and 'N' for false, for one category of one list.
	 * getShoppingListItems reads the value back with each item. Errors are dropped without being
	 * logged.
	 */
	public void setAisleOpen(long shoppingListId, long aisleSelectedId,
			boolean openValue) {

		try {

			String open = "N";

			if (openValue == true) {
				open = "Y";
			}

			String update = "update gk_aisle_order set aisle_open = '"
					+ open
					+ "', when_updated = "
					+ Utility.getEasternTimeInMillis()
					+ " , is_updated = 'Y' where category_id = "
					+ aisleSelectedId
					+ " and _id = " + shoppingListId + ";";

			this.database.execSQL(update);

		} catch (Exception e) {

		}

	}

	/**
	 * Replaces image_location without touching when_updated or is_updated, so hasUpdatedData does
	 * not see this change on its own.
	 */
	public void setListImageLocation(long shoppingListId, String imageLocation) {

		try {

			String update = "update gk_shopping_list  set image_location = "
					+ Utility.sqlEscape(imageLocation)
					+ " where _id = "
					+ shoppingListId + " ;";

			this.database.execSQL(update);

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception caught in updateGenericList :"
					+ e);
		}

	}

	/**
	 * Removes the row outright, unlike the soft deletes elsewhere. The ReceiptLine fields are read
	 * the way getRecentItems fills them: getQuantity is the list id, getId the item id,
	 * getCreatedAt the category and getUpdatedAt the sub-category.
	 */
	public void deleteListItem(ReceiptLine listItem) {

		try {

			String delete = "delete from GK_SHOPPING_LIST_ITEM "
					+ "where _id = " + listItem.getQuantity()
					+ " and item_id = " + listItem.getId()
					+ " and category_id = " + listItem.getCreatedAt()
					+ " and sub_category_id = " + listItem.getUpdatedAt() + ";";

			this.database.execSQL(delete);

		} catch (Exception e) {

			return;

		}

	}
	
	/**
	 * Copies each DisplayOption's visible value into show_aisle for its category in one list, one
	 * UPDATE per entry. An exception stops the loop and leaves the earlier entries written.
	 */
	public void updateShowAisles(List aisleCategories, long shoppingListId) {

		try {

			for (DisplayOption dispOpt : (List<DisplayOption>) aisleCategories) {

				String update = "update gk_aisle_order set show_aisle = '"
						+ dispOpt.getVisible() + "', when_updated = "
						+ Utility.getEasternTimeInMillis()
						+ " , is_updated = 'Y' where category_id = "
						+ dispOpt.getId() + " and _id = " + shoppingListId
						+ ";";

				this.database.execSQL(update);

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception caught in updateShowAisles :"
					+ e);
		}

	}

	/**
	 * Brings an item's membership in line with one SelectableRecord per list. For a selected list,
	 * a deleted row is revived; for an unselected list, a live row is marked deleted; a selected
	 * list with no row gets a new row with quantity 1. Rows are looked up by list and item only,
	 * while the insert uses the given category and sub-category.
	 */
	public void updateListForItem(List selectedList, long shoppingItemId, long subCategoryId, long categoryId) {

		try {

			for (SelectableRecord sl : (List<SelectableRecord>) selectedList) {
				
				long shoppingListId = sl.getRecordId();
				
				boolean isSelected = sl.isSelected();
			
				Cursor c = null;
				
				String whereClause = "select gsli._id, gsli.item_id, gsli.deleted from gk_shopping_list_item gsli where gsli._id = " + shoppingListId + " and gsli.item_id = " + shoppingItemId + ";";
				
				c = database.rawQuery(whereClause, null);
				
				// Each revive or delete UPDATE matches list and item only, so it changes every row
				// that the query found, not just the current cursor row.
				if (c != null && c.getCount() > 0) {
					
					if (c.moveToFirst()) {
						
						do {
							
							String isDeleted = c.getString(c.getColumnIndex("deleted"));
							
							if (isSelected) {
								
								if (isDeleted != null && isDeleted.equalsIgnoreCase("Y")) {
									
									String update = "update gk_shopping_list_item "
											+ "set deleted = 'N', "
											+ " when_updated = "
											+ Utility.getEasternTimeInMillis()
											+ " , is_updated = 'Y' "
											+ "where _id = " + shoppingListId + " and item_id = " + shoppingItemId + ";";

									database.execSQL(update);
									
								}
								
							} else {
								
								if (isDeleted != null && isDeleted.equalsIgnoreCase("N")) {
									
									String update = "update gk_shopping_list_item "
											+ "set deleted = 'Y', "
											+ " when_updated = "
											+ Utility.getEasternTimeInMillis()
											+ " , is_updated = 'Y' "
											+ "where _id = " + shoppingListId + " and item_id = " + shoppingItemId + ";";

									database.execSQL(update);
									
								}							
								
							}
							
						} while (c.moveToNext());
						
					}
					
				} else {
					
					if (isSelected) {
						
						String insert = "insert into GK_SHOPPING_LIST_ITEM (_id, sub_category_id, category_id,item_id,quantity,note,checked,deleted, when_updated, is_updated) VALUES("
								+ shoppingListId
								+ ","
								+ subCategoryId
								+ ","
								+ categoryId
								+ ","
								+ shoppingItemId
								+ ",1,'','N','N'," + Utility.getEasternTimeInMillis() + ",'Y');";

						this.database.execSQL(insert);
						
					}
					
				}

				// A new cursor is opened for every list, so each one is closed at the end of its
				// own pass.
				if (c != null) {

					c.close();

				}
				
			}
				
		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception caught in updateListForItem :"
					+ e);
		}

	}

	/**
	 * Sets checked on the item's row in each list from the record's hidden flag: 'Y' when hidden,
	 * 'N' otherwise. getListsContainingItem fills hidden from checked = 'Y', so its list can be
	 * passed back here with some flags flipped. The item id comes from shoppingItem.getQuantity,
	 * where the readers store item_id.
	 */
	public void checkUncheckListsForItem(List selectedList, ShoppingItem shoppingItem) {

		try {

			for (SelectableRecord sl : (List<SelectableRecord>) selectedList) {
				
				long shoppingListId = sl.getRecordId();
				
				long shoppingItemId = shoppingItem.getQuantity();
								
				if (sl.isHidden() == true) {
					
					String update = "update gk_shopping_list_item "
							+ "set checked = 'Y' , "
							+ " when_updated = "
							+ Utility.getEasternTimeInMillis()
							+ " , is_updated = 'Y' "
							+ "where _id = " + shoppingListId + " and item_id = " + shoppingItemId + ";";

					this.database.execSQL(update);
					
				} else {
					
					String update = "update gk_shopping_list_item "
							+ "set checked = 'N' , "
							+ " when_updated = "
							+ Utility.getEasternTimeInMillis()
							+ " , is_updated = 'Y' "
							+ "where _id = " + shoppingListId + " and item_id = " + shoppingItemId + ";";

					this.database.execSQL(update);
					
				}

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception caught in checkUncheckListsForItem :"
					+ e);
		}

	}

	/**
	 * Refuses to delete the last remaining list and returns false in that case. Otherwise it
	 * removes this id's aisle order, item rows, list, recipe and price history rows outright and
	 * returns true. An exception also returns true. None of these deletes sets an is_updated flag.
	 */
	public boolean deleteShoppingList(long shoppingListId) {

		Cursor c = null;

		try {

			String checkLastList = "select _id as list_id from gk_shopping_list;";

			c = database.rawQuery(checkLastList, null);

			if (c != null && c.getCount() == 1) {

				return false;

			} else {

				if (c != null && c.getCount() > 1) {

					if (c.moveToFirst()) {

						do {

							long altShoppingListId = c.getLong(c
									.getColumnIndex("list_id"));

							if (altShoppingListId != shoppingListId) {

								// Repoints the default to the first other list found when the
								// deleted list was the default. This happens before any
								// row is removed.
								this.database
										.execSQL("update GK_APP set default_list_id="
												+ altShoppingListId + " where default_list_id="
												+ shoppingListId + ";");

								break;

							}

						} while (c.moveToNext());

					}

				}

				this.database.execSQL("delete from gk_aisle_order where _id="
						+ shoppingListId + ";");
				this.database
						.execSQL("delete from gk_shopping_list_item where _id="
								+ shoppingListId + ";");
				this.database
						.execSQL("delete from gk_shopping_list where _id="
								+ shoppingListId + ";");
				// Recipe lists share their id with their gk_recipe row (see createRecipeList), so
				// this removes the recipe belonging to a recipe list.
				this.database
						.execSQL("delete from gk_recipe where _id="
								+ shoppingListId + ";");
				this.database
						.execSQL("delete from gk_list_price_history where _id="
								+ shoppingListId + ";");

				return true;

			}

		} catch (Exception e) {

			return true;

		} finally {

			if (c != null) {

				c.close();

			}

		}

	}

	/**
	 * Returns true when more than one live row exists for the item key across all lists. One row,
	 * no rows or a failed query gives false.
	 */
	public boolean hasMultipleListEntries(long shoppingItemId,
			long subCategoryId, long categoryId) {

		Cursor c = null;

		try {

			String queryForListItem = "Select checked from GK_SHOPPING_LIST_ITEM "
					+ "where item_id = "
					+ shoppingItemId
					+ " and sub_category_id = "
					+ subCategoryId
					+ " and category_id = "
					+ categoryId
					+ " and deleted='N';";

			c = this.database.rawQuery(queryForListItem, null);

			if (c != null && c.getCount() > 1) {

				return true;

			} else {

				return false;

			}

		} catch (Exception e) {

			return false;

		} finally {

			if (c != null) {

				c.close();

			}
		}

	}

	/**
	 * Puts an item on a list by reviving and unchecking a deleted row for the key, or else
	 * inserting a new row with the usual defaults. Only deleted rows are looked for, so the insert
	 * branch runs even when a live row already exists. Returns false only on an exception.
	 */
	public boolean restoreOrInsertListItem(long shoppingItemId, long subCatId,
			long categoryId, long shoppingListId) {

		Cursor c = null;

		try {

			String queryForDeletedItem = "SELECT 1 from GK_SHOPPING_LIST_ITEM   where item_id = "
					+ shoppingItemId
					+ " and sub_category_id = "
					+ subCatId
					+ " and category_id = "
					+ categoryId
					+ " and _id = "
					+ shoppingListId
					+ " and deleted='Y';";

			c = this.database.rawQuery(queryForDeletedItem, null);

			if (c != null && c.getCount() > 0) {

				String updateForUnDelete = "update GK_SHOPPING_LIST_ITEM set deleted = 'N', checked = 'N' , is_updated='Y', when_updated="
						+ Utility.getEasternTimeInMillis()
						+ " where item_id = "
						+ shoppingItemId
						+ "  and category_id = "
						+ categoryId
						+ " and sub_category_id = "
						+ subCatId
						+ " and _id="
						+ shoppingListId + ";";

				this.database.execSQL(updateForUnDelete);

			} else {

				String InsertItemIntoList = "insert into GK_SHOPPING_LIST_ITEM (_id, sub_category_id, category_id,item_id,quantity,note,checked,deleted, when_updated, is_updated) VALUES("
						+ shoppingListId
						+ ","
						+ subCatId
						+ ","
						+ categoryId
						+ ","
						+ shoppingItemId
						+ ",1,'','N','N',"
						+ Utility.getEasternTimeInMillis() + ",'Y');";

				this.database.execSQL(InsertItemIntoList);
			}

		} catch (Exception e) {

			return false;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return true;

	}

	/**
	 * Stores a typed unit price on one list row and returns whether it was written. A null or
	 * blank string returns false without writing. "  2.49 " is trimmed and stored as 2.49. Text
	 * that does not parse throws inside the try, is logged and returns false. The row key comes
	 * from the ShoppingItem: list id in getItemId, item id in getQuantity, category in
	 * getMerchantId.
	 */
	public boolean updateUnitPrice(ShoppingItem listItem, String price) {

		boolean isSet = false;

		try {

			if (price != null) {

				price = price.trim();

				if (!price.equalsIgnoreCase("")) {

					float priceFloat = Float.parseFloat(price);

					String update = "update GK_SHOPPING_LIST_ITEM set is_updated='Y', when_updated="
							+ Utility.getEasternTimeInMillis()
							+ ", unit_price="
							+ priceFloat
							+ " where _id = "
							+ listItem.getItemId()
							+ "  and item_id = "
							+ listItem.getQuantity()
							+ " and category_id = "
							+ listItem.getMerchantId()
							+ " and sub_category_id = "
							+ listItem.getSubCategoryId() + ";";

					this.database.execSQL(update);

					isSet = true;

				}

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO",
					"Exception is ***********************************: " + e);
		}

		return isSet;

	}

	/**
	 * Returns true when any list has exactly this name, matched through Utility.sqlEscape. Returns
	 * false when none does or the query fails.
	 */
	public boolean shoppingListNameExists(String listName) {

		Cursor c = null;

		try {

			String itemExistsWhereClause = "SELECT 1 from GK_SHOPPING_LIST where name="
					+ Utility.sqlEscape(listName) + ";";

			c = this.database.rawQuery(itemExistsWhereClause, null);

			if (c != null && c.getCount() > 0) {

				return true;

			} else {

				return false;

			}

		} catch (Exception e) {

			return false;

		} finally {

			if (c != null) {

				c.close();

			}

		}

	}

	/**
	 * Passes the name as a bound query argument instead of splicing it into the SQL. Returns false
	 * when no recipe has that name or the query throws.
	 */
	public boolean recipeExists(String recipeName) {

		Cursor c = null;

		try {

			c = this.database.rawQuery("SELECT 1 from GK_RECIPE where name=?;", new String[] { recipeName });

			return c != null && c.getCount() > 0;

		} catch (Exception e) {

			return false;

		} finally {

			if (c != null) {

				c.close();

			}

		}

	}

	/**
	 * listCount starts at 1, so a failed query reports one list rather than zero. Otherwise
	 * COUNT(*) returns exactly one row.
	 */
	public long getShoppingListCount() {

		Cursor c = null;

		long listCount = 1;

		try {

			String countOfLists = "select COUNT(*) as cnt from gk_shopping_list;";

			c = this.database.rawQuery(countOfLists, null);

			if (c != null) {

				if (c.moveToFirst()) {

					do {

						listCount = c.getLong(c.getColumnIndex("cnt"));

					} while (c.moveToNext());

				}

			}

		} catch (Exception e) {

			return listCount;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return listCount;

	}

	/**
	 * Returns the list's name, an empty string when no list has that id, or null when the query
	 * throws.
	 */
	public String getShoppingListName(long iD) {

		Cursor c = null;

		String shoppingListName = "";

		try {

			String listName = "select name from gk_shopping_list where _id="
					+ iD + ";";

			c = this.database.rawQuery(listName, null);

			if (c != null) {

				if (c.moveToFirst()) {

					do {

						shoppingListName = c.getString(c
								.getColumnIndex("name"));

					} while (c.moveToNext());

				}

			}

		} catch (Exception e) {

			return null;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return shoppingListName;

	}

	/**
	 * Returns the lists where the item key is live, but only when there are at least two. A single
	 * list, no lists or an exception gives an empty result. Each record's hidden flag holds the
	 * checked state, which checkUncheckListsForItem reads back.
	 */
	public List getListsContainingItem(long shopping_list_item_id,
			long sub_category_id, long category_id) {

		Cursor c = null;

		List returnValue = new ArrayList();

		try {

			String containsItem = "Select gsl._id, gsl.name, gsli.checked from GK_SHOPPING_LIST_ITEM gsli, gk_shopping_list gsl where gsli.item_id = "
					+ shopping_list_item_id
					+ " and gsli.sub_category_id = "
					+ sub_category_id
					+ " and gsli.category_id = "
					+ category_id
					+ " and gsli.deleted='N' and gsli._id = gsl._id;";

			c = this.database.rawQuery(containsItem, null);

			if (c != null) {

				if (c.getCount() > 1) {

					if (c.moveToFirst()) {

						do {

							SelectableRecord sl = new SelectableRecord();

							sl.setRecordId(c.getLong(c
									.getColumnIndex("_id")));

							sl.setLabel(c.getString(c
									.getColumnIndex("name")));

							String checked = c.getString(c
									.getColumnIndex("checked"));

							if (checked != null
									&& checked.equalsIgnoreCase("Y")) {

								sl.setHidden(true);

							} else {

								sl.setHidden(false);

							}

							returnValue.add(sl);

						} while (c.moveToNext());

					}

				}

			}

		} catch (Exception e) {

			return returnValue;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return returnValue;

	}

	/**
	 * Marks one row deleted by its full key. getRecentItems later lists such rows, and
	 * restoreOrInsertListItem or moveItemToShoppingList can revive them.
	 */
	public void markItemDeleted(long shopping_list_item_id,
			long sub_category_id, long category_id, long shopping_list_id) {

		try {

			String delete = "update GK_SHOPPING_LIST_ITEM set deleted='Y', is_updated='Y', when_updated="
					+ Utility.getEasternTimeInMillis()
					+ " where item_id="
					+ shopping_list_item_id
					+ " and category_id = "
					+ category_id
					+ " and sub_category_id = "
					+ sub_category_id
					+ " and _id = " + shopping_list_id + ";";

			this.database.execSQL(delete);

		} catch (Exception e) {

			return;

		}

	}

	/**
	 * Sets quantity without updating when_updated or is_updated, unlike updateItemQuantity. Note
	 * the argument order: list, item, category, then sub-category.
	 */
	public void updateItemQuantityInList(long shoppingListId, long itemId,
			long categoryId, long subCategoryId, float quantity) {

		try {

			String updateItemQuantityFromShoppingList = "update gk_shopping_list_item set quantity = "
					+ quantity
					+ " where _id = "
					+ shoppingListId
					+ " and item_id = "
					+ itemId
					+ " and category_id = "
					+ categoryId
					+ " and sub_category_id = " + subCategoryId + ";";

			this.database.execSQL(updateItemQuantityFromShoppingList);

		} catch (Exception e) {
			Log.d("Exception caught", "hideMerchantRewardRow:" + e);
		}

	}

	/**
	 * Renames the list and stamps it as updated. It makes no check for a name clash;
	 * shoppingListNameExists is the method that tests for one.
	 */
	public void renameShoppingList(long iD, String newListName) {

		try {

			String update = "update GK_SHOPPING_LIST set name="
					+ Utility.sqlEscape(newListName) + ", when_updated = "
					+ Utility.getEasternTimeInMillis()
					+ " , is_updated = 'Y' where _id=" + iD + ";";

			this.database.execSQL(update);

		} catch (Exception e) {

			return;

		}

	}
	
	/**
	 * Rewrites the recipe row and then the list with the same id. getProductId serves as both keys
	 * because createRecipeList gives them one shared id. The second UPDATE leaves the list's
	 * when_updated and is_updated as they were. An exception after the first UPDATE leaves the
	 * recipe changed and the list name unchanged.
	 */
	public void updateRecipe(ProductDetails recipe) {

		try {
			String updateRecipe = "update GK_RECIPE "
					+ " set name = "
					+ Utility.sqlEscape(recipe.getProductName())
					+ ",directions="
					+ Utility.sqlEscape(recipe.getBrand())
					+ ",preparation_time="
					+ Utility.sqlEscape(recipe.getSku())
					+ ",serving_size="
					+ recipe.getUnitPrice()
					+ ",recipe_url="
					+ Utility.sqlEscape(recipe.getUnit())
					+ ",recipe_photo_1="
					+ Utility.sqlEscape(recipe.getNotes())
					+ ",recipe_icon_location="
					+ Utility.sqlEscape(recipe.getImageUrl())
					+ ",when_updated="
					+ Utility.getEasternTimeInMillis()
					+ ", is_updated = 'Y' where _id="
					+ recipe.getProductId() + ";";

			this.database.execSQL(updateRecipe);
			
			String updateList = "update GK_SHOPPING_LIST set name = "
					+ Utility.sqlEscape(recipe.getProductName())
					+ " where _id=" + recipe.getProductId() + ";";

			this.database.execSQL(updateList);

		} catch (Exception e) {

			return;

		}

	}

	/**
	 * Writes all editable merchant fields by _id and sets user_modified to 'Y'. The field pairing
	 * matches createMerchant, and phone goes in as a bare number from getListLastSync.
	 */
	public void updateMerchant(ShoppingList selectedMerchant) {

		try {

			String updateRetailer = "update gk_merchant set name = "
					+ Utility.sqlEscape(selectedMerchant.getListName())
					+ " , icon_name = "
					+ Utility.sqlEscape(selectedMerchant.getListSource())
					+ " , has_icon = '" + selectedMerchant.getListDeleted()
					+ "' , merchant_url = "
					+ Utility.sqlEscape(selectedMerchant.getListNote())
					+ " , flyer_url = "
					+ Utility.sqlEscape(selectedMerchant.getListColor())
					+ " , user_modified = 'Y'"
					+ ", when_updated = "
					+ Utility.getEasternTimeInMillis()
					+ " , phone = "
					+ selectedMerchant.getListLastSync()
					+ " , note = "
					+ Utility.sqlEscape(selectedMerchant.getListLabel())
					+ " , is_updated = 'Y'" + " where _id = "
					+ selectedMerchant.getListId() + ";";

			this.database.execSQL(updateRetailer);

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception caught in updateRetailer :"
					+ e);
		}

	}

	/**
	 * Replaces the list's whole aisle order: every existing row for the list is deleted, then one
	 * row is inserted per DisplayOption with its position and visibility. aisle_open goes back to
	 * 'Y' for every inserted category. An empty listAisle leaves the list with no aisle rows, and
	 * an exception partway leaves the delete and the earlier inserts in place.
	 */
	public void replaceAisleOrder(List listAisle, long listId) {

		try {

			String deleteAisleOrder = "delete from gk_aisle_order where _id="
					+ listId + ";";

			this.database.execSQL(deleteAisleOrder);

			for (DisplayOption dispOpt : (List<DisplayOption>) listAisle) {

				String insertAisleOrder = "insert into GK_AISLE_ORDER (_id,category_id,position,aisle_open,show_aisle, when_updated, is_updated)values("
						+ listId
						+ ","
						+ dispOpt.getId()
						+ ","
						+ dispOpt.getPosition()
						+ ",'Y','"
						+ dispOpt.getVisible()
						+ "',"
						+ Utility.getEasternTimeInMillis()
						+ ",'Y');";

				this.database.execSQL(insertAisleOrder);

			}

		} catch (Exception e) {

			return;

		}

	}

	/**
	 * Returns true when a merchant with exactly this name exists, matched through
	 * Utility.sqlEscape. Returns false otherwise or on failure.
	 */
	public boolean merchantNameExists(String retailerName) {

		Cursor c = null;

		try {

			String nameExistsWhereClause = "SELECT 1 from GK_MERCHANT where name="
					+ Utility.sqlEscape(retailerName) + ";";

			c = this.database.rawQuery(nameExistsWhereClause, null);

			if (c != null && c.getCount() > 0) {

				return true;

			} else {

				return false;

			}

		} catch (Exception e) {

			return false;

		} finally {

			if (c != null) {

				c.close();

			}

		}

	}
	
	/**
	 * Flips the checked flag of one live row and returns the new value: 'N' becomes 'Y', and any
	 * other stored value becomes 'N'. When no live row is found, isChecked stays 'N', the UPDATE
	 * matches nothing and "Y" is still returned.
	 */
	public String toggleChecked(long shopping_list_item_id,
			long sub_category_id, long category_id, long shopping_list_id) {

		Cursor c = null;

		String isChecked = "N";

		try {

			String queryForChecked = "Select checked from GK_SHOPPING_LIST_ITEM "
					+ "where item_id = "
					+ shopping_list_item_id
					+ " and sub_category_id = "
					+ sub_category_id
					+ " and category_id = "
					+ category_id
					+ " and _id = "
					+ shopping_list_id
					+ " and deleted='N';";

			c = this.database.rawQuery(queryForChecked, null);

			if (c != null) {

				if (c.moveToFirst()) {

					isChecked = c.getString(c.getColumnIndex("checked"));

				}

			}

			if (isChecked.equalsIgnoreCase("N")) {

				String updateItemQuantityToInCart = "update GK_SHOPPING_LIST_ITEM set checked = 'Y', is_updated='Y', when_updated="
						+ Utility.getEasternTimeInMillis()
						+ " where item_id = "
						+ shopping_list_item_id
						+ " and sub_category_id = "
						+ sub_category_id
						+ " and category_id = "
						+ category_id
						+ " and _id = "
						+ shopping_list_id
						+ " and deleted = 'N';";

				this.database.execSQL(updateItemQuantityToInCart);

			} else {

				String updateItemQuantityToInCart = "update GK_SHOPPING_LIST_ITEM set checked = 'N', is_updated='Y', when_updated="
						+ Utility.getEasternTimeInMillis()
						+ " where item_id = "
						+ shopping_list_item_id
						+ " and sub_category_id = "
						+ sub_category_id
						+ " and category_id = "
						+ category_id
						+ " and _id = "
						+ shopping_list_id
						+ " and deleted = 'N';";

				this.database.execSQL(updateItemQuantityToInCart);

			}

		} catch (Exception e) {

		} finally {

			if (c != null) {

				c.close();

			}

		}

		if (isChecked.equalsIgnoreCase("N")) {

			return "Y";

		} else {

			return "N";

		}

	}
	
	/**
	 * Returns every list except the given one, sorted by name, as GroceryItems holding name and
	 * id. Returns null on an exception.
	 */
	public List getOtherShoppingListNames(long fromShoppingListId) {

		List shoppingListIdNames = new ArrayList();

		Cursor c = null;

		try {

			String sql = "select _id, name from gk_shopping_list where _id <> "
					+ fromShoppingListId + " order by name asc;";

			c = this.database.rawQuery(sql, null);

			if (c != null) {

				if (c.moveToFirst()) {

					do {

						String name = c.getString(c.getColumnIndex("name"));

						long _id = c.getLong(c.getColumnIndex("_id"));

						GroceryItem lm = new GroceryItem();

						lm.setName(name);
						lm.setItemId(_id);

						shoppingListIdNames.add(lm);

					} while (c.moveToNext());

				}

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO",
					"Exception caught in getShoppingListIdNames :" + e);
			return null;
		} finally {

			if (c != null) {

				c.close();

			}

		}

		return shoppingListIdNames;

	}
	
	/**
	 * Returns true when any of nine tables has a row with is_updated = 'Y'. UNION removes
	 * duplicate rows, so the result has at most one row and the count is 0 or 1. These are the
	 * same nine tables that clearUpdatedFlags resets. A failed query returns false.
	 */
	public boolean hasUpdatedData() {

		Cursor c = null;

		boolean updatedDataExists = false;

		try {

			String processed = "SELECT 1 from gk_category where is_updated = 'Y' union SELECT 1 from gk_sub_category where is_updated = 'Y' union SELECT 1 from gk_item where is_updated = 'Y' union SELECT 1 from gk_merchant where is_updated = 'Y' union SELECT 1 from gk_shopping_list where is_updated = 'Y' union "
					+ "SELECT 1 from gk_aisle_order where is_updated = 'Y' union SELECT 1 from gk_shopping_list_item where is_updated = 'Y' union SELECT 1 from gk_recipe where is_updated = 'Y' union SELECT 1 from gk_list_price_history where is_updated = 'Y';";

			c = this.database.rawQuery(processed, null);

			if (c != null && c.getCount() > 0) {

				updatedDataExists = true;

			} else {

				updatedDataExists = false;

			}

		} catch (Exception e) {

			return updatedDataExists;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return updatedDataExists;

	}

	/**
	 * Returns the list's aisle rows in position order as DisplayOptions holding category name, id
	 * and show_aisle. Unlike getAisleOrder, categories without a row for this list are left out.
	 */
	public List getAisleNames(long shoppingListId) {

		List aisleIdNames = new ArrayList();

		Cursor c = null;

		try {

			String sql = "select gao.category_id, gc.name, gao.show_aisle from gk_aisle_order gao, gk_category gc "
					+ "where gao._id = "
					+ shoppingListId
					+ " and gao.category_id = gc._id order by gao.position asc;";

			c = this.database.rawQuery(sql, null);

			if (c != null) {

				if (c.moveToFirst()) {

					do {

						String name = c.getString(c.getColumnIndex("name"));

						long category_id = c.getLong(c
								.getColumnIndex("category_id"));

						String show = c.getString(c
								.getColumnIndex("show_aisle"));

						DisplayOption di = new DisplayOption();

						di.setLabel(name);
						di.setId(category_id);
						di.setVisible(show);

						aisleIdNames.add(di);

					} while (c.moveToNext());

				}

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception caught in getAisleIdNames :"
					+ e);
			return null;
		} finally {

			if (c != null) {

				c.close();

			}

		}

		return aisleIdNames;

	}

	/**
	 * Resets is_updated to 'N' table by table, across the same nine tables that hasUpdatedData
	 * checks. Nothing in this method groups the statements, so an exception leaves the earlier
	 * tables cleared and the later ones still flagged.
	 */
	public void clearUpdatedFlags() {

		try {

			String upslistItem = "update gk_shopping_list_item set is_updated='N' where is_updated = 'Y';";
			this.database.execSQL(upslistItem);

			String uplist = "update gk_shopping_list set is_updated='N' where is_updated = 'Y';";
			this.database.execSQL(uplist);

			String upcategory = "update gk_category set is_updated='N' where is_updated = 'Y';";
			this.database.execSQL(upcategory);

			String upsubCategory = "update gk_sub_category set is_updated='N' where is_updated = 'Y';";
			this.database.execSQL(upsubCategory);

			String upitem = "update gk_item set is_updated='N' where is_updated = 'Y';";
			this.database.execSQL(upitem);

			String uppartnerItem = "update gk_aisle_order set is_updated='N' where is_updated = 'Y';";
			this.database.execSQL(uppartnerItem);

			String upcouponItem = "update gk_recipe set is_updated='N' where is_updated = 'Y';";
			this.database.execSQL(upcouponItem);

			String upstorecatalog = "update gk_merchant set is_updated='N' where is_updated = 'Y';";
			this.database.execSQL(upstorecatalog);

			String upspotify = "update gk_list_price_history set is_updated='N' where is_updated = 'Y';";
			this.database.execSQL(upspotify);

		} catch (Exception e) {
			Log.d("setAllDataAsNotUpdated",
					"Exception caught while setAllDataAsNotUpdated :" + e);
		}

	}

	/**
	 * Returns every live row across all lists, checked or not, carrying only the fields used for
	 * totals. These are checked, coupon, coupon type and value, quantity, the three taxable flags,
	 * the row's unit_price and the item's price. The checked flag travels in each item, so
	 * filtering is left to the caller. Returns null on an exception.
	 */
	public List getCheckedItemsForTotals() {

		List complete = new ArrayList();

		Cursor c = null;

		try {

			String similarCuisine = "Select item.taxable as item_taxable, listitem.checked, listitem.quantity, listitem.coupon, "
					+ "listitem.coupon_type_id, listitem.coupon_type_value, listitem.unit_price, item.price as item_price, "
					+ "item.taxable2, item.taxable3 "
					+ "from GK_SHOPPING_LIST_ITEM listitem, GK_ITEM item "
					+ " where listitem.deleted = 'N' and item._id = listitem.item_id;";

			c = this.database.rawQuery(similarCuisine, null);

			if (c != null) {

				if (c.moveToFirst()) {

					do {

						ShoppingItem cri = new ShoppingItem();

						cri.setChecked(c.getString(c.getColumnIndex("checked")));
						cri.setIsInCart(c.getString(c.getColumnIndex("coupon")));
						cri.setShoppingListId(c.getLong(c.getColumnIndex("coupon_type_id")));
						cri.setCouponValue(c.getFloat(c.getColumnIndex("coupon_type_value")));
						cri.setUnitMultiplier(c.getFloat(c.getColumnIndex("quantity")));
														
						cri.setEnabled(c.getString(c.getColumnIndex("item_taxable")));
						cri.setFavorite(c.getString(c.getColumnIndex("taxable2")));
						cri.setHasIcon(c.getString(c.getColumnIndex("taxable3")));
						cri.setUnitPrice(c.getFloat(c.getColumnIndex("unit_price")));
						cri.setPrice(c.getFloat(c.getColumnIndex("item_price")));
						
						complete.add(cri);

					} while (c.moveToNext());

				}

			}

		} catch (Exception e) {

			return null;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return complete;

	}

	/**
	 * Returns one record per list, selected when the list has a live row for the item. The left
	 * join keeps lists without such a row; their NULL item_id fails the > 0 test. A list holding
	 * the item under two categories yields two joined rows, and so two records.
	 */
	public List getListNamesForItem(long itemId) {

		List itemListMemberships = new ArrayList();

		Cursor c = null;

		try {

			String sql = "select gsl._id, gsl.name, gsli.item_id from gk_shopping_list gsl "
					+ "left outer join gk_shopping_list_item gsli on gsli._id = gsl._id and gsli.item_id = "
					+ itemId + " and gsli.deleted='N';";

			c = this.database.rawQuery(sql, null);

			if (c != null) {

				if (c.moveToFirst()) {

					do {

						String name = c.getString(c.getColumnIndex("name"));

						long shoppingListId = c.getLong(c
								.getColumnIndex("_id"));

						long shopListItem = c.getLong(c
								.getColumnIndex("item_id"));

						SelectableRecord sli = new SelectableRecord();

						sli.setRecordId(shoppingListId);
						sli.setLabel(name);

						if (shopListItem > 0) {

							sli.setSelected(true);

						} else {

							sli.setSelected(false);

						}

						itemListMemberships.add(sli);

					} while (c.moveToNext());

				}

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception caught in getListIdNames :"
					+ e);
			return null;
		} finally {

			if (c != null) {

				c.close();

			}

		}

		return itemListMemberships;

	}

	public List getAisleOrder(long shopping_list_id) {

		Cursor c2 = null;

		List aisles = new ArrayList();
		
		long maxPositionUsed = 0;

		try {

			// MAX without GROUP BY returns one row even when the list has no aisle rows; in that
			// case max_pos is NULL.
			String check = "select max(position) as max_pos from gk_aisle_order where _id="
					+ shopping_list_id + ";";

			c2 = this.database.rawQuery(check, null);

			if (c2 != null && c2.getCount() > 0) {

				if (c2 != null) {

					if (c2.moveToFirst()) {

						maxPositionUsed = c2.getLong(c2
								.getColumnIndex("max_pos"));

					} 

					c2.close();

				}

				// The left join returns every category. SQLite sorts NULLs first in ascending
				// order, so categories without an aisle row for this list come first, in
				// sort_order, ahead of the placed ones.
				String sql = "SELECT gc._id, gc.name, gc.sort_order, gao.category_id, gao.position, gao.show_aisle from gk_category gc left outer join GK_AISLE_ORDER gao on gc._id = gao.category_id  "
						+ "and gao._id = "
						+ shopping_list_id
						+ " order by gao.position asc, gc.sort_order asc;";

				c2 = this.database.rawQuery(sql, null);

				if (c2 != null) {

					if (c2.moveToFirst()) {

						do {

							String categoryName = c2.getString(c2
									.getColumnIndex("name"));

							long gDatabaseId = c2.getLong(c2
									.getColumnIndex("_id"));

							long sort_order_id = c2.getLong(c2
									.getColumnIndex("sort_order"));

							long aisleOrderId = c2.getLong(c2
									.getColumnIndex("category_id"));

							long aislePosition = c2.getLong(c2
									.getColumnIndex("position"));

							String aisleVisible = c2.getString(c2
									.getColumnIndex("show_aisle"));

							// A category with no aisle row for this list has no gao.category_id,
							// and this test relies on that value reading as not above zero.
							if (aisleOrderId > 0) {

								DisplayOption agi = new DisplayOption();

								agi.setLabel(categoryName);
								agi.setId(gDatabaseId);
								agi.setPosition(aislePosition);
								agi.setVisible(aisleVisible);

								aisles.add(agi);

							} else {

								// Categories without an aisle entry are appended after the highest position
								DisplayOption agi = new DisplayOption();

								agi.setLabel(categoryName);
								agi.setId(gDatabaseId);
								// With a maximum of 7, the first two categories lacking a row get
								// positions 8 and 9, in query order. Their visibility is left
								// unset.
								maxPositionUsed = maxPositionUsed + 1;
								agi.setPosition(maxPositionUsed);

								aisles.add(agi);

							}

						} while (c2.moveToNext());

					}

				}

			} else {

				String sql = "SELECT gcat._id as categoryId, gcat.name as categoryName, sort_order "
						+ "from GK_CATEGORY gcat order by sort_order asc;";

				c2 = this.database.rawQuery(sql, null);

				if (c2 != null) {

					if (c2.moveToFirst()) {

						do {

							String categoryName = c2.getString(c2
									.getColumnIndex("categoryName"));

							long categoryId = c2.getLong(c2
									.getColumnIndex("categoryId"));

							long sort = c2.getLong(c2
									.getColumnIndex("sort_order"));

							DisplayOption agi = new DisplayOption();
							agi.setLabel(categoryName);
							agi.setId(categoryId);
							agi.setPosition(sort);

							aisles.add(agi);

						} while (c2.moveToNext());

					}

				}
			}

		} catch (Exception e) {

			return null;

		} finally {

			if (c2 != null) {

				c2.close();

			}

		}

		return aisles;

	}

	/**
	 * Returns four index-aligned lists under the keys merchantIdList, merchantNameList,
	 * iconAvailableList and iconNameList, so entry i in each describes the same merchant.
	 * Merchants are sorted by name. Returns null when the query throws.
	 */
	public Map getMerchantLookup() {

		Map c = new HashMap();

		List partnerIdList = new ArrayList();

		List partnerNameList = new ArrayList();

		List iconAvailableList = new ArrayList();

		List iconNameList = new ArrayList();

		Cursor cursor = null;

		try {

			String sql = "SELECT gmer._id, gmer.name, gmer.has_icon, gmer.icon_name from gk_merchant gmer order by gmer.name asc;";

			cursor = this.database.rawQuery(sql, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {

					do {

						// When at least one merchant exists, a placeholder "Other-Not in list"
						// with id 0, no icon and an empty icon name takes index 0. This shifts the
						// real merchants to index 1 onward; for three merchants, each list has
						// four entries. With no merchants, all four lists stay empty.
						if (cursor.isFirst()) {

							partnerNameList.add("Other-Not in list");

							iconAvailableList.add("N");

							iconNameList.add("");

							partnerIdList.add(0L);

						}

							Long _id = cursor.getLong(cursor
									.getColumnIndex("_id"));

							partnerIdList.add(_id);

							String name = cursor.getString(cursor
									.getColumnIndex("name"));

							partnerNameList.add(name);

							String iconName = cursor.getString(cursor
									.getColumnIndex("icon_name"));

							iconNameList.add(iconName);

							String imageAvailable = cursor.getString(cursor
									.getColumnIndex("has_icon"));
							
							// A NULL or 'N' has_icon becomes "N"; any other value is passed
							// through unchanged.
							if (imageAvailable != null && !imageAvailable.equalsIgnoreCase("N")) {

								iconAvailableList.add(imageAvailable);

							} else {

								iconAvailableList.add("N");

							}

					} while (cursor.moveToNext());

				}

			}

			c.put("merchantIdList", partnerIdList);

			c.put("merchantNameList", partnerNameList);

			c.put("iconAvailableList", iconAvailableList);

			c.put("iconNameList", iconNameList);

		} catch (Exception e) {

			return null;

		} finally {

			if (cursor != null) {

				cursor.close();

			}

		}

		return c;

	}

	/**
	 * Returns one GroceryItem per list, sorted by list_type and then name. Merchant and recipe
	 * details come from left joins, so lists of every type appear. Several setters hold other
	 * data: the merchant id goes in setWhenUpdated, the recipe id in setWhenCreated, the
	 * merchant's custom flag in setImageName, the recipe icon location in setCategory and
	 * barcode_type_id in setSortOrder. Returns null on an exception.
	 */
	public List getShoppingListSummaries() {

		Cursor c = null;

		List shoppingNames = new ArrayList();

		try {

			String retailerList = "SELECT gsl._id as id, gmer.name as merchant_name, gmer.icon_name, gsl.name, gsl.list_type, gmer.has_icon, gmer._id as merchant_id, gmer.barcode_type_id,  "
					+ "gmer.custom as custom_merchant, gsl.recipe_id, gr.recipe_icon_location, gsl.image_location as generic_icon_loc from gk_shopping_list gsl "
					+ "LEFT OUTER JOIN gk_merchant gmer on gsl.merchant_id = gmer._id LEFT OUTER JOIN gk_recipe gr on gsl.recipe_id = gr._id order by gsl.list_type, gsl.name asc;";

			c = this.database.rawQuery(retailerList, null);

			if (c != null && c.moveToFirst()) {

				do {

					long id = c.getLong(c.getColumnIndex("id"));

					String merchant_name = c.getString(c.getColumnIndex("merchant_name"));

					String list_name = c.getString(c.getColumnIndex("name"));

					String merchantHasIcon = c.getString(c
							.getColumnIndex("has_icon"));

					String listType = c.getString(c
							.getColumnIndex("list_type"));

					String iconName = c.getString(c
							.getColumnIndex("icon_name"));

					String customMerchant = c.getString(c
							.getColumnIndex("custom_merchant"));

					long merchant_id = c.getLong(c
							.getColumnIndex("merchant_id"));

					long recipe_id = c.getLong(c
							.getColumnIndex("recipe_id"));

					String recipe_icon_location = c.getString(c
							.getColumnIndex("recipe_icon_location"));

				    int itemType = c.getInt(c.getColumnIndex("barcode_type_id"));
				    
					GroceryItem gi = new GroceryItem();
					
					gi.setItemId(id);
					
					gi.setName(list_name);
					
					gi.setMerchantName(merchant_name);

					gi.setNote(merchantHasIcon);

					gi.setUnitType(listType);
					
					gi.setWhenUpdated(merchant_id);
					
					gi.setWhenCreated(recipe_id);
					
					gi.setImageName(customMerchant);
					
					gi.setCategory(recipe_icon_location);
					
					gi.setSortOrder(itemType);
					
					// The icon name is chosen by the first matching rule: a 'Generic' list gets
					// "genericlist" and a 'Recipe' list gets "recipes". Otherwise the merchant's
					// icon_name is used, or "custommerchant" when icon_name is NULL. Both
					// remaining branches use icon_name whenever it is present, whatever has_icon
					// says.
					if (listType != null && listType.equalsIgnoreCase("Generic")) {
						
						gi.setBarcodeValue("genericlist");
												
					} else if (listType != null && listType.equalsIgnoreCase("Recipe")) {
						
						gi.setBarcodeValue("recipes");
						
					} else if (merchantHasIcon != null && merchantHasIcon.equalsIgnoreCase("Y")) {

						gi.setBarcodeValue(iconName);

					} else {
						
						if (iconName == null) {
							
							gi.setBarcodeValue("custommerchant");
							
						} else {
						
							gi.setBarcodeValue(iconName);
							
						}

					}
					
					// image_location is copied for every list type, not only generic ones, and is
					// NULL wherever it was never set.
					gi.setPhotoLocation(c.getString(c.getColumnIndex("generic_icon_loc")));

					shoppingNames.add(gi);

				} while (c.moveToNext());

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO:getShoppingLists", "Exception caught :" + e);
			return null;
		} finally {

			if (c != null) {

				c.close();

			}

		}

		return shoppingNames;

	}
		
	/**
	 * Returns true when the list has a live checked row. hasChecked starts as true, so a failed
	 * query also returns true.
	 */
	public boolean hasCheckedItems(long shoppingListId) {

		Cursor c = null;

		boolean hasChecked = true;

		try {

			String doesListHaveData = "SELECT 1 from GK_SHOPPING_LIST_ITEM where _id = "
					+ shoppingListId + " and deleted = 'N' and checked='Y';";

			c = this.database.rawQuery(doesListHaveData, null);

			if (c != null && c.getCount() > 0) {

				hasChecked = true;

			} else {

				hasChecked = false;

			}

		} catch (Exception e) {

			return hasChecked;

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return hasChecked;

	}

	/**
	 * Returns only 'Merchant' lists whose merchant has barcode_type_id NULL or 0.
	 * hideMerchantRewardRow sets the value to 1, dropping that merchant's lists from this result,
	 * and showMerchantRewardRow sets 0, bringing them back. A Merchant list whose merchant row is
	 * missing also appears, because the left join gives it a NULL barcode_type_id.
	 */
	public List getRetailerShoppingLists() {

		Cursor c = null;

		List shoppingNames = new ArrayList();

		try {

			String retailerList = "SELECT gsl._id as id, gmer.name as merchant_name, gmer.icon_name, gsl.name, gmer.has_icon, gmer._id as merchant_id,  "
					+ "gmer.custom as custom_merchant, gsl.image_location as generic_icon_loc from gk_shopping_list gsl "
					+ "LEFT OUTER JOIN gk_merchant gmer on gsl.merchant_id = gmer._id where gsl.list_type = 'Merchant' and (gmer.barcode_type_id is null or gmer.barcode_type_id = 0) order by gsl.list_type, gsl.name asc;";

			c = this.database.rawQuery(retailerList, null);

			if (c != null) {

				if (c.moveToFirst()) {

					do {

						long id = c.getLong(c.getColumnIndex("id"));

						String merchant_name = c
								.getString(c.getColumnIndex("merchant_name"));

						String list_name = c.getString(c
								.getColumnIndex("name"));

						String merchantHasIcon = c.getString(c
								.getColumnIndex("has_icon"));

						String iconName = c.getString(c
								.getColumnIndex("icon_name"));

						String customMerchant = c.getString(c
								.getColumnIndex("custom_merchant"));

						long merchant_id = c.getLong(c
								.getColumnIndex("merchant_id"));

						GroceryItem gi = new GroceryItem();
						gi.setItemId(id);
						gi.setName(list_name);
						gi.setMerchantName(merchant_name);

						gi.setNote(merchantHasIcon);

						gi.setUnitType("Merchant");

						gi.setWhenUpdated(merchant_id);						

						gi.setImageName(customMerchant);

						// Uses the same icon rule as the last two branches in
						// getShoppingListSummaries; setUnitType is fixed to "Merchant" because the
						// query returns only that type.
						if (merchantHasIcon != null
								&& merchantHasIcon.equalsIgnoreCase("Y")) {

							gi.setBarcodeValue(iconName);

						} else {

							if (iconName == null) {

								gi.setBarcodeValue("custommerchant");

							} else {

								gi.setBarcodeValue(iconName);

							}

						}

						gi.setPhotoLocation(c.getString(c.getColumnIndex("generic_icon_loc")));

						shoppingNames.add(gi);

					} while (c.moveToNext());

				}

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO:getRetailerShoppingLists",
					"Exception caught :" + e);
			return null;
		} finally {

			if (c != null) {

				c.close();

			}

		}

		return shoppingNames;

	}


	/**
	 * Marks every checked row of the list deleted, then returns whether any live row remains. It
	 * returns true when unchecked items are left, and false when the list is now empty or anything
	 * throws. Checked rows that were already deleted get a fresh timestamp and flag too.
	 */
	public boolean deleteCheckedItems(long shoppingListId) {

		Cursor c = null;

		try {

			String deleteCheckedItems = "update GK_SHOPPING_LIST_ITEM set deleted='Y', is_updated='Y', when_updated="
					+ Utility.getEasternTimeInMillis()
					+ " where checked='Y' and _id = " + shoppingListId + ";";

			this.database.execSQL(deleteCheckedItems);

			String checkForItems = "SELECT 1 from GK_SHOPPING_LIST_ITEM where _id = "
					+ shoppingListId + " and deleted = 'N';";

			c = this.database.rawQuery(checkForItems, null);

			if (c != null && c.getCount() > 0) {

				return true;

			} else {

				return false;

			}

		} catch (Exception e) {

			return false;

		} finally {

			if (c != null) {

				c.close();

			}

		}

	}

	/**
	 * Matches on _id, the column the other queries use as the list id, so every row of that list
	 * is marked deleted. Errors are dropped.
	 */
	public final void deleteListItemById(long shoppingListItemId) {

		try {

			String deleteItem = "update GK_SHOPPING_LIST_ITEM set deleted='Y', is_updated='Y', when_updated="
					+ Utility.getEasternTimeInMillis()
					+ " where _id="
					+ shoppingListItemId + ";";

			this.database.execSQL(deleteItem);

		} catch (Exception e) {

		}

	}

	/**
	 * Returns up to 200 distinct deleted rows of one list, most recently updated first, skipping
	 * items whose own deleted is 'Y'. Each ReceiptLine holds the item id in setId, category in
	 * setCreatedAt, sub-category in setUpdatedAt, list name in setUnit, list id in setQuantity and
	 * fav in setStatus. deleteListItem reads these same fields back. Returns null on an exception.
	 */
	public List getRecentItems(long shoppingListId) {

		List similarCuisines = new ArrayList();

		Cursor c = null;

		try {

			String similarCuisine = "Select distinct gi._id as item_id, gi.name as item_name, gi.fav as fav, "
					+ "glistitem.category_id as category_id, gc.name as category_name, gsc._id as sub_category_id, "
					+ "gsc.name as subCategoryName, glist.name as list_name, glist._id as list_id  "
					+ " from GK_ITEM gi, GK_CATEGORY gc, GK_SHOPPING_LIST glist, GK_SHOPPING_LIST_ITEM glistitem, gk_sub_category gsc  "
					+ " where glistitem.deleted = 'Y' and glistitem._id = "
					+ shoppingListId
					+ " and glistitem.item_id = gi._id  "
					+ "   and gi.deleted <> 'Y'   "
					+ " and glistitem.category_id = gc._id   "
					+ " and glistitem._id = glist._id   "
					+ " and glistitem.sub_category_id = gsc._id   "
					+ " and gc._id = gsc.category_id  "
					+ "   order by glistitem.when_updated desc limit 200 ;";

			c = this.database.rawQuery(similarCuisine, null);

			if (c != null && c.moveToFirst()) {

				do {

					ReceiptLine cri = new ReceiptLine();

					cri.setId(c.getLong(c.getColumnIndex("item_id")));

					cri.setName(c.getString(c.getColumnIndex("item_name")));

					cri.setCreatedAt(c.getLong(c.getColumnIndex("category_id")));

					cri.setNote(c.getString(c.getColumnIndex("category_name")));

					cri.setUpdatedAt(c.getLong(c.getColumnIndex("sub_category_id")));

					cri.setCode(c.getString(c.getColumnIndex("subCategoryName")));

					cri.setUnit(c.getString(c.getColumnIndex("list_name")));

					cri.setQuantity(c.getLong(c.getColumnIndex("list_id")));

					cri.setStatus(c.getString(c.getColumnIndex("fav")));

					similarCuisines.add(cri);

				} while (c.moveToNext());

			}

		} catch (Exception e) {
			return null;
		} finally {

			if (c != null) {

				c.close();

			}

		}

		return similarCuisines;

	}
	
	// Returns false when the list has deleted items, true when it has none or the query fails
	public boolean isItemDeleted(long shoppingListItemId) {

		Cursor c = null;

		boolean isDeleted = true;

		try {

			// Like deleteListItemById, this matches on the list id column, so any deleted row in
			// that list counts.
			String checkForItems = "SELECT 1 from GK_SHOPPING_LIST_ITEM  "
					+ "where _id = " + shoppingListItemId + " and deleted = 'Y';";

			c = this.database.rawQuery(checkForItems, null);

			if (c != null && c.getCount() > 0) {

				isDeleted = false;

			} else {
				
				isDeleted = true;
				
			}

		} catch (Exception e) {

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return isDeleted;

	}

	/**
	 * Counts the live rows in one list, or in all lists when the id is 0. Returns 0 on failure.
	 */
	public final long countListItems(long shoppingListId) {

		Cursor c = null;

		long listCount = 0;

		try {

			if (shoppingListId == 0) {

				String checkForItems = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM  "
						+ "where deleted = 'N';";

				c = this.database.rawQuery(checkForItems, null);

			} else {

				String checkForItems = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM  "
						+ "where _id="
						+ shoppingListId
						+ " and deleted = 'N';";

				c = this.database.rawQuery(checkForItems, null);

			}

			if (c != null && c.moveToFirst()) {

				do {

					listCount = c.getLong(0);

				} while (c.moveToNext());

			}

		} catch (Exception e) {

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return listCount;

	}
	
	/**
	 * Counts live checked rows in one list, or in all lists when the id is 0. Returns 0 on
	 * failure; countListItems supplies the matching total.
	 */
	public final long countCheckedListItems(long shoppingListId) {

		Cursor c = null;

		long listCount = 0;

		try {

			if (shoppingListId == 0) {

				String checkForItems = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM  "
						+ "where deleted = 'N' and checked='Y';";

				c = this.database.rawQuery(checkForItems, null);

			} else {

				String checkForItems = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM  "
						+ "where _id="
						+ shoppingListId
						+ " and deleted = 'N' and checked='Y';";

				c = this.database.rawQuery(checkForItems, null);

			}

			if (c != null && c.moveToFirst()) {

				do {

					listCount = c.getLong(0);

				} while (c.moveToNext());

			}

		} catch (Exception e) {

		} finally {

			if (c != null) {

				c.close();

			}

		}

		return listCount;

	}

	/**
	 * Returns merchant_id from the first matching row, or -1 when no list has that id or the query
	 * throws.
	 */
	public long getMerchantIdForList(long shoppingListId) {

		Cursor c1 = null;

		try {

			String listName = "select merchant_id from gk_shopping_list where _id = "
					+ shoppingListId + ";";

			c1 = this.database.rawQuery(listName, null);

			if (c1 != null) {

				if (c1.moveToFirst()) {

					do {

						long merchant_id = c1.getLong(c1
								.getColumnIndex("merchant_id"));
						
						return merchant_id;

					} while (c1.moveToNext());

				}

			}

			return -1;

		} catch (Exception e) {
			Log.d("ShoppingListDAO:getMerchantData", "Exception caught :" + e);
		} finally {

			if (c1 != null) {

				c1.close();

			}

		}

		return -1;

	}

	/**
	 * Reads one merchant into a ShoppingList using the field pairing of createMerchant and
	 * updateMerchant. It also fills barcode_type into setListType, barcode_value into
	 * setListDescription and custom into setListSyncId. Returns null when the id is not found or
	 * the query throws.
	 */
	public ShoppingList getMerchantData(long merchantId) {

		Cursor c1 = null;

		ShoppingList selectedMerchant = null;

		try {

			String merchantListDetails = "SELECT gmer._id, gmer.name, gmer.has_icon, gmer.icon_name, gmer.barcode_type, gmer.barcode_value, gmer.custom, gmer.note, gmer.merchant_url, gmer.flyer_url,  "
					+ "gmer.phone from gk_merchant gmer where gmer._id = " + merchantId + ";";

			c1 = this.database.rawQuery(merchantListDetails, null);

			if (c1 != null) {

				if (c1.moveToFirst()) {
					selectedMerchant = new ShoppingList();

					selectedMerchant.setListId(c1.getLong(c1.getColumnIndex("_id")));

					selectedMerchant.setListName(c1.getString(c1.getColumnIndex("name")));

					selectedMerchant
							.setListDeleted(c1.getString(c1.getColumnIndex("has_icon")));

					selectedMerchant.setListSource(c1.getString(c1.getColumnIndex("icon_name")));

					selectedMerchant
							.setListType(c1.getString(c1.getColumnIndex("barcode_type")));

					selectedMerchant
							.setListDescription(c1.getString(c1.getColumnIndex("barcode_value")));

					selectedMerchant.setListSyncId(c1.getString(c1.getColumnIndex("custom")));

					selectedMerchant.setListLabel(c1.getString(c1.getColumnIndex("note")));

					selectedMerchant.setListNote(c1.getString(c1.getColumnIndex("merchant_url")));

					selectedMerchant.setListColor(c1.getString(c1.getColumnIndex("flyer_url")));

					selectedMerchant.setListLastSync(c1.getLong(c1.getColumnIndex("phone")));

				}

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO:getMerchantData", "Exception caught :" + e);
			return null;
		} finally {

			if (c1 != null) {

				c1.close();

			}

		}

		return selectedMerchant;

	}

	/**
	 * Sets barcode_type_id to 1, which removes this merchant's lists from
	 * getRetailerShoppingLists. The change is not stamped, so hasUpdatedData does not report it.
	 */
	public void hideMerchantRewardRow(long merchantId) {

		try {

			String update = "update gk_merchant set barcode_type_id = 1 where _id = "
					+ merchantId + ";";

			this.database.execSQL(update);

		} catch (Exception e) {
			Log.d("Exception caught", "hideMerchantRewardRow:" + e);
		}

	}
	
	/**
	 * Sets barcode_type_id back to 0, so getRetailerShoppingLists includes this merchant's lists
	 * again. Like the hide method, it sets no update flag.
	 */
	public void showMerchantRewardRow(long merchantId) {

		try {

			String update = "update gk_merchant set barcode_type_id = 0 where _id = "
					+ merchantId + ";";

			this.database.execSQL(update);

		} catch (Exception e) {
			Log.d("Exception caught", "showMerchantRewardRow:" + e);
		}

	}

	/**
	 * Rebuilds a ProductDetails from gk_recipe using the pairing that createRecipeList writes,
	 * plus the id in setProductId and when_updated in setSortOrder. Returns null when no recipe
	 * has that id or the query throws.
	 */
	public ProductDetails getRecipe(long recipeId) {

		Cursor c = null;

		ProductDetails recipe = null;

		try {

			String sql = "select _id, name, directions, preparation_time, serving_size, recipe_url, recipe_photo_1, recipe_icon_location, when_updated from gk_recipe where _id = "
					+ recipeId + " ;";

			c = this.database.rawQuery(sql, null);

			if (c != null) {

				if (c.moveToFirst()) {

					do {

						long _id = c.getLong(c.getColumnIndex("_id"));

						String name = c.getString(c.getColumnIndex("name"));

						String directions = c.getString(c
								.getColumnIndex("directions"));

						String preparation_time = c.getString(c
								.getColumnIndex("preparation_time"));

						String recipe_url = c.getString(c
								.getColumnIndex("recipe_url"));

						String recipe_photo_1 = c.getString(c
								.getColumnIndex("recipe_photo_1"));

						String recipe_icon_location = c.getString(c
								.getColumnIndex("recipe_icon_location"));

						float serving_size = c.getFloat(c
								.getColumnIndex("serving_size"));

						long sortOrder = c.getLong(c
								.getColumnIndex("when_updated"));

						recipe = new ProductDetails();

						recipe.setProductId(_id);

						recipe.setProductName(name);

						recipe.setBrand(directions);

						recipe.setSku(preparation_time);

						recipe.setUnit(recipe_url);

						recipe.setImageUrl(recipe_icon_location);

						recipe.setNotes(recipe_photo_1);

						recipe.setUnitPrice(serving_size);

						recipe.setSortOrder(sortOrder);

					} while (c.moveToNext());

				}

			}

		} catch (Exception e) {
			Log.d("ShoppingListDAO", "Exception is ***********************************: " + e);
			return null;
		} finally {

			if (c != null) {

				c.close();

			}

		}

		return recipe;

	}

}
