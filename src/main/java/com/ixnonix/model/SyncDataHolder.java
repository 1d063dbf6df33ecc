/*
 * Holds one flattened sync row that joins category, sub-category, item, shopping-list, recipe,
 * coupon, aisle and merchant values, and converts it to and from a 77-entry string array.
 * fromFields reads the array by fixed position, getColumnNames gives the header names in that same
 * order, and toFields writes the values back in that order, so the three must change together.
 * Callers read and fill single values through the getters and setters, whose null handling differs
 * by group. fromFields returns null rather than a partly filled holder when a column is missing or
 * a number will not parse.
 */
package com.ixnonix.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SyncDataHolder {

	
	/**
	 * Fields are package-private and unsynchronized; text fields start as "" and numbers as 0, so
	 * a holder made with new and never filled gives empty and zero columns from toFields, apart
	 * from itemUnitType "Quantity" and showAisle "Y".
	 */
	long categoryId;
	String note = "";
	String barcodeValue ="";
	String barcodeType="";
	String custom ="";
	long whenUpdated;
	String isUpdated="";
	String userModified="";
	long merchantId;
	String categoryNm ="";
	String categoryImageExists ="";
	String categoryImageName="";
	long categorySortOrder;
	String categoryDeleted="";
	long subCategoryId;
	String subCategoryNm="";
	String branchOpen="";
	String image ="";
	long subCategorySortOrder;
	String subCategoryDeleted="";
	long itemId;
	String itemName="";
	String isGeneric="";
	String genericUnitType="";
	String fav = "";
	float itemSize = 0.0f;
	float itemPrice = 0.0f;
	long itemUnitId = 0;
	/**
	 * Only fromFields assigns this in this class, so a holder built with new keeps "Quantity".
	 */
	String itemUnitType="Quantity";
	String hasPhoto = "";
	String photoLocation="";
	String itemTaxable = "";
	String itemDeleted="";
	String itemSetting1="";
	String itemSetting2="";
	long syncItemId;
	long brandItemUnitId;
	String itemTaxable2="";
	String itemTaxable3="";
	long shoppingListId;
	String shoppingListName="";
	String listType="";
	long cardId;
	String exportListEnabled="";
	String syncList="";
	String shoppingListDeleted="";
	long syncListId;
	String imageLocation = "";
	long recipeId;
	String recipeName = "";
	String directions = "";
	String preparationTime = "";
	int servingSize;
	String recipeUrl="";
	String recipePhoto1="";
	String recipePhoto2="";
	String recipePhotoLocation="";
	String checked = "";
	String shoppingListItemDeleted="";
	float shoppingListItemUnitPrice;
	String coupon="";
	long couponTypeId;
	float couponTypeValue;
	float quantity;
	long aisleOrderId;
	long position;
	String aisleOpen="";
	/**
	 * Starts as "Y", while getShowAisle maps a null value to "N", so the default and the null
	 * fallback differ.
	 */
	String showAisle = "Y";
	String merchantName="";
	long phone;
	String flyerUrl="";
	String merchantUrl="";
	String hasMerchantIcon="";
	String merchantLocation="";
	String merchantIconName="";
	String listPriceUpdatedDate = "";
	String backupType="";

	
	/**
	 * Builds a holder from one row where f[i] belongs to the column named getColumnNames()[i].
	 * Text columns are taken as they are, empty strings included, and entries past index 76 are
	 * ignored.
	 */
	public static SyncDataHolder fromFields(String[] f) {
		
		SyncDataHolder obj = new SyncDataHolder();
	
		// The whole mapping sits in one try: a null array, an array shorter than 77 entries or a
		// numeric column that does not parse all end in the catch, and the partly filled object is
		// dropped.
		try {
			
			// Numeric columns are 0, 5, 8, 12, 14, 18, 20, 27, 35, 36, 39, 42, 46, 48, 61, 64, 65
			// and 69 as long, 52 as int, and 25, 26, 59, 62 and 63 as float. Long.parseLong
			// rejects an empty string and a decimal point, so "" or "3.0" in column 0 makes the
			// method return null.
			obj.categoryId = Long.parseLong(f[0]);
			obj.note = f[1];
			obj.barcodeValue = f[2];
			obj.barcodeType = f[3];
			obj.custom = f[4];
			obj.whenUpdated = Long.parseLong(f[5]);
			obj.isUpdated = f[6];
			obj.userModified = f[7];
			obj.merchantId = Long.parseLong(f[8]);
			obj.categoryNm = f[9];
			obj.categoryImageExists = f[10];
			obj.categoryImageName = f[11];
			obj.categorySortOrder = Long.parseLong(f[12]);
			obj.categoryDeleted = f[13];
			obj.subCategoryId = Long.parseLong(f[14]);
			obj.subCategoryNm = f[15];
			obj.branchOpen = f[16];
			obj.image = f[17];
			obj.subCategorySortOrder = Long.parseLong(f[18]);
			obj.subCategoryDeleted = f[19];
			obj.itemId = Long.parseLong(f[20]);
			obj.itemName = f[21];
			obj.isGeneric = f[22];
			obj.genericUnitType = f[23];
			obj.fav = f[24];
			// Float columns accept forms such as "2.5", "0.0", "1.0E7" and "NaN", which covers
			// what toFields writes for floats.
			obj.itemSize =  Float.parseFloat(f[25]);
			obj.itemPrice = Float.parseFloat(f[26]);
			obj.itemUnitId = Long.parseLong(f[27]);
			obj.itemUnitType = f[28];
			obj.hasPhoto = f[29];
			obj.photoLocation = f[30];
			obj.itemTaxable = f[31];
			obj.itemDeleted = f[32];
			obj.itemSetting1 = f[33];
			obj.itemSetting2 = f[34];
			obj.syncItemId = Long.parseLong(f[35]);
			obj.brandItemUnitId = Long.parseLong(f[36]);
			obj.itemTaxable2 = f[37];
			obj.itemTaxable3 = f[38];
			obj.shoppingListId = Long.parseLong(f[39]);
			obj.shoppingListName = f[40];
			obj.listType = f[41];
			obj.cardId = Long.parseLong(f[42]);
			obj.exportListEnabled = f[43];
			obj.syncList = f[44];
			obj.shoppingListDeleted = f[45];
			obj.syncListId = Long.parseLong(f[46]);
			obj.imageLocation = f[47];
			obj.recipeId = Long.parseLong(f[48]);
			obj.recipeName = f[49];
			obj.directions = f[50];
			obj.preparationTime = f[51];
			// Parsed as int, so a value above 2147483647 fails and the whole row is dropped.
			obj.servingSize = Integer.parseInt(f[52]);
			obj.recipeUrl = f[53];
			obj.recipePhoto1=f[54];
			obj.recipePhoto2=f[55];
			obj.recipePhotoLocation=f[56];
			obj.checked = f[57];
			obj.shoppingListItemDeleted = f[58];
			obj.shoppingListItemUnitPrice = Float.parseFloat(f[59]);
			obj.coupon = f[60];
			obj.couponTypeId = Long.parseLong(f[61]);
			obj.couponTypeValue = Float.parseFloat(f[62]);
			obj.quantity = Float.parseFloat(f[63]);
			obj.aisleOrderId = Long.parseLong(f[64]);
			obj.position = Long.parseLong(f[65]);
			obj.aisleOpen = f[66];
			obj.showAisle= f[67];
			obj.merchantName= f[68];
			// Parsed as a number, so "0123" becomes 123 and toFields writes it back as "123"; a
			// value with spaces or dashes does not parse and the whole row is dropped.
			obj.phone= Long.parseLong(f[69]);
			obj.flyerUrl= f[70];
			obj.merchantUrl= f[71];
			obj.hasMerchantIcon= f[72];
			obj.merchantLocation= f[73];
			obj.merchantIconName= f[74];
			obj.listPriceUpdatedDate= f[75];
			obj.backupType= f[76];
			
		} catch (Exception e) {
			// Callers receive null here and must check for it; the cause goes only to the debug
			// log.
			Log.d("SyncDataHolder", "Exception caught extracting values from CSV : " + e);
			return null;
		}
		return obj;
	}
	
	/**
	 * Returns a new array of 77 names on each call, one per fromFields index, usable as a header
	 * row. Three names are spelled recipeURL, flyerURL and merchantURL, which differ in case from
	 * the recipeUrl, flyerUrl and merchantUrl fields, so lookups by name must use these spellings.
	 */
	public static String[] getColumnNames() {
		return ("categoryId#note#barcodeValue#barcodeType#custom#whenUpdated#isUpdated#userModified#merchantId#categoryNm#categoryImageExists#categoryImageName#categorySortOrder#categoryDeleted#subCategoryId#subCategoryNm#branchOpen#image#subCategorySortOrder#subCategoryDeleted#itemId#itemName#isGeneric#genericUnitType#fav#itemSize#itemPrice#itemUnitId#itemUnitType#hasPhoto#photoLocation#itemTaxable#itemDeleted#itemSetting1#itemSetting2#syncItemId#brandItemUnitId#itemTaxable2#itemTaxable3#shoppingListId#shoppingListName#listType#cardId#exportListEnabled#syncList#shoppingListDeleted#syncListId#imageLocation#recipeId#recipeName#directions#preparationTime#servingSize#recipeURL#recipePhoto1#recipePhoto2#recipePhotoLocation#checked#shoppingListItemDeleted#shoppingListItemUnitPrice#coupon#couponTypeId#couponTypeValue#quantity#aisleOrderId#position#aisleOpen#showAisle#merchantName#phone#flyerURL#merchantURL#hasMerchantIcon#merchantLocation#merchantIconName#listPriceUpdatedDate#backupType").split("#");		
	}
	
	public long getShoppingListId() {
		return shoppingListId;
	}

	/**
	 * Every text setter from here through setListPriceUpdatedDate stores null as given; toFields
	 * then writes that column as the word null, which fromFields reads back as text, not as null.
	 */
	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getShoppingListName() {
		return shoppingListName;
	}

	public void setUserModified(String userModified) {
		this.userModified = userModified;
	}

	public long getMerchantId() {
		return merchantId;
	}

	public void setItemTaxable2(String itemTaxable2) {
		this.itemTaxable2 = itemTaxable2;
	}

	public String getListType() {
		return listType;
	}

	public void setItemTaxable3(String itemTaxable3) {
		this.itemTaxable3 = itemTaxable3;
	}

	public long getAisleOrderId() {
		return aisleOrderId;
	}

	public void setRecipeName(String recipeName) {
		this.recipeName = recipeName;
	}

	public String getExportListEnabled() {
		return exportListEnabled;
	}

	public void setDirections(String directions) {
		this.directions = directions;
	}

	public String getSyncList() {
		return syncList;
	}

	public void setPreparationTime(String preparationTime) {
		this.preparationTime = preparationTime;
	}

	public String getShoppingListDeleted() {
		return shoppingListDeleted;
	}

	public void setRecipeUrl(String recipeUrl) {
		this.recipeUrl = recipeUrl;
	}

	public String getChecked() {
		return checked;
	}

	public void setRecipePhoto1(String recipePhoto1) {
		this.recipePhoto1 = recipePhoto1;
	}

	public String getShoppingListItemDeleted() {
		return shoppingListItemDeleted;
	}

	public void setRecipePhoto2(String recipePhoto2) {
		this.recipePhoto2 = recipePhoto2;
	}

	public float getShoppingListItemUnitPrice() {
		return shoppingListItemUnitPrice;
	}

	public void setRecipePhotoLocation(String recipePhotoLocation) {
		this.recipePhotoLocation = recipePhotoLocation;
	}

	public String getNote() {
		return note;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setFlyerUrl(String flyerUrl) {
		this.flyerUrl = flyerUrl;
	}

	public long getCouponTypeId() {
		return couponTypeId;
	}

	public void setMerchantUrl(String merchantUrl) {
		this.merchantUrl = merchantUrl;
	}

	public float getCouponTypeValue() {
		return couponTypeValue;
	}

	public void setHasMerchantIcon(String hasMerchantIcon) {
		this.hasMerchantIcon = hasMerchantIcon;
	}

	public float getQuantity() {
		return quantity;
	}

	public void setMerchantLocation(String merchantLocation) {
		this.merchantLocation = merchantLocation;
	}

	public long getWhenUpdated() {
		return whenUpdated;
	}

	public void setMerchantIconName(String merchantIconName) {
		this.merchantIconName = merchantIconName;
	}

	public long getPosition() {
		return position;
	}

	public void setBackupType(String backupType) {
		this.backupType = backupType;
	}

	public String getAisleOpen() {
		return aisleOpen;
	}

	public void setListPriceUpdatedDate(String listPriceUpdatedDate) {
		this.listPriceUpdatedDate = listPriceUpdatedDate;
	}

	/**
	 * Replaces a null showAisle with "N" in the field itself on first read, so later reads and
	 * toFields both see "N"; a toFields call made before any call here still sees the null.
	 */
	public String getShowAisle() {
		if (showAisle==null) {
			showAisle = "N";
		}
		return showAisle;
	}

	public String getCustom() {
		return custom;
	}

	public String getUserModified() {
		return userModified;
	}

	public String getItemTaxable2() {
		return itemTaxable2;
	}

	public String getItemTaxable3() {
		return itemTaxable3;
	}

	public long getRecipeId() {
		return recipeId;
	}

	public String getRecipeName() {
		return recipeName;
	}

	/**
	 * Numeric setters take any value, negatives and NaN included; toFields writes a NaN size as
	 * "NaN", which fromFields parses back.
	 */
	public void setItemSize(float itemSize) {
		this.itemSize = itemSize;
		
	}

	public void setServingSize(int servingSize) {
		this.servingSize = servingSize;
		
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
		
	}

	/**
	 * Ignores null and keeps the current value, which is "" on a new holder or the parsed column
	 * after fromFields; pass an empty string to clear the name.
	 */
	public void setItemName(String itemName) {
		if (itemName!=null) {
			this.itemName = itemName;
		}
		
	}

	/**
	 * Writes the columns in fromFields order, one entry each, so a value containing '#' keeps its
	 * column. A null String field is written as the text "null".
	 */
	public String[] toFields() {
		// Builds each column by string concatenation: longs and ints as plain decimals, floats in
		// Float.toString form, such as 2.5f as "2.5" and 0 as "0.0", which fromFields parses back
		// to the same values.
		List<String> b = new ArrayList<String>();
		b.add(""+categoryId);
		b.add(""+note);
		b.add(""+barcodeValue);
		b.add(""+barcodeType);
		b.add(""+custom);
		b.add(""+whenUpdated);
		b.add(""+isUpdated);
		b.add(""+userModified);
		b.add(""+merchantId);
		b.add(""+categoryNm);
		b.add(""+categoryImageExists);
		b.add(""+categoryImageName);
		b.add(""+categorySortOrder);
		b.add(""+categoryDeleted);
		b.add(""+subCategoryId);
		b.add(""+subCategoryNm);
		b.add(""+branchOpen);
		b.add(""+image);
		b.add(""+subCategorySortOrder);
		b.add(""+subCategoryDeleted);
		b.add(""+itemId);
		b.add(""+itemName);
		b.add(""+isGeneric);
		b.add(""+genericUnitType);
		b.add(""+fav);
		b.add(""+itemSize);
		b.add(""+itemPrice);
		b.add(""+itemUnitId);
		b.add(""+itemUnitType);
		b.add(""+hasPhoto);
		b.add(""+photoLocation);
		b.add(""+itemTaxable);
		b.add(""+itemDeleted);
		b.add(""+itemSetting1);
		b.add(""+itemSetting2);
		b.add(""+syncItemId);
		b.add(""+brandItemUnitId);
		b.add(""+itemTaxable2);
		b.add(""+itemTaxable3);
		b.add(""+shoppingListId);
		b.add(""+shoppingListName);
		b.add(""+listType);
		b.add(""+cardId);
		b.add(""+exportListEnabled);
		b.add(""+syncList);
		b.add(""+shoppingListDeleted);
		b.add(""+syncListId);
		b.add(""+imageLocation);
		b.add(""+recipeId);
		b.add(""+recipeName);
		b.add(""+directions);
		b.add(""+preparationTime);
		b.add(""+servingSize);
		b.add(""+recipeUrl);
		b.add(""+recipePhoto1);
		b.add(""+recipePhoto2);
		b.add(""+recipePhotoLocation);
		b.add(""+checked);
		b.add(""+shoppingListItemDeleted);
		b.add(""+shoppingListItemUnitPrice);
		b.add(""+coupon);
		b.add(""+couponTypeId);
		b.add(""+couponTypeValue);
		b.add(""+quantity);
		b.add(""+aisleOrderId);
		b.add(""+position);
		b.add(""+aisleOpen);
		// Reads the field directly rather than through getShowAisle, so a null here is not turned
		// into "N".
		b.add(""+showAisle);
		b.add(""+merchantName);
		b.add(""+phone);
		b.add(""+flyerUrl);
		b.add(""+merchantUrl);
		b.add(""+hasMerchantIcon);
		b.add(""+merchantLocation);
		b.add(""+merchantIconName);
		b.add(""+listPriceUpdatedDate);
		b.add(""+backupType);
		// Every column is its own entry, empty or not, so the result always has 77 entries.
		return b.toArray(new String[b.size()]);
	}

	public String getDirections() {
		return directions;
	}

	public String getPreparationTime() {
		return preparationTime;
	}

	public int getServingSize() {
		return servingSize;
	}

	public String getRecipeUrl() {
		return recipeUrl;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public long getPhone() {
		return phone;
	}

	public String getFlyerUrl() {
		return flyerUrl;
	}

	public String getMerchantUrl() {
		return merchantUrl;
	}

	public String getHasMerchantIcon() {
		return hasMerchantIcon;
	}

	public String getBackupType() {
		return backupType;
	}

	public String getListPriceUpdatedDate() {
		return listPriceUpdatedDate;
	}

	public void setItemPrice(float itemPrice) {
		this.itemPrice = itemPrice;
		
	}

	public void setItemUnitId(long itemUnitId) {
		this.itemUnitId = itemUnitId;
		
	}

	/**
	 * From here through setAisleOpen, every text setter keeps its old value when given null,
	 * except setChecked.
	 */
	public void setIsGeneric(String isGeneric) {
		if (isGeneric!=null) {
			this.isGeneric = isGeneric;
		}
		
	}

	public long getItemId() {
		return itemId;
	}

	public void setShoppingListItemUnitPrice(float shoppingListItemUnitPrice) {
		this.shoppingListItemUnitPrice = shoppingListItemUnitPrice;
		
	}

	public void setSyncItemId(long syncItemId) {
		this.syncItemId = syncItemId;
		
	}

	public void setGenericUnitType(String genericUnitType) {
		if (genericUnitType!=null) {
			this.genericUnitType = genericUnitType;
		}
		
	}

	public String getItemName() {
		return itemName;
	}

	public void setCouponTypeValue(float couponTypeValue) {
		this.couponTypeValue = couponTypeValue;
		
	}

	public void setBrandItemUnitId(long brandItemUnitId) {
		this.brandItemUnitId = brandItemUnitId;
		
	}

	public void setFav(String fav) {
		if (fav!=null) {
			this.fav = fav;
		}
		
	}

	public String getIsGeneric() {
		return isGeneric;
	}

	public void setQuantity(float quantity) {
		this.quantity = quantity;
		
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
		
	}

	public void setBarcodeValue(String barcodeValue) {
		if (barcodeValue!=null) {
			this.barcodeValue = barcodeValue;
		}
		
	}

	public String getGenericUnitType() {
		return genericUnitType;
	}

	public void setCategorySortOrder(long categorySortOrder) {
		this.categorySortOrder = categorySortOrder;
		
	}

	public void setBarcodeType(String barcodeType) {
		if (barcodeType!=null) {
			this.barcodeType = barcodeType;
		}
		
	}

	public String getFav() {
		return fav;
	}

	public void setSubCategoryId(long subCategoryId) {
		this.subCategoryId = subCategoryId;
		
	}

	public void setItemTaxable(String itemTaxable) {
		if (itemTaxable!=null) {
			this.itemTaxable = itemTaxable;
		}
		
	}

	public float getItemSize() {
		return itemSize;
	}

	public void setSubCategorySortOrder(long subCategorySortOrder) {
		this.subCategorySortOrder = subCategorySortOrder;
		
	}

	public void setItemDeleted(String itemDeleted) {
		if (itemDeleted!=null) {
			this.itemDeleted = itemDeleted;
		}
		
	}

	public float getItemPrice() {
		return itemPrice;
	}

	public void setShoppingListId(long shoppingListId) {
		this.shoppingListId = shoppingListId;
		
	}

	public void setItemSetting1(String itemSetting1) {
		if (itemSetting1!=null) {
			this.itemSetting1 = itemSetting1;
		}
		
	}

	public long getItemUnitId() {
		return itemUnitId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
		
	}

	public void setItemSetting2(String itemSetting2) {
		if (itemSetting2!=null) {
			this.itemSetting2 = itemSetting2;
		}
		
	}

	public String getBarcodeValue() {
		return barcodeValue;
	}

	public void setCardId(long cardId) {
		this.cardId = cardId;
		
	}

	public void setCategoryNm(String categoryNm) {
		if (categoryNm!=null) {
			this.categoryNm = categoryNm;
		}
		
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setAisleOrderId(long aisleOrderId) {
		this.aisleOrderId = aisleOrderId;
		
	}

	public void setCategoryImageName(String categoryImageName) {
		if (categoryImageName!=null) {
			this.categoryImageName = categoryImageName;
		}
		
	}

	public String getItemTaxable() {
		return itemTaxable;
	}

	public void setCouponTypeId(long couponTypeId) {
		this.couponTypeId = couponTypeId;
		
	}

	public void setCategoryDeleted(String categoryDeleted) {
		if (categoryDeleted!=null) {
			this.categoryDeleted = categoryDeleted;
		}
		
	}

	public String getItemDeleted() {
		return itemDeleted;
	}

	public void setWhenUpdated(long whenUpdated) {
		this.whenUpdated = whenUpdated;
		
	}

	public void setSubCategoryNm(String subCategoryNm) {
		if (subCategoryNm!=null) {
			this.subCategoryNm = subCategoryNm;
		}
		
	}

	public String getItemSetting1() {
		return itemSetting1;
	}

	public void setPosition(long position) {
		this.position = position;
		
	}

	public void setBranchOpen(String branchOpen) {
		if (branchOpen!=null) {
			this.branchOpen = branchOpen;
		}
		
	}

	public String getItemSetting2() {
		return itemSetting2;
	}

	public void setSyncListId(long syncListId) {
		this.syncListId = syncListId;
		
	}

	public void setShoppingListName(String shoppingListName) {
		if (shoppingListName!=null) {
			this.shoppingListName = shoppingListName;
		}
		
	}

	public long getSyncItemId() {
		return syncItemId;
	}

	public void setRecipeId(long recipeId) {
		this.recipeId = recipeId;
		
	}

	public void setListType(String listType) {
		if (listType!=null) {
			this.listType = listType;
		}
		
	}

	public long getBrandItemUnitId() {
		return brandItemUnitId;
	}

	public void setPhone(long phone) {
		this.phone = phone;
		
	}

	public void setExportListEnabled(String exportListEnabled) {
		if (exportListEnabled!=null) {
			this.exportListEnabled = exportListEnabled;
		}
		
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setSyncList(String syncList) {
		if (syncList!=null) {
			this.syncList = syncList;
		}
		
	}

	public String getCategoryNm() {
		return categoryNm;
	}

	/**
	 * Accepts null, so checked can become null while the text setters around it never do.
	 */
	public void setChecked(String checked) {
		this.checked = checked;
		
	}

	public long getCategorySortOrder() {
		return categorySortOrder;
	}

	public void setShoppingListItemDeleted(String shoppingListItemDeleted) {
		if (shoppingListItemDeleted!=null) {
			this.shoppingListItemDeleted = shoppingListItemDeleted;
		}
		
	}

	public String getCategoryDeleted() {
		return categoryDeleted;
	}

	/**
	 * A null note is ignored, so getNote returns null only when fromFields read a null array entry
	 * for column 1.
	 */
	public void setNote(String note) {
		if (note!=null) {
			this.note = note;
		}
		
	}

	public long getSubCategoryId() {
		return subCategoryId;
	}

	public void setCoupon(String coupon) {
		if (coupon!=null) {
			this.coupon = coupon;
		}
		
	}

	public String getSubCategoryNm() {
		return subCategoryNm;
	}

	public void setIsUpdated(String isUpdated) {
		if (isUpdated!=null) {
			this.isUpdated = isUpdated;
		}
		
	}

	public String getBranchOpen() {
		return branchOpen;
	}

	public void setAisleOpen(String aisleOpen) {
		if (aisleOpen!=null) {
			this.aisleOpen = aisleOpen;
		}
		
	}

	public long getSubCategorySortOrder() {
		return subCategorySortOrder;
	}

	/**
	 * Accepts null; the next getShowAisle turns it into "N", not back into the "Y" default.
	 */
	public void setShowAisle(String showAisle) {
		this.showAisle = showAisle;
		
	}
	

}
