/*
 * Merges incoming sync data into the local SQLite tables and reads local rows back out for
 * sending. mergeSyncData takes a map from table keys to lists of SyncDataHolder and handles one
 * table per transaction. It looks each row up by its key and overwrites it when the incoming
 * when_updated is newer or the static SyncTimer.syncType is "Pull"; rows it does not find are
 * inserted. It then deletes orphaned shopping list entries and duplicate aisle rows.
 * loadModifiedItems walks the same tables and returns one flat list of holders, each tagged with
 * the key mergeSyncData reads; the two methods share only the database handle and
 * SyncTimer.syncType, and both log exceptions rather than throwing them.
 */
package com.ixnonix.backup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnonix.SyncTimer;
import com.ixnonix.database.Utility;
import com.ixnonix.model.SyncDataHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds one SQLiteDatabase and no other state; the handle is never opened or closed here, so the
 * caller owns its lifetime.
 */
public class SyncDao {
	
	private SQLiteDatabase database = null;
	
	/**
	 * db must be non-null and open: neither method checks it, and the finally block of
	 * mergeSyncData calls inTransaction on it even when no block ran.
	 */
	public SyncDao(SQLiteDatabase db) {
		this.database = db;
	}
	
	/**
	 * An absent or empty list skips that table. Tables are merged in a fixed order: category,
	 * subcategory, item, merchant, shopping list, list item, aisle order, recipe, price history.
	 * Each runs in its own transaction, so a failure rolls back only the block in progress and
	 * leaves earlier blocks committed. Each element is cast to SyncDataHolder; any other type
	 * throws and ends the merge through the catch below.
	 */
	public void mergeSyncData(Map syncData, Context ctx) {
		List category = (List)syncData.get("category");
		List subcategory = (List)syncData.get("subcategory");
		List<SyncDataHolder> itemList = (List) syncData.get("item");
		List shoppinglist = (List)syncData.get("shoppinglist");
		List shoppinglistitem = (List)syncData.get("shoppinglistitem");
		List aisleorder = (List)syncData.get("aisleorder");
		List recipe = (List) syncData.get("recipe");
        List merchant = (List) syncData.get("merchant");
        List pricehistory = (List) syncData.get("pricehistory");
        
        // One cursor variable serves every query so the finally block can close whichever one was
        // open when an exception struck.
        Cursor cursor = null;
        try {
	        SyncDataHolder dataHolder = null;
	        // whenUpdatedMaster carries over between rows, but it is read only after the same
	        // row's lookup set rowExists to true, so a stale value is never compared.
	        long whenUpdatedMaster = 0;
	        boolean rowExists = false;
	        
	        
	        if(category != null && category.size() > 0) {
	        	database.beginTransaction();
	        	long maxSortOrder = 0;
	        	for(Iterator iterator = category.iterator(); iterator.hasNext();) {
	        		rowExists = false;
	        		dataHolder = (SyncDataHolder)iterator.next();
	        		
	        		// The id is concatenated as a number. A row counts as existing when this query
	        		// returns at least one row, and only the first row's when_updated is used.
	        		cursor = database.rawQuery("select when_updated from gk_category where _id = "
							+ dataHolder.getCategoryId() + ";", null);
					if (cursor != null && cursor.getCount() > 0) {
						rowExists = true;
						cursor.moveToFirst();
						whenUpdatedMaster = cursor.getLong(cursor
								.getColumnIndex("when_updated"));
					}
					// Closed before any write so the variable can be reused by the next query
					// without leaving this cursor open.
					if (cursor != null)
						cursor.close();
					
					if (rowExists) {
						
						// Conflict rule shared by every block: the incoming row wins only when its
						// when_updated is strictly greater, so equal stamps keep the local row,
						// while a Pull sync overwrites regardless. Example: local 5000 and
						// incoming 5000 leaves the row alone on Push but rewrites it on Pull.
						// syncType is read only when the time test fails, and it must be non-null
						// then.
						if (dataHolder.getWhenUpdated() > whenUpdatedMaster
								|| SyncTimer.syncType.equalsIgnoreCase("Pull")) {
							// The statement names when_updated twice, so getWhenUpdated is bound
							// twice with the same value; the last element is the _id for the WHERE
							// clause. Keep this array in step with the placeholders when columns
							// change.
							Object[] bindArgs = new Object[] {dataHolder.getCategoryNm(), dataHolder.getCustom(), dataHolder.getCategorySortOrder(), dataHolder.getCategoryDeleted(), dataHolder.getWhenUpdated(), dataHolder.getUserModified(), dataHolder.getWhenUpdated(), dataHolder.getCategoryId()};
							database
									.execSQL(
											"update gk_category set name=?,custom=?,sort_order=?,deleted=?,when_updated=?,user_modified=?,is_updated = 'N',when_updated = ? where _id=?;", bindArgs);
						}
					}  else {
						// max() on an empty table still returns one row holding NULL, so the
						// moveToFirst branch runs for every new category.
						cursor = database.rawQuery("select max(sort_order) as max_sort_order from gk_category;", null);
						if (cursor != null && cursor.getCount() > 0) {
							if (cursor != null && cursor.moveToFirst()) {
								maxSortOrder = cursor.getLong(cursor.getColumnIndex("max_sort_order"));
							}
						}
						// A null or blank custom value is stored as "Y". It is bound as a
						// parameter, while the name goes through Utility.sqlEscape and the numbers
						// are concatenated.
						String custom = dataHolder.getCustom();
				        if(custom == null || custom.trim().equalsIgnoreCase("")) {
				        	custom = "Y";
				        }
				        
						// New categories always get user_modified 'Y', image_name 'custom',
						// is_updated 'N' and a sort_order one past the maximum just read, for
						// example 8 when the highest stored order is 7.
						database.execSQL("insert into gk_category(_id, name, custom, when_updated, sort_order, user_modified, image_name, is_updated) "
										+ " values("
										+ dataHolder.getCategoryId() 
										+ ","
										+ Utility.sqlEscape(dataHolder.getCategoryNm())
										+ ", ?, "
										+ dataHolder.getWhenUpdated() + ", " + (maxSortOrder + 1) + ", 'Y', 'custom', 'N');",
										new Object[] {custom});
								
								// Closes the max(sort_order) cursor before the variable is reused
								// for the shopping list query.
								cursor.close();
								
								
								// Gives every existing shopping list an aisle row for the new
								// category, with aisle_open and show_aisle 'Y', at the same
								// position as the category's sort order. Example: with lists 3 and
								// 9 and a new category at sort order 8, rows (3, category, 8) and
								// (9, category, 8) are inserted. Their stamp comes from
								// Utility.getEasternTimeInMillis, not from the incoming row.
								cursor = database.rawQuery("select distinct _id from gk_shopping_list;", null);
						        
						        if(cursor != null && cursor.getCount() > 0) {
						        	if(cursor != null && cursor.moveToFirst()) {
						        		do {
						        			long shoppinglist_id = cursor.getLong(cursor.getColumnIndex("_id"));
						        			database.execSQL("insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) values("
													+ shoppinglist_id + ","
													+ dataHolder.getCategoryId() + "," 
													+ (maxSortOrder + 1) + ",'Y','Y',"
													+ Utility.getEasternTimeInMillis() + ",'N'" + ");");
						        		} while (cursor.moveToNext());
						        	}
						        	
						        }
						        
						        cursor.close();
						        
						        // the sort order just assigned is the fallback for the next new category
						        maxSortOrder++;
								
					}
        		}
	        	// Reached only when every row in the list merged. An exception skips
	        	// setTransactionSuccessful, and the finally block then ends the open transaction
	        	// so this block's writes roll back.
	        	database.setTransactionSuccessful();
	        	database.endTransaction();
	        }

	        // rowCategoryId is shared with the shopping list item block. Both values are set only
	        // from a found row and read only when that row exists.
	        long rowCategoryId = -1, rowSubCategoryId = -1;
	        if(subcategory != null && subcategory.size() > 0) {
	        	database.beginTransaction();
	        	for(Iterator iterator = subcategory.iterator(); iterator.hasNext();) {
	        		rowExists = false;
	        		dataHolder = (SyncDataHolder)iterator.next();
	        		
	        		// The stored category_id is read along with the stamp because the update below
	        		// matches on it.
	        		cursor = database.rawQuery("select when_updated, category_id from gk_sub_category where _id = "
							+ dataHolder.getSubCategoryId() + ";", null);
					if (cursor != null && cursor.getCount() > 0) {
						rowExists = true;
						cursor.moveToFirst();
						whenUpdatedMaster = cursor.getLong(cursor
								.getColumnIndex("when_updated"));
						rowCategoryId = cursor.getLong(cursor
								.getColumnIndex("category_id"));
					}
					if (cursor != null)
						cursor.close();
					
					if (rowExists) {
						
						if (dataHolder.getWhenUpdated() > whenUpdatedMaster
								|| SyncTimer.syncType.equalsIgnoreCase("Pull")) {
							// Matching on the stored category_id as well as _id hits the row just
							// read, while category_id is set to the incoming value, which moves
							// the sub-category between categories. custom, branch_open and
							// user_modified go through String.valueOf, so a null value is stored
							// as the text "null".
							database.execSQL("update gk_sub_category set name="+Utility.sqlEscape(dataHolder.getSubCategoryNm())+",category_id = "+dataHolder.getCategoryId()+",custom=?,branch_open=?,sort_order="+dataHolder.getSubCategorySortOrder()+",when_updated="+dataHolder.getWhenUpdated()+",user_modified=?,is_updated = 'N' where _id="+dataHolder.getSubCategoryId()+" and category_id="+rowCategoryId+";",
									new Object[] {String.valueOf(dataHolder.getCustom()), String.valueOf(dataHolder.getBranchOpen()), String.valueOf(dataHolder.getUserModified())});
						}
					}  else {
						String custom = dataHolder.getCustom();
				        if(custom == null || custom.trim().equalsIgnoreCase("")) {
				        	custom = "Y";
				        }
				        
				        // Inserted sub-categories get user_modified 'Y' and is_updated 'N', and a
				        // blank custom becomes "Y" as for categories. The name is escaped while
				        // ids and the stamp are concatenated.
				        database.execSQL("insert into gk_sub_category(_id, name, category_id, custom, when_updated, user_modified, branch_open, is_updated) "
								+ " values("
								+ dataHolder.getSubCategoryId() 
								+ ","
								+ Utility.sqlEscape(dataHolder.getSubCategoryNm())
								+ "," 
								+ dataHolder.getCategoryId()
								+ ",?, "
								+ dataHolder.getWhenUpdated() + ", 'Y', ?, 'N');",
								new Object[] {custom, String.valueOf(dataHolder.getBranchOpen())});
					}
        		}
	        	database.setTransactionSuccessful();
	        	database.endTransaction();
	        }
	        
	        
	        if(itemList != null && itemList.size() > 0) {
	        	database.beginTransaction();
	        	for(Iterator iterator = itemList.iterator(); iterator.hasNext();) {
	        		rowExists = false;
	        		dataHolder = (SyncDataHolder)iterator.next();
	        		String[] param = new String[] { new Long(
	    					dataHolder.getItemId()).toString() };
	        		// Items use a bound parameter for the lookup, so the id is passed as its
	        		// decimal text.
	        		cursor = database.rawQuery("select when_updated from gk_item where _id = ?", param);
					if (cursor != null && cursor.getCount() > 0) {
						rowExists = true;
						cursor.moveToFirst();
						whenUpdatedMaster = cursor.getLong(cursor
								.getColumnIndex("when_updated"));
					}
					if (cursor != null)
						cursor.close();
					
					if (rowExists) {
						
						if (dataHolder.getWhenUpdated() > whenUpdatedMaster
								|| SyncTimer.syncType.equalsIgnoreCase("Pull")) {
							
							// An incoming deleted flag of "Y", in any letter case, first removes
							// the item from every shopping list, and the update below then stores
							// the flag on the item row itself. This runs only when the incoming
							// row wins the time test.
							if(dataHolder.getItemDeleted() != null && dataHolder.getItemDeleted().equalsIgnoreCase("Y")) {
								database.execSQL("delete from gk_shopping_list_item where item_id = ?;",new Object[] {dataHolder.getItemId()});
							}
							// Twenty-three values in the order of the placeholders. taxable3 comes
							// before taxable2 to match the SQL, and the item id is last for the
							// WHERE clause.
							Object[] bindArgs = new Object[] {dataHolder.getItemName(), dataHolder.getCategoryId(), dataHolder.getSubCategoryId(), dataHolder.getItemPrice(), dataHolder.getItemSize(), dataHolder.getItemUnitId(), dataHolder.getItemTaxable(), dataHolder.getIsGeneric(), dataHolder.getGenericUnitType(), dataHolder.getFav(), dataHolder.getCustom(), dataHolder.getBarcodeType(), dataHolder.getBarcodeValue(), dataHolder.getWhenUpdated(), dataHolder.getItemDeleted(), dataHolder.getUserModified(), dataHolder.getItemSetting1(), dataHolder.getItemSetting2(), dataHolder.getSyncItemId(), dataHolder.getBrandItemUnitId(), dataHolder.getItemTaxable3(), dataHolder.getItemTaxable2(), dataHolder.getItemId()};
							database
									.execSQL(
											"update gk_item set name=?,category_id=?,sub_category_id=?,price=?,size=?,unit_id=?,taxable=?,generic=?,generic_unit_type=?,fav=?,custom=?,barcode_type=?,barcode_value=?,when_updated=?,deleted=?,user_modified=?,setting1=?,setting2=?,sync_item_id=?,brand_item_unit_id=?,is_updated = 'N',taxable3 = ?,taxable2 = ? where _id=?;", bindArgs);
						}
					}  else {
						// Fourteen values for the fourteen placeholders. generic and custom are
						// written as 'Y' and is_updated as 'N' directly in the SQL.
						Object[] bindArgs = new Object[] {dataHolder.getItemId(), dataHolder.getItemName(), dataHolder.getCategoryId(), dataHolder.getSubCategoryId(), dataHolder.getFav(), dataHolder.getItemPrice(), dataHolder.getWhenUpdated(), dataHolder.getBarcodeType(), dataHolder.getBarcodeValue(), dataHolder.getItemTaxable(), dataHolder.getItemDeleted(), dataHolder.getUserModified(), dataHolder.getItemTaxable3(), dataHolder.getItemTaxable2()};
						database.execSQL("insert into GK_ITEM (_id,name,category_id,sub_category_id,fav,generic,price,when_updated,barcode_type,barcode_value,taxable,deleted,custom,user_modified, is_updated, taxable3, taxable2) values(?,?,?,?,?,'Y',?,?,?,?,?,?,'Y',?,'N',?,?);", bindArgs);
						
					}
        		}
	        	database.setTransactionSuccessful();
	        	database.endTransaction();
	        }
	        
	        // Merchants follow the same lookup and time rule as the other tables, keyed by
	        // merchant _id.
	        if(merchant != null && merchant.size() > 0) {
	        	database.beginTransaction();
	        	for(Iterator iterator = merchant.iterator(); iterator.hasNext();) {
	        		rowExists = false;
	        		dataHolder = (SyncDataHolder)iterator.next();
	        		cursor = database.rawQuery("select when_updated from gk_merchant where _id = "
							+ dataHolder.getMerchantId() + ";", null);
					if (cursor != null && cursor.getCount() > 0) {
						rowExists = true;
						cursor.moveToFirst();
						whenUpdatedMaster = cursor.getLong(cursor
								.getColumnIndex("when_updated"));
					}
					if (cursor != null)
						cursor.close();
					
					if (rowExists) {
						
						if (dataHolder.getWhenUpdated() > whenUpdatedMaster
								|| SyncTimer.syncType.equalsIgnoreCase("Pull")) {

							{
								dataHolder.getHasMerchantIcon();
								// The update always sets user_modified 'Y', whatever the incoming
								// row holds. phone is concatenated as a number and the text fields
								// are escaped with Utility.sqlEscape. Barcode type and value are
								// bound through String.valueOf, so a null becomes "null".
								database.execSQL("update gk_merchant set name = " + Utility.sqlEscape(dataHolder.getMerchantName()) + " , merchant_url = " + Utility.sqlEscape(dataHolder.getMerchantUrl()) + " , flyer_url = "  + Utility.sqlEscape(dataHolder.getFlyerUrl()) + " , user_modified = 'Y', when_updated = " + dataHolder.getWhenUpdated() + " , phone = " + dataHolder.getPhone() + " , note = " + Utility.sqlEscape(dataHolder.getNote()) + ", barcode_type = ?, barcode_value = ?, is_updated = 'N' where _id = " + dataHolder.getMerchantId() + ";",
										new Object[] {String.valueOf(dataHolder.getBarcodeType()), String.valueOf(dataHolder.getBarcodeValue())});
							}
						}
					}  else {
						
						// A new merchant is always stored with has_icon 'N', custom 'Y', an empty
						// icon name and user_modified 'Y'. Its when_updated comes from
						// Utility.getEasternTimeInMillis() rather than the incoming row.
						database.execSQL("insert into GK_MERCHANT(_id, name, has_icon, custom, icon_name, merchant_url, flyer_url, phone, note, user_modified, when_updated, is_updated) values(" + dataHolder.getMerchantId() + "," + Utility.sqlEscape(dataHolder.getMerchantName()) + ",'N','Y','', " + Utility.sqlEscape(dataHolder.getMerchantUrl()) + ","  + Utility.sqlEscape(dataHolder.getFlyerUrl()) + ", " + dataHolder.getPhone() + ", "  + Utility.sqlEscape(dataHolder.getNote()) + ", 'Y'," + Utility.getEasternTimeInMillis() + ",'N');");
						
						
					}
        		}
	        	database.setTransactionSuccessful();
	        	database.endTransaction();
	        }
	        
	        if(shoppinglist != null && shoppinglist.size() > 0) {
	        	database.beginTransaction();
	        	for(Iterator iterator = shoppinglist.iterator(); iterator.hasNext();) {
	        		rowExists = false;
	        		dataHolder = (SyncDataHolder)iterator.next();
	        		
	        		cursor = database.rawQuery("select when_updated from gk_shopping_list where _id = "
							+ dataHolder.getShoppingListId() + ";", null);
					if (cursor != null && cursor.getCount() > 0) {
						rowExists = true;
						cursor.moveToFirst();
						whenUpdatedMaster = cursor.getLong(cursor
								.getColumnIndex("when_updated"));
					}
					if (cursor != null)
						cursor.close();
					
					if (rowExists) {
						
						if (dataHolder.getWhenUpdated() > whenUpdatedMaster
								|| SyncTimer.syncType.equalsIgnoreCase("Pull")) {
							{
								// recipe_id is written as the list's own _id, so a list and a
								// recipe share one _id; the recipe block below relies on this when
								// it renames the list. list_type, export_list_enabled, sync_list
								// and deleted are bound through String.valueOf.
								database.execSQL("update gk_shopping_list set " +
										"  merchant_id = " + dataHolder.getMerchantId() + 
								",  recipe_id = " + dataHolder.getShoppingListId() +
								", name = " +  Utility.sqlEscape(dataHolder.getShoppingListName()) +
								", list_type = ?" +
								", export_list_enabled = ?" + 
								", sync_list = ?" + 
								", deleted = ?" + 
								", when_updated = " + dataHolder.getWhenUpdated() +
								", is_updated = 'N'" +
								" where _id = " + dataHolder.getShoppingListId() + ";",
								new Object[] {String.valueOf(dataHolder.getListType()), String.valueOf(dataHolder.getExportListEnabled()), String.valueOf(dataHolder.getSyncList()), String.valueOf(dataHolder.getShoppingListDeleted())});
							}
						}
					}  else {
						// A new list always starts with card_id NULL and deleted 'N', whatever the
						// incoming deleted flag. aisle_order_id is taken from the incoming row,
						// and recipe_id again equals the list _id.
						database.execSQL("insert into gk_shopping_list(_id, merchant_id, name, list_type, card_id, aisle_order_id, export_list_enabled, sync_list, deleted, when_updated, is_updated, recipe_id) "
								+ " values("
								+ dataHolder.getShoppingListId() + "," 
								+ dataHolder.getMerchantId() + ","
								+ Utility.sqlEscape(dataHolder.getShoppingListName())
								+ ",?," 
								+ "null, "
								+ dataHolder.getAisleOrderId() + ", ?, ?, 'N', "  
								+ dataHolder.getWhenUpdated() + ",'N'," + dataHolder.getShoppingListId() + ");",
								new Object[] {String.valueOf(dataHolder.getListType()), String.valueOf(dataHolder.getExportListEnabled()), String.valueOf(dataHolder.getSyncList())});
					}
        		}
	        	database.setTransactionSuccessful();
	        	database.endTransaction();
	        }
	        
	        if(shoppinglistitem != null && shoppinglistitem.size() > 0) {
	        	database.beginTransaction();
	        	for(Iterator iterator = shoppinglistitem.iterator(); iterator.hasNext();) {
	        		rowExists = false;
	        		dataHolder = (SyncDataHolder)iterator.next();
	        		
	        		// List entries are keyed by the pair of shopping list id, stored in _id, and
	        		// item_id; both values are passed as decimal text.
	        		String[] param = new String[] { new Long(
	        				dataHolder.getShoppingListId()).toString(), new Long(dataHolder.getItemId()).toString() };
	        		
	        		// The stored category_id and sub_category_id are kept so the update can match
	        		// this row even when the incoming row moves it to another category.
	        		cursor = database.rawQuery("select when_updated, category_id, sub_category_id from gk_shopping_list_item where _id = ? and item_id = ?;", param);
					if (cursor != null && cursor.getCount() > 0) {
						rowExists = true;
						cursor.moveToFirst();
						whenUpdatedMaster = cursor.getLong(cursor.getColumnIndex("when_updated"));
						rowCategoryId = cursor.getLong(cursor.getColumnIndex("category_id"));
						rowSubCategoryId = cursor.getLong(cursor.getColumnIndex("sub_category_id"));
					}
					if (cursor != null)
						cursor.close();
					
					if (rowExists) {
						
						if (dataHolder.getWhenUpdated() > whenUpdatedMaster || SyncTimer.syncType.equalsIgnoreCase("Pull")) {
							{
								// Fifteen values: eleven for the SET list and four for the WHERE
								// clause, the last two being the stored category and sub-category
								// read above. exp_date is always cleared on update.
								Object[] bindArgs = new Object[] {dataHolder.getCategoryId(), dataHolder.getSubCategoryId(), dataHolder.getShoppingListItemUnitPrice(), dataHolder.getNote(), dataHolder.getChecked(), dataHolder.getCoupon(), dataHolder.getCouponTypeId(), dataHolder.getCouponTypeValue(), dataHolder.getQuantity(), dataHolder.getWhenUpdated(), dataHolder.getShoppingListItemDeleted(), dataHolder.getShoppingListId(), dataHolder.getItemId(), rowCategoryId, rowSubCategoryId};
								database.execSQL("update gk_shopping_list_item set  category_id = ?, sub_category_id = ?, unit_price = ?, note = ?, checked = ?, coupon = ?, coupon_type_id = ?, coupon_type_value = ?, quantity=?, when_updated=?, exp_date = null , is_updated = 'N' , deleted = ?  where _id = ? and item_id=? and category_id = ? and sub_category_id = ?;", bindArgs);
							}
						}
					}  else {
						// Thirteen values matching the column list minus is_updated, which is the
						// literal 'N'. The column order puts sub_category_id before category_id,
						// and the array follows it.
						Object[] bindArgs = new Object[] {dataHolder.getShoppingListId(), dataHolder.getSubCategoryId(), dataHolder.getCategoryId(), dataHolder.getItemId(), dataHolder.getQuantity(), dataHolder.getNote(), dataHolder.getChecked(), dataHolder.getShoppingListItemDeleted(), dataHolder.getWhenUpdated(), dataHolder.getCoupon(), dataHolder.getCouponTypeId(), dataHolder.getCouponTypeValue(), dataHolder.getShoppingListItemUnitPrice()};
						database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id, sub_category_id, category_id,item_id,quantity,note,checked,deleted, when_updated, is_updated, coupon, coupon_type_id, coupon_type_value, unit_price) " +
								"VALUES(?,?,?,?,?,?,?,?,?,'N',?,?,?,?);", bindArgs);
					}
        		}
	        	database.setTransactionSuccessful();
	        	database.endTransaction();
	        }
	       
	        
	        // Aisle rows are keyed by the pair of shopping list id, stored in _id, and
	        // category_id. The synced fields are position, aisle_open and show_aisle.
	        if(aisleorder != null && aisleorder.size() > 0) {
	        	database.beginTransaction();
	        	for(Iterator iterator = aisleorder.iterator(); iterator.hasNext();) {
	        		rowExists = false;
	        		dataHolder = (SyncDataHolder)iterator.next();
	        		String[] param = new String[] { new Long(
	        				dataHolder.getShoppingListId()).toString(), new Long(dataHolder.getCategoryId()).toString()  };
	        		
	        		cursor = database.rawQuery("select when_updated from GK_AISLE_ORDER where _id = ? and category_id = ?;",
	        				param);
					if (cursor != null && cursor.getCount() > 0) {
						rowExists = true;
						cursor.moveToFirst();
						whenUpdatedMaster = cursor.getLong(cursor
								.getColumnIndex("when_updated"));
					}
					if (cursor != null)
						cursor.close();
					
					if (rowExists) {
						
						if (dataHolder.getWhenUpdated() > whenUpdatedMaster
								|| SyncTimer.syncType.equalsIgnoreCase("Pull")) {
							{
								Object[] bindArgs = new Object[] {dataHolder.getPosition(), dataHolder.getAisleOpen(), dataHolder.getShowAisle(), dataHolder.getWhenUpdated(), dataHolder.getShoppingListId(), dataHolder.getCategoryId()};
								// Bound in SET order, followed by the two key values for the WHERE
								// clause.
								database.execSQL("update GK_AISLE_ORDER set position = ? , aisle_open = ?, show_aisle = ?, when_updated = ?, is_updated = 'N' where _id = ? and category_id = ?;", bindArgs);
							}
						}
					}  else {
						// Binds the key pair first and the stamp last, matching the column list in
						// which is_updated is the literal 'N'.
						Object[] bindArgs = new Object[] {dataHolder.getShoppingListId(), dataHolder.getCategoryId(), dataHolder.getPosition(), dataHolder.getAisleOpen(), dataHolder.getShowAisle(), dataHolder.getWhenUpdated()};
						database.execSQL("insert into GK_AISLE_ORDER (_id,category_id,position,aisle_open,show_aisle, is_updated, when_updated) " +
								"values(?,?,?,?,?, 'N', ?);", bindArgs);
					}
        		}
	        	database.setTransactionSuccessful();
	        	database.endTransaction();
	        }

	        if(recipe != null && recipe.size() > 0) {
	        	database.beginTransaction();
	        	for(Iterator iterator = recipe.iterator(); iterator.hasNext();) {
					rowExists = false;
					dataHolder = (SyncDataHolder) iterator.next();

					cursor = database.rawQuery(
							"select when_updated from gk_recipe where _id = "
									+ dataHolder.getRecipeId() + ";", null);
					if (cursor != null && cursor.getCount() > 0) {
						rowExists = true;
						cursor.moveToFirst();
						whenUpdatedMaster = cursor.getLong(cursor
								.getColumnIndex("when_updated"));
					}
					if (cursor != null)
						cursor.close();

					if (rowExists) {
						if (dataHolder.getWhenUpdated() > whenUpdatedMaster
								|| SyncTimer.syncType.equalsIgnoreCase("Pull")) {
							
							// Text fields go through Utility.sqlEscape, and serving_size is
							// concatenated as a number.
							database.execSQL("update GK_RECIPE "
									+ " set name = " + Utility.sqlEscape(dataHolder.getRecipeName()) 
									+ ",directions=" + Utility.sqlEscape(dataHolder.getDirections()) 
									+ ",preparation_time=" + Utility.sqlEscape(dataHolder.getPreparationTime()) 
									+ ",serving_size=" + dataHolder.getServingSize() 

									+ ",recipe_url=" + Utility.sqlEscape(dataHolder.getRecipeUrl()) 
									+ ",is_updated = 'N'"
									+ ",when_updated="	+ dataHolder.getWhenUpdated() + " where _id="
									+ dataHolder.getRecipeId() + ";");
							
							// Gives the shopping list with the same _id the recipe's name; if no
							// such list exists, no row changes.
							database.execSQL("update GK_SHOPPING_LIST set name = " + Utility.sqlEscape(dataHolder.getRecipeName()) + " where _id=" + dataHolder.getRecipeId() + ";");
						}
					} else {
						// Photo and icon fields start empty, and when_updated comes from
						// Utility.getEasternTimeInMillis() rather than the incoming value.
						database.execSQL("insert into gk_recipe(_id, name, directions, preparation_time, serving_size, "
										+ "recipe_url, recipe_photo_1, recipe_icon_location, when_updated, is_updated) "
										+ "values("
										+ dataHolder.getRecipeId()
										+ ","
										+ Utility.sqlEscape(dataHolder.getRecipeName())
										+ ","
										+ Utility.sqlEscape(dataHolder.getDirections())
										+ ","
										+ Utility.sqlEscape(dataHolder.getPreparationTime())
										+ ","
										+ dataHolder.getServingSize()
										+ ","
										+ Utility.sqlEscape(dataHolder.getRecipeUrl())
										+ ", '', '', "
										+ Utility.getEasternTimeInMillis()
										+ ",'N'" + ");");
										
					}
				}
	        	database.setTransactionSuccessful();
	        	database.endTransaction();
			}
	        
   
	       
	        // Price history rows are keyed by list id, item id, category, sub-category and the
	        // date string, so each date yields a separate row. The ids are concatenated, and the
	        // date is bound through String.valueOf, so a null date is looked up as the text
	        // "null".
	        if(pricehistory != null && pricehistory.size() > 0) {
	        	database.beginTransaction();
	        	for(Iterator iterator = pricehistory.iterator(); iterator.hasNext();) {
	        		rowExists = false;
	        		dataHolder = (SyncDataHolder)iterator.next();
	        		
	        		cursor = database.rawQuery("select when_updated from gk_list_price_history where _id = "
							+ dataHolder.getShoppingListId() 
							+" and item_id = "
							+  dataHolder.getItemId()
							+" and category_id = "
							+  dataHolder.getCategoryId()
							+"  and sub_category_id = "
							+  dataHolder.getSubCategoryId()
							+" and date_updated_string = ?;",
							new String[] {String.valueOf(dataHolder.getListPriceUpdatedDate())});
					if (cursor != null && cursor.getCount() > 0) {
						rowExists = true;
						cursor.moveToFirst();
						whenUpdatedMaster = cursor.getLong(cursor
								.getColumnIndex("when_updated"));
					}
					if (cursor != null)
						cursor.close();
					
					if (rowExists) {
						
						if (dataHolder.getWhenUpdated() > whenUpdatedMaster
								|| SyncTimer.syncType.equalsIgnoreCase("Pull")) {
							// The date is bound twice, once in SET and once in WHERE, with the
							// same value. Only price, when_updated and is_updated actually change.
							database
									.execSQL(
											"update gk_list_price_history set date_updated_string = ?"
											+ " , price = "
											+ dataHolder.getShoppingListItemUnitPrice()
											+ " , is_updated = 'N' , when_updated = "
											+ dataHolder.getWhenUpdated()
											+ " where item_id = "
											+ dataHolder.getItemId()
											+ " and _id = "
											+ dataHolder.getShoppingListId() 
											+" and category_id = "
											+ dataHolder.getCategoryId() 
											+"  and sub_category_id = "
											+ dataHolder.getSubCategoryId() 
											+" and date_updated_string = ?;",
											new Object[] {String.valueOf(dataHolder.getListPriceUpdatedDate()), String.valueOf(dataHolder.getListPriceUpdatedDate())});
						}
					}  else {
						
						// Unlike the lookup, this insert escapes the date with Utility.sqlEscape
						// instead of binding it; ids, price and stamp are concatenated.
						database.execSQL("insert into gk_list_price_history (_id, item_id, sub_category_id, category_id, date_updated_string, price, when_updated, is_updated)"
								+ "values(" 
								+ dataHolder.getShoppingListId() + "," 
								+ dataHolder.getItemId()
								+ ","
								+ dataHolder.getSubCategoryId()
								+ ","
								+ dataHolder.getCategoryId()
								+ ","
								+ Utility.sqlEscape(dataHolder.getListPriceUpdatedDate())
								+ ","
								+ dataHolder.getShoppingListItemUnitPrice()
								+ "," + dataHolder.getWhenUpdated()
								+ ",'N'" + ");");
					}
        		}
	        	database.setTransactionSuccessful();
	        	database.endTransaction();
	        }
	        
	        // The cleanups run after all blocks and outside any transaction. This one removes list
	        // entries whose item is absent from gk_item or is not matched by deleted <> 'Y'.
	        database.execSQL("delete from gk_shopping_list_item where item_id NOT IN (select gi._id from gk_item gi where gi.deleted <> 'Y');");
	        // Removes list entries whose sub-category no longer exists in gk_sub_category.
	        database.execSQL("delete from gk_shopping_list_item where sub_category_id NOT IN (select gsc._id from gk_sub_category gsc);");
	        // The pair is compared as concatenated text with a separator, so category 12 with
	        // sub-category 3 becomes "12|3" on both sides of the NOT IN.
	        database.execSQL("delete from gk_shopping_list_item where category_id||'|'||sub_category_id NOT IN (select gi.category_id||'|'||gi._id from gk_sub_category gi);");
	        
	        // For each shopping list, keeps only the aisle row with the highest rowid for each
	        // category and deletes the rest. Example: list 3 with rows for category 5 at rowids 10
	        // and 14 keeps 14 and deletes 10. Rows of other lists are untouched because both the
	        // subquery and the outer WHERE are limited to the same _id.
	        cursor = database.rawQuery("select distinct _id from gk_shopping_list;", null);
	        
	        if(cursor != null && cursor.getCount() > 0) {
	        	if(cursor != null && cursor.moveToFirst()) {
	        		do {
	        			long shoppinglist_id = cursor.getLong(cursor.getColumnIndex("_id"));
	        			database.execSQL("DELETE FROM gk_aisle_order WHERE rowid NOT IN(SELECT MAX(rowid) FROM gk_aisle_order where _id = " + shoppinglist_id + " GROUP BY category_id) and _id = " + shoppinglist_id + ";");
	        		} while (cursor.moveToNext());
	        	}
	        	
	        }
	        if(cursor != null)
				cursor.close();
	        
        } catch (Exception ex) {
        	// The exception is logged at debug level and swallowed, so the caller cannot tell a
        	// full merge from a partial one; blocks already committed stay in the database.
        	Log.d("SyncDAO", "Exception caught while merging sync data:" + ex);
        } finally {
        	if(cursor != null)
        		cursor.close();
        	
        	// If an exception leaves a block's transaction open, it is ended here without being
        	// marked successful. The rows that block wrote before the failure are rolled back, and
        	// the connection does not stay inside a transaction.
        	if(database.inTransaction()) {
        		database.endTransaction();
        	}
        }
        
	}
	
	/**
	 * Returns one flat list mixing all tables, each holder tagged by setBackupType with the same
	 * key mergeSyncData reads for that table. Items, categories and sub-categories are included
	 * when user_modified is 'Y' or when a list entry refers to them. Merchants are included only
	 * when user_modified is 'Y', and lists, list entries, aisle rows, recipes and price history
	 * are read in full. The result is empty when nothing matches and null on any exception.
	 */
	public List loadModifiedItems() {
		List items = new ArrayList();
		Cursor cursor = null;
		try {
			// UNION drops duplicate rows, and the second half takes only items on some list whose
			// user_modified is NULL or 'N'. With the first half, each qualifying item therefore
			// appears once.
			cursor = database
					.rawQuery(
							"select * from gk_item where user_modified='Y' union select * from gk_item gi where gi._id IN (select distinct gsli.item_id from gk_shopping_list_item gsli)  and (gi.user_modified is null or gi.user_modified = 'N');",
							null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					SyncDataHolder syncDataHolder = new SyncDataHolder();

					syncDataHolder.setItemId(cursor.getLong(cursor
							.getColumnIndex("_id")));
					syncDataHolder.setCategoryId(cursor
							.getLong(cursor
									.getColumnIndex("category_id")));
					syncDataHolder.setSubCategoryId(cursor
							.getLong(cursor
									.getColumnIndex("sub_category_id")));
					syncDataHolder.setItemName(cursor.getString(cursor
							.getColumnIndex("name")));
					syncDataHolder.setItemPrice(cursor.getFloat(cursor
							.getColumnIndex("price")));
					syncDataHolder.setItemSize(cursor.getFloat(cursor
							.getColumnIndex("size")));
					syncDataHolder.setItemUnitId(cursor.getLong(cursor
							.getColumnIndex("unit_id")));
					syncDataHolder.setItemTaxable(cursor.getString(cursor
							.getColumnIndex("taxable")));
					syncDataHolder.setIsGeneric(cursor.getString(cursor
							.getColumnIndex("generic")));
					syncDataHolder.setGenericUnitType(cursor.getString(cursor
							.getColumnIndex("generic_unit_type")));
					syncDataHolder.setFav(cursor.getString(cursor
							.getColumnIndex("fav")));
					syncDataHolder.setBarcodeType(cursor.getString(cursor
							.getColumnIndex("barcode_type")));
					syncDataHolder.setBarcodeValue(cursor.getString(cursor
							.getColumnIndex("barcode_value")));
					// On Push the stamp is replaced by the current time, so exported rows carry a
					// newer when_updated than the stored one; any other sync type keeps the stored
					// value. Each table below repeats this rule.
					if (SyncTimer.syncType.equalsIgnoreCase("Push"))
						syncDataHolder.setWhenUpdated(Utility
								.getEasternTimeInMillis());
					else
						syncDataHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
					syncDataHolder
							.setItemDeleted(cursor.getString(cursor
									.getColumnIndex("deleted")));
					syncDataHolder.setUserModified(cursor.getString(cursor
							.getColumnIndex("user_modified")));
					syncDataHolder.setItemSetting1(cursor.getString(cursor
							.getColumnIndex("setting1")));
					syncDataHolder.setItemSetting2(cursor.getString(cursor
							.getColumnIndex("setting2")));
					syncDataHolder.setSyncItemId(cursor.getLong(cursor
							.getColumnIndex("sync_item_id")));
					syncDataHolder.setBrandItemUnitId(cursor.getLong(cursor
							.getColumnIndex("brand_item_unit_id")));
					syncDataHolder.setItemTaxable2(cursor.getString(cursor
							.getColumnIndex("taxable2")));
					syncDataHolder.setItemTaxable3(cursor.getString(cursor
							.getColumnIndex("taxable3")));
					syncDataHolder.setIsUpdated(cursor.getString(cursor
							.getColumnIndex("is_updated")));
					// "item" matches the key mergeSyncData reads for items, and the tags set below
					// match its other keys in the same way.
					syncDataHolder.setBackupType("item");

					items.add(syncDataHolder);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();

			// Same selection as for items, using category ids referenced by any list entry.
			cursor = database.rawQuery("select * from gk_category where " +
					"user_modified='Y' " +
					"union select * from gk_category gc " +
					"where gc._id IN (select distinct gsli.category_id from gk_shopping_list_item gsli)  " +
					"and (gc.user_modified is null or gc.user_modified = 'N');", null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					SyncDataHolder syncDataHolder = new SyncDataHolder();

					syncDataHolder.setCategoryId(cursor.getLong(cursor
							.getColumnIndex("_id")));
					syncDataHolder.setCategoryNm(cursor.getString(cursor
							.getColumnIndex("name")));
					syncDataHolder.setCustom(cursor.getString(cursor
							.getColumnIndex("custom")));
					syncDataHolder
							.setCategoryImageName(cursor.getString(cursor
									.getColumnIndex("image_name")));
					syncDataHolder
							.setCategorySortOrder(cursor.getLong(cursor
									.getColumnIndex("sort_order")));
					syncDataHolder
							.setCategoryDeleted(cursor.getString(cursor
									.getColumnIndex("deleted")));
					if (SyncTimer.syncType.equalsIgnoreCase("Push"))
						syncDataHolder.setWhenUpdated(Utility
								.getEasternTimeInMillis());
					else
						syncDataHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
					syncDataHolder.setUserModified(cursor.getString(cursor
							.getColumnIndex("user_modified")));
					syncDataHolder.setIsUpdated(cursor.getString(cursor
							.getColumnIndex("is_updated")));
					syncDataHolder.setBackupType("category");

					items.add(syncDataHolder);
				} while (cursor.moveToNext());
			}

			if (cursor != null)
				cursor.close();

			// Same selection again, using sub_category ids referenced by any list entry.
			cursor = database.rawQuery("select * from gk_sub_category where user_modified='Y' union select * from gk_sub_category gsc "
					+
					"where gsc._id IN (select distinct gsli.sub_category_id from gk_shopping_list_item gsli) " +
					"and (gsc.user_modified is null or gsc.user_modified = 'N');", null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					SyncDataHolder syncDataHolder = new SyncDataHolder();

					syncDataHolder.setSubCategoryId(cursor.getLong(cursor
							.getColumnIndex("_id")));
					syncDataHolder.setSubCategoryNm(cursor.getString(cursor
							.getColumnIndex("name")));
					syncDataHolder.setCategoryId(cursor.getLong(cursor
							.getColumnIndex("category_id")));
					syncDataHolder.setCustom(cursor.getString(cursor
							.getColumnIndex("custom")));
					syncDataHolder
							.setSubCategorySortOrder(cursor.getLong(cursor
									.getColumnIndex("sort_order")));
					if (SyncTimer.syncType.equalsIgnoreCase("Push"))
						syncDataHolder.setWhenUpdated(Utility
								.getEasternTimeInMillis());
					else
						syncDataHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
					syncDataHolder.setUserModified(cursor.getString(cursor
							.getColumnIndex("user_modified")));
					syncDataHolder.setBranchOpen(cursor.getString(cursor
							.getColumnIndex("branch_open")));
					syncDataHolder.setBackupType("subcategory");

					items.add(syncDataHolder);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();

			// Every shopping list is read, whatever its user_modified or is_updated state.
			cursor = database.rawQuery("select * from gk_shopping_list;", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SyncDataHolder syncDataHolder = new SyncDataHolder();

					syncDataHolder
							.setShoppingListId(cursor.getLong(cursor
									.getColumnIndex("_id")));
					syncDataHolder
							.setShoppingListName(cursor.getString(cursor
									.getColumnIndex("name")));
					syncDataHolder
							.setMerchantId(cursor.getLong(cursor
									.getColumnIndex("merchant_id")));
					syncDataHolder
							.setListType(cursor.getString(cursor
									.getColumnIndex("list_type")));
					syncDataHolder
							.setCardId(cursor.getLong(cursor
									.getColumnIndex("card_id")));
					syncDataHolder
							.setAisleOrderId(cursor.getLong(cursor
									.getColumnIndex("aisle_order_id")));
					syncDataHolder
							.setExportListEnabled(cursor.getString(cursor
									.getColumnIndex("export_list_enabled")));
					syncDataHolder.setSyncList(cursor.getString(cursor
							.getColumnIndex("sync_list")));
					if (SyncTimer.syncType.equalsIgnoreCase("Push"))
						syncDataHolder.setWhenUpdated(Utility
								.getEasternTimeInMillis());
					else
						syncDataHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
					syncDataHolder.setSyncListId(cursor.getLong(cursor
							.getColumnIndex("sync_list_id")));
					// The recipe id is filled from the list's own _id, matching the shared id
					// written by the merge.
					syncDataHolder
							.setRecipeId(cursor.getLong(cursor
									.getColumnIndex("_id")));
					syncDataHolder.setBackupType("shoppinglist");
					items.add(syncDataHolder);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();

			cursor = database
					.rawQuery("select * from gk_shopping_list_item;", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SyncDataHolder syncDataHolder = new SyncDataHolder();

					syncDataHolder
							.setShoppingListId(cursor.getLong(cursor
									.getColumnIndex("_id")));
					syncDataHolder.setItemId(cursor.getLong(cursor
							.getColumnIndex("item_id")));
					syncDataHolder
							.setCategoryId(cursor.getLong(cursor
									.getColumnIndex("category_id")));
					syncDataHolder
							.setSubCategoryId(cursor.getLong(cursor
									.getColumnIndex("sub_category_id")));
					syncDataHolder.setChecked(cursor.getString(cursor
							.getColumnIndex("checked")));
					syncDataHolder
							.setShoppingListItemDeleted(cursor.getString(cursor
									.getColumnIndex("deleted")));
					syncDataHolder
							.setShoppingListItemUnitPrice(cursor.getFloat(cursor
									.getColumnIndex("unit_price")));
					syncDataHolder.setNote(cursor.getString(cursor
							.getColumnIndex("note")));
					syncDataHolder.setCoupon(cursor.getString(cursor
							.getColumnIndex("coupon")));
					syncDataHolder
							.setCouponTypeId(cursor.getLong(cursor
									.getColumnIndex("coupon_type_id")));
					syncDataHolder
							.setCouponTypeValue(cursor.getFloat(cursor
									.getColumnIndex("coupon_type_value")));
					syncDataHolder.setQuantity(cursor.getFloat(cursor
							.getColumnIndex("quantity")));
					if (SyncTimer.syncType.equalsIgnoreCase("Push"))
						syncDataHolder.setWhenUpdated(Utility
								.getEasternTimeInMillis());
					else
						syncDataHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
					syncDataHolder.setIsUpdated(cursor.getString(cursor
							.getColumnIndex("is_updated")));
					syncDataHolder.setBackupType("shoppinglistitem");

					items.add(syncDataHolder);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();

			// Ordered by list and then by ascending position.
			cursor = database
					.rawQuery(
							"select * from gk_aisle_order order by _id , position asc;",
							null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SyncDataHolder syncDataHolder = new SyncDataHolder();

					syncDataHolder
							.setShoppingListId(cursor.getLong(cursor
									.getColumnIndex("_id")));
					syncDataHolder
							.setCategoryId(cursor.getLong(cursor
									.getColumnIndex("category_id")));
					syncDataHolder.setPosition(cursor.getLong(cursor
							.getColumnIndex("position")));
					syncDataHolder.setAisleOpen(cursor.getString(cursor
							.getColumnIndex("aisle_open")));
					syncDataHolder.setShowAisle(cursor.getString(cursor
							.getColumnIndex("show_aisle")));
					if (SyncTimer.syncType.equalsIgnoreCase("Push"))
						syncDataHolder.setWhenUpdated(Utility
								.getEasternTimeInMillis());
					else
						syncDataHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
					syncDataHolder.setIsUpdated(cursor.getString(cursor
							.getColumnIndex("is_updated")));
					syncDataHolder.setBackupType("aisleorder");

					items.add(syncDataHolder);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();

			cursor = database.rawQuery("select * from gk_recipe;", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SyncDataHolder syncDataHolder = new SyncDataHolder();

					syncDataHolder
							.setRecipeId(cursor.getLong(cursor
									.getColumnIndex("_id")));
					// The list id is filled from the recipe's _id, the other side of the shared
					// id.
					syncDataHolder
							.setShoppingListId(cursor.getLong(cursor
									.getColumnIndex("_id")));
					syncDataHolder
							.setRecipeName(cursor.getString(cursor
									.getColumnIndex("name")));
					syncDataHolder.setDirections(cursor.getString(cursor
							.getColumnIndex("directions")));
					syncDataHolder
							.setPreparationTime(cursor.getString(cursor
									.getColumnIndex("preparation_time")));
					syncDataHolder.setServingSize(cursor.getInt(cursor
							.getColumnIndex("serving_size")));
					syncDataHolder
							.setRecipeUrl(cursor.getString(cursor
									.getColumnIndex("recipe_url")));
					syncDataHolder
							.setRecipePhoto1(cursor.getString(cursor
									.getColumnIndex("recipe_photo_1")));
					syncDataHolder
							.setRecipePhoto2(cursor.getString(cursor
									.getColumnIndex("recipe_photo_2")));
					syncDataHolder
							.setRecipePhotoLocation(cursor.getString(cursor
									.getColumnIndex("recipe_icon_location")));
					syncDataHolder.setIsUpdated(cursor.getString(cursor
							.getColumnIndex("is_updated")));
					if (SyncTimer.syncType.equalsIgnoreCase("Push"))
						syncDataHolder.setWhenUpdated(Utility
								.getEasternTimeInMillis());
					else
						syncDataHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
					syncDataHolder.setBackupType("recipe");

					items.add(syncDataHolder);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();

			// Only merchants with user_modified 'Y' are exported; the merge sets that flag on
			// every merchant it inserts or updates.
			cursor = database.rawQuery("select * from gk_merchant where user_modified = 'Y';", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SyncDataHolder syncDataHolder = new SyncDataHolder();

					syncDataHolder
							.setMerchantId(cursor.getLong(cursor
									.getColumnIndex("_id")));
					syncDataHolder
							.setMerchantName(cursor.getString(cursor
									.getColumnIndex("name")));					
					syncDataHolder.setBarcodeType(cursor.getString(cursor
							.getColumnIndex("barcode_type")));
					syncDataHolder.setBarcodeValue(cursor.getString(cursor
							.getColumnIndex("barcode_value")));
					syncDataHolder
							.setHasMerchantIcon(cursor.getString(cursor
									.getColumnIndex("has_icon")));
					syncDataHolder.setCustom(cursor.getString(cursor
							.getColumnIndex("custom")));					
					syncDataHolder.setMerchantLocation(cursor.getString(cursor
							.getColumnIndex("merchant_location")));
					syncDataHolder.setUserModified(cursor.getString(cursor
							.getColumnIndex("user_modified")));
					if (SyncTimer.syncType.equalsIgnoreCase("Push"))
						syncDataHolder.setWhenUpdated(Utility
								.getEasternTimeInMillis());
					else
						syncDataHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
					syncDataHolder
					.setMerchantIconName(cursor.getString(cursor
							.getColumnIndex("icon_name")));					
					syncDataHolder.setIsUpdated(cursor.getString(cursor
							.getColumnIndex("is_updated")));				

					syncDataHolder
							.setNote(cursor.getString(cursor
									.getColumnIndex("note")));
					syncDataHolder
					.setPhone(cursor.getLong(cursor
							.getColumnIndex("phone")));
					syncDataHolder.setFlyerUrl(cursor.getString(cursor
							.getColumnIndex("flyer_url")));
					syncDataHolder.setMerchantUrl(cursor.getString(cursor
							.getColumnIndex("merchant_url")));
					syncDataHolder.setBackupType("merchant");

					items.add(syncDataHolder);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();

			// Every price history row is exported, with date_updated_string carried as text.
			cursor = database
					.rawQuery("select * from gk_list_price_history;", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SyncDataHolder syncDataHolder = new SyncDataHolder();

					syncDataHolder
							.setShoppingListId(cursor.getLong(cursor
									.getColumnIndex("_id")));
					syncDataHolder.setItemId(cursor.getLong(cursor
							.getColumnIndex("item_id")));
					syncDataHolder
							.setCategoryId(cursor.getLong(cursor
									.getColumnIndex("category_id")));
					syncDataHolder
							.setSubCategoryId(cursor.getLong(cursor
									.getColumnIndex("sub_category_id")));
					if (SyncTimer.syncType.equalsIgnoreCase("Push"))
						syncDataHolder.setWhenUpdated(Utility
								.getEasternTimeInMillis());
					else
						syncDataHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
					syncDataHolder
							.setShoppingListItemUnitPrice(cursor.getFloat(cursor
									.getColumnIndex("price")));
					syncDataHolder.setIsUpdated(cursor.getString(cursor
							.getColumnIndex("is_updated")));
					syncDataHolder.setListPriceUpdatedDate(cursor
							.getString(cursor
									.getColumnIndex("date_updated_string")));
					syncDataHolder.setBackupType("pricehistory");

					items.add(syncDataHolder);
				} while (cursor.moveToNext());
			}

			if (cursor != null)
				cursor.close();

		} catch (Exception ex) {
			// The partial list built so far is dropped and null is returned, so callers must check
			// for null as well as for an empty list.
			Log.d("SyncDAO", "Exception is *************************:"+ex);
			if (cursor != null)
				cursor.close();
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return items;
	}
}
