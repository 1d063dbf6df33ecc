/*
 * Holds one flattened backup row that mixes category, subcategory, item, shopping list, recipe,
 * list item, aisle, merchant and settings values, and converts it to and from a flat array of
 * strings. fieldNames() gives the 114 column names, toStringArray() writes the values in that same
 * order, and fromStringArray() reads them back by position. The three lists must stay in step,
 * because a column added to one but not the others shifts every later slot. Numbers are written by
 * string concatenation and read back with Long, Integer or Float parsing, and any exception while
 * reading yields null rather than a partly filled holder. Several setters turn the literal text
 * "null" into an empty string, while the remaining accessors just store or return a field.
 */
package com.ixnonix.model;

import android.util.Log;

/**
 * The fields are package-private, so other classes in com.ixnonix.model can assign them directly
 * and skip the setters' handling of "null" text.
 */
public class BackupDataHolder {
	
	/**
	 * Slot order comes from fromStringArray, fieldNames and toStringArray, not from this
	 * declaration order. For example, whenUpdated is declared further down beside itemId but is
	 * slot 6, right after custom.
	 */
	long categoryId;
	/**
	 * These String fields start as empty strings, so a holder that was never filled writes "" for
	 * them in toStringArray rather than the text "null".
	 */
	String note = "", barcodeValue = "", barcodeType = "", custom = "", isUpdated = "", userModified = "";
	long merchantId;
	String categoryNm = "", categoryImageExists= "", categoryImageName= "";
	long categorySortOrder;
	String categoryDeleted = "";
	long subCategoryId;
	String subCategoryNm = "", branchOpen = "", image = "", subCategoryDeleted = "";
	long subCategorySortOrder;
	/**
	 * Both values are parsed with Long.parseLong on reading, so each slot must hold plain decimal
	 * digits with an optional sign.
	 */
	long itemId, whenUpdated;
	String itemName = "", isGeneric = "", genericUnitType = "", fav = "";
	/**
	 * Read with Float.parseFloat, which accepts forms such as "2.5", "3" or "1.0E10". Written with
	 * Float's shortest text, so 19.99f goes out as "19.99" and parses back to the same float.
	 */
	float itemSize = 0, itemPrice = 0;
	long itemUnitId = 0;
	/**
	 * itemUnitType starts as "Quantity", which is what a fresh holder writes into slot 29 before
	 * any value is read or set.
	 */
	String itemUnitType = "Quantity", hasPhoto = "", photoLocation= "", itemTaxable = "", itemDeleted = "", itemSetting1 = "", itemSetting2 = "";
	long syncItemId;
	long brandItemUnitId;
	String itemTaxable2 = "", itemTaxable3 = "";
	long shoppingListId;
	String shoppingListName = "", listType = "";
	long cardId;
	String exportListEnabled = "", syncList = "", shoppingListDeleted = "";
	long syncListId;
	String imageLocation = "";
	long recipeId;
	String recipeName = "", directions = "", preparationTime = "";
	/**
	 * servingSize is the only int column. A slot value above 2147483647, or a decimal such as
	 * "2.5", makes fromStringArray return null for the whole row.
	 */
	int servingSize;
	String recipeUrl = "", recipePhoto1 = "", recipePhoto2= "", recipePhotoLocation = "";
	String checked = "", shoppingListItemDeleted = "";
	float shoppingListItemUnitPrice;
	String coupon = "";
	long couponTypeId;
	/**
	 * These are floats, so a quantity of 3 is written as "3.0" and read back with Float.parseFloat
	 * into the same value.
	 */
	float couponTypeValue, quantity;
	long aisleOrderId;
	long position;
	/**
	 * showAisle starts as "Y", unlike most text flags here, which start empty.
	 */
	String aisleOpen = "", showAisle = "Y";
	
	String merchantName = "", flyerUrl = "", merchantUrl = "", hasMerchantIcon = "", merchantLocation = "", merchantIconName = "";
	/**
	 * phone is a long, so only an optional sign and digits survive a read. "0123" parses to 123
	 * and is written back as "123", and a value with spaces or dashes makes fromStringArray return
	 * null.
	 */
	long phone;
	String listPriceUpdatedDate = "";
	String backupType = "";
	String defaultWeightUnit = "", newSyncUpdate = "", syncUserId = "", syncEnabled = "", searchDefaultSetting = "";
	/**
	 * Both are parsed as longs. A text such as "1.2" in the dbVersion slot fails the whole row;
	 * the text column version is a separate slot.
	 */
	long appId, dbVersion;
	String userLocation = "", detectProximity = "", authorized = "";
	long lastExportDate, lastImportDate;
	String listExportingEnabled = "", listImportingEnabled = "";
	long pollInterval;
	String exportErrorComment = "", importErrorComment = "";
	String globalTaxable = "";
	/**
	 * The three tax rates are floats and round-trip through Float.toString and Float.parseFloat,
	 * so 7.5f is written as "7.5".
	 */
	float globalTaxRate;
	float specialTaxRate;
	long defaultListId, currencyId;
	/**
	 * acceptTerms, version, licensedPreviously and licenseStatus have no initializer and start as
	 * null. A fresh holder therefore writes the text "null" into slots 100, 102, 113 and 114.
	 */
	String acceptTerms;
	long merchantDataTimeStamp;
	String version;
	/**
	 * Starts as "N", so a fresh holder writes "N" in slot 103.
	 */
	String showWhatsNewScreen = "N";
	/**
	 * Starts as "Aisle View", so a fresh holder writes that text in slot 104.
	 */
	String targetView = "Aisle View";
	float specialTaxRate2;
	long globalSeqId;
	/**
	 * Six per-type sequence counters, written as slots 107 to 112 and parsed as longs on reading.
	 */
	long itemIdUserSeq, categoryIdUserSeq, subCategoryIdUserSeq, merchantIdUserSeq, aisleOrderIdUserSeq, listIdUserSeq;
	/**
	 * The getters return null for these two until fromStringArray or a setter fills them. After a
	 * fresh holder is written and read back, they hold the text "null", not null.
	 */
	String licensedPreviously, licenseStatus;

	
	// Builds a holder from values in the order of fieldNames(); returns null if any value cannot be parsed.
	public static BackupDataHolder fromStringArray(String[] stringArray){
		// The holder is created before the try, and each successful parse fills it in place. On
		// any exception, the partly filled object is dropped by setting the reference to null
		// below.
		BackupDataHolder backupDataHolder = new BackupDataHolder();
		try{
		
		// i is the running slot index, and each read advances it by one, so array slot k lands in
		// the k-th assignment here. A new column must be inserted at the same position here, in
		// fieldNames and in toStringArray.
		int i = 0;
		// A null array throws at this first read, and a short array throws
		// ArrayIndexOutOfBoundsException at its first missing slot; both are caught below.
		// Elements beyond slot 114 are never read.
		backupDataHolder.categoryId = Long.parseLong(stringArray[i++]);
		backupDataHolder.note = stringArray[i++];
		backupDataHolder.barcodeValue = stringArray[i++];
		backupDataHolder.barcodeType = stringArray[i++];
		backupDataHolder.custom = stringArray[i++];
		// Long.parseLong rejects an empty string, so a row whose whenUpdated slot is "" fails as a
		// whole, even though the text columns around it may be empty.
		backupDataHolder.whenUpdated = Long.parseLong(stringArray[i++]);
		backupDataHolder.isUpdated = stringArray[i++];
		backupDataHolder.userModified = stringArray[i++];
		backupDataHolder.merchantId = Long.parseLong(stringArray[i++]);
		backupDataHolder.categoryNm = stringArray[i++];
		backupDataHolder.categoryImageExists = stringArray[i++];
		backupDataHolder.categoryImageName = stringArray[i++];
		backupDataHolder.categorySortOrder = Long.parseLong(stringArray[i++]);
		backupDataHolder.categoryDeleted = stringArray[i++];
		backupDataHolder.subCategoryId = Long.parseLong(stringArray[i++]);
		backupDataHolder.subCategoryNm = stringArray[i++];
		backupDataHolder.branchOpen = stringArray[i++];
		backupDataHolder.image = stringArray[i++];
		backupDataHolder.subCategorySortOrder = Long.parseLong(stringArray[i++]);
		backupDataHolder.subCategoryDeleted = stringArray[i++];
		backupDataHolder.itemId = Long.parseLong(stringArray[i++]);
		
		backupDataHolder.itemName = stringArray[i++];
		backupDataHolder.isGeneric = stringArray[i++];
		backupDataHolder.genericUnitType = stringArray[i++];
		backupDataHolder.fav = stringArray[i++];
		// Float.parseFloat trims surrounding spaces and accepts "NaN", whereas the Long and
		// Integer parses above and below reject any space.
		backupDataHolder.itemSize = Float.parseFloat(stringArray[i++]);
		backupDataHolder.itemPrice = Float.parseFloat(stringArray[i++]);
		backupDataHolder.itemUnitId = Long.parseLong(stringArray[i++]);
		backupDataHolder.itemUnitType = stringArray[i++];
		backupDataHolder.hasPhoto = stringArray[i++];
		backupDataHolder.photoLocation = stringArray[i++];
		backupDataHolder.itemTaxable = stringArray[i++];
		backupDataHolder.itemDeleted = stringArray[i++];
		backupDataHolder.itemSetting1 = stringArray[i++];
		backupDataHolder.itemSetting2 = stringArray[i++];

		backupDataHolder.syncItemId = Long.parseLong(stringArray[i++]);
		backupDataHolder.brandItemUnitId = Long.parseLong(stringArray[i++]);

		backupDataHolder.itemTaxable2 = stringArray[i++];
		backupDataHolder.itemTaxable3 = stringArray[i++];

		backupDataHolder.shoppingListId =Long.parseLong(stringArray[i++]);
		backupDataHolder.shoppingListName = stringArray[i++];
		backupDataHolder.listType = stringArray[i++];
		backupDataHolder.cardId = Long.parseLong(stringArray[i++]);
		backupDataHolder.exportListEnabled = stringArray[i++];
		backupDataHolder.syncList = stringArray[i++];
		backupDataHolder.shoppingListDeleted = stringArray[i++];
		backupDataHolder.syncListId = Long.parseLong(stringArray[i++]);
		backupDataHolder.imageLocation = stringArray[i++];

		backupDataHolder.recipeId = Long.parseLong(stringArray[i++]);
		backupDataHolder.recipeName = stringArray[i++];
		backupDataHolder.directions = stringArray[i++];
		backupDataHolder.preparationTime = stringArray[i++];
		// Integer.parseInt accepts "4" but not "4.0". toStringArray writes servingSize from an
		// int, so a round trip gives "4".
		backupDataHolder.servingSize = Integer.parseInt(stringArray[i++]);
		backupDataHolder.recipeUrl = stringArray[i++];
		backupDataHolder.recipePhoto1 = stringArray[i++];
		backupDataHolder.recipePhoto2 = stringArray[i++];
		backupDataHolder.recipePhotoLocation = stringArray[i++];

		backupDataHolder.checked = stringArray[i++];
		backupDataHolder.shoppingListItemDeleted = stringArray[i++];
		// The list item's unit price is a float slot of its own, separate from itemPrice in slot
		// 27. It is parsed with the same Float rules.
		backupDataHolder.shoppingListItemUnitPrice = Float.parseFloat(stringArray[i++]);
		backupDataHolder.coupon = stringArray[i++];
		backupDataHolder.couponTypeId = Long.parseLong(stringArray[i++]);
		backupDataHolder.couponTypeValue = Float.parseFloat(stringArray[i++]);
		backupDataHolder.quantity = Float.parseFloat(stringArray[i++]);
		backupDataHolder.aisleOrderId = Long.parseLong(stringArray[i++]);
		backupDataHolder.position = Long.parseLong(stringArray[i++]);
		backupDataHolder.aisleOpen = stringArray[i++];
		backupDataHolder.showAisle = stringArray[i++];
		backupDataHolder.merchantName = stringArray[i++];
		// A phone slot such as "555-0100" throws NumberFormatException here, and the whole row
		// becomes null.
		backupDataHolder.phone = Long.parseLong(stringArray[i++]);
		backupDataHolder.flyerUrl = stringArray[i++];
		backupDataHolder.merchantUrl = stringArray[i++];
		backupDataHolder.hasMerchantIcon = stringArray[i++];
		backupDataHolder.merchantLocation = stringArray[i++];
		backupDataHolder.merchantIconName = stringArray[i++];
		backupDataHolder.listPriceUpdatedDate = stringArray[i++];
		backupDataHolder.backupType = stringArray[i++];
		backupDataHolder.defaultWeightUnit = stringArray[i++];
		backupDataHolder.newSyncUpdate = stringArray[i++];
		backupDataHolder.syncUserId = stringArray[i++];
		backupDataHolder.syncEnabled = stringArray[i++];
		backupDataHolder.searchDefaultSetting = stringArray[i++];
		backupDataHolder.appId = Long.parseLong(stringArray[i++]);
		backupDataHolder.dbVersion = Long.parseLong(stringArray[i++]);
		backupDataHolder.userLocation = stringArray[i++];
		backupDataHolder.detectProximity = stringArray[i++];
		backupDataHolder.authorized = stringArray[i++];
		backupDataHolder.lastExportDate = Long.parseLong(stringArray[i++]);
		backupDataHolder.lastImportDate = Long.parseLong(stringArray[i++]);
		backupDataHolder.listExportingEnabled = stringArray[i++];
		backupDataHolder.listImportingEnabled = stringArray[i++];
		backupDataHolder.pollInterval = Long.parseLong(stringArray[i++]);
		backupDataHolder.exportErrorComment = stringArray[i++];
		backupDataHolder.importErrorComment = stringArray[i++];
		backupDataHolder.globalTaxable = stringArray[i++];
		backupDataHolder.globalTaxRate = Float.parseFloat(stringArray[i++]);
		backupDataHolder.specialTaxRate = Float.parseFloat(stringArray[i++]);
		backupDataHolder.defaultListId = Long.parseLong(stringArray[i++]);
		backupDataHolder.currencyId = Long.parseLong(stringArray[i++]);
		// acceptTerms and version below are assigned directly, so the text "null" stays "null"
		// here, whereas setAcceptTerms and setVersion would store an empty string.
		backupDataHolder.acceptTerms = stringArray[i++];
		backupDataHolder.merchantDataTimeStamp = Long.parseLong(stringArray[i++]);
		backupDataHolder.version = stringArray[i++];
		backupDataHolder.showWhatsNewScreen = stringArray[i++];
		backupDataHolder.targetView = stringArray[i++];
		backupDataHolder.specialTaxRate2 = Float.parseFloat(stringArray[i++]);
		backupDataHolder.globalSeqId = Long.parseLong(stringArray[i++]);
		backupDataHolder.itemIdUserSeq = Long.parseLong(stringArray[i++]);
		backupDataHolder.categoryIdUserSeq = Long.parseLong(stringArray[i++]);
		backupDataHolder.subCategoryIdUserSeq = Long.parseLong(stringArray[i++]);
		backupDataHolder.merchantIdUserSeq = Long.parseLong(stringArray[i++]);
		backupDataHolder.aisleOrderIdUserSeq = Long.parseLong(stringArray[i++]);
		backupDataHolder.listIdUserSeq = Long.parseLong(stringArray[i++]);
		// The last two slots are read as plain text. A holder written with null in these fields
		// comes back holding "null".
		backupDataHolder.licensedPreviously = stringArray[i++];
		backupDataHolder.licenseStatus = stringArray[i++];

		}
		catch(Exception e){
			// The failure is only logged at debug level, so the caller sees just the null return
			// and has to check for it before use.
			Log.d("BackupDataHolder", " Exception caught while getting backupDataHolder object " + e);
			backupDataHolder = null;
		}
		
		return backupDataHolder;
	}
	
	/**
	 * Returns the column labels for the 114 slots, in the order toStringArray writes and
	 * fromStringArray reads. A few labels differ in case from their fields, such as recipeURL for
	 * recipeUrl, flyerURL and merchantURL, so a label is not always spelled exactly like its
	 * field.
	 */
	public static String[] fieldNames(){
	
		
		// The labels are kept as one '#'-joined string and split at the end, so each call builds a
		// fresh array.
		String allFields = "categoryId#note#barcodeValue#barcodeType#custom#whenUpdated#isUpdated#userModified#merchantId#categoryNm#categoryImageExists#categoryImageName#categorySortOrder#categoryDeleted#subCategoryId#subCategoryNm#branchOpen#image#subCategorySortOrder#subCategoryDeleted#itemId#itemName#isGeneric#genericUnitType#fav#itemSize#itemPrice#itemUnitId#itemUnitType#hasPhoto#photoLocation#itemTaxable#itemDeleted#itemSetting1#itemSetting2#syncItemId#brandItemUnitId#itemTaxable2#itemTaxable3#shoppingListId#shoppingListName";
		// Every appended piece starts with '#'. Leaving one off would fuse two labels, shift every
		// later label by one slot and yield 113 names instead of 114.
		allFields += "#listType#cardId#exportListEnabled#syncList#shoppingListDeleted#syncListId#imageLocation#recipeId#recipeName#directions#preparationTime#servingSize";
		allFields += "#recipeURL#recipePhoto1#recipePhoto2#recipePhotoLocation#checked#shoppingListItemDeleted#shoppingListItemUnitPrice#coupon#couponTypeId#couponTypeValue#quantity#aisleOrderId#position#aisleOpen";
		allFields += "#showAisle#merchantName#phone#flyerURL#merchantURL#hasMerchantIcon#merchantLocation#merchantIconName#listPriceUpdatedDate";
		allFields += "#backupType#defaultWeightUnit#newSyncUpdate#syncUserId#syncEnabled#searchDefaultSetting";
		allFields += "#appId#dbVersion#userLocation#detectProximity#authorized#lastExportDate#lastImportDate#listExportingEnabled#listImportingEnabled";
		allFields += "#pollInterval#exportErrorComment#importErrorComment#globalTaxable";
		allFields += "#globalTaxRate#specialTaxRate#defaultListId#currencyId#acceptTerms#merchantDataTimeStamp#version#showWhatsNewScreen#targetView";
		allFields += "#specialTaxRate2#globalSeqId";
		allFields += "#itemIdUserSeq#categoryIdUserSeq#subCategoryIdUserSeq#merchantIdUserSeq#aisleOrderIdUserSeq#listIdUserSeq";
		allFields+= "#licensedPreviously#licenseStatus";
		
		// split drops trailing empty strings, but the text contains no empty labels, so the result
		// has exactly 114 entries.
		String[] fieldNames = allFields.split("#");
		return fieldNames;
		
	}
	
	/**
	 * Serializes the row to 114 strings in fieldNames() order. Numbers pass through string
	 * concatenation: a long 0 becomes "0", and a float 2.5f becomes "2.5".
	 */
	public String[] toStringArray(){
	
		
		// Each value is its own element, so text containing "#" (a note such as "aisle #4") keeps
		// its slot. A null is written as the text "null", so the last two slots are never lost.
		String[] fieldNames = {
				""+categoryId, ""+note, ""+barcodeValue, ""+barcodeType, ""+custom, ""+whenUpdated, ""+isUpdated, ""+userModified,
				""+merchantId, ""+categoryNm, ""+categoryImageExists, ""+categoryImageName, ""+categorySortOrder, ""+categoryDeleted,
				""+subCategoryId, ""+subCategoryNm, ""+branchOpen, ""+image, ""+subCategorySortOrder, ""+subCategoryDeleted,
				""+itemId, ""+itemName, ""+isGeneric, ""+genericUnitType, ""+fav, ""+itemSize, ""+itemPrice, ""+itemUnitId, ""+itemUnitType, ""+hasPhoto, ""+photoLocation,
				""+itemTaxable, ""+itemDeleted, ""+itemSetting1, ""+itemSetting2, ""+syncItemId, ""+brandItemUnitId,
				""+itemTaxable2, ""+itemTaxable3,
				""+shoppingListId, ""+shoppingListName, ""+listType, ""+cardId, ""+exportListEnabled, ""+syncList, ""+shoppingListDeleted, ""+syncListId, ""+imageLocation,
				""+recipeId, ""+recipeName, ""+directions, ""+preparationTime, ""+servingSize,
				""+recipeUrl, ""+recipePhoto1, ""+recipePhoto2, ""+recipePhotoLocation,
				""+checked, ""+shoppingListItemDeleted, ""+shoppingListItemUnitPrice, ""+coupon, ""+couponTypeId, ""+couponTypeValue, ""+quantity,
				""+aisleOrderId, ""+position, ""+aisleOpen,
				""+showAisle, ""+merchantName, ""+phone, ""+flyerUrl, ""+merchantUrl, ""+hasMerchantIcon, ""+merchantLocation, ""+merchantIconName, ""+listPriceUpdatedDate,
				""+backupType, ""+defaultWeightUnit, ""+newSyncUpdate, ""+syncUserId, ""+syncEnabled, ""+searchDefaultSetting,
				""+appId, ""+dbVersion, ""+userLocation, ""+detectProximity, ""+authorized, ""+lastExportDate, ""+lastImportDate, ""+listExportingEnabled, ""+listImportingEnabled,
				""+pollInterval, ""+exportErrorComment, ""+importErrorComment, ""+globalTaxable,
				""+globalTaxRate, ""+specialTaxRate, ""+defaultListId, ""+currencyId, ""+acceptTerms, ""+merchantDataTimeStamp, ""+version, ""+showWhatsNewScreen, ""+targetView,
				""+specialTaxRate2, ""+globalSeqId,
				""+itemIdUserSeq, ""+categoryIdUserSeq, ""+subCategoryIdUserSeq, ""+merchantIdUserSeq, ""+aisleOrderIdUserSeq, ""+listIdUserSeq,
				""+licensedPreviously, ""+licenseStatus};
		// A new array is built on every call, so a caller may change it without touching the
		// holder.
		return fieldNames;
		
	}
	

	public long getCategoryId() {
		return categoryId;
	}

	

	/**
	 * Returns the subcategory sequence counter, which toStringArray writes as slot 109.
	 */
	public long getSubCategoryIdUserSeq() {
		return subCategoryIdUserSeq;
	}

	public void setSubCategoryIdUserSeq(long subCategoryIdUserSeq) {
		this.subCategoryIdUserSeq = subCategoryIdUserSeq;
	}

	public void setBranchOpen(String branchOpen) {
		this.branchOpen = branchOpen;
	}

	public String getNote() {
		return note;
	}

	

	public void setMerchantIdUserSeq(long merchantIdUserSeq) {
		this.merchantIdUserSeq = merchantIdUserSeq;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getBarcodeValue() {
		return barcodeValue;
	}

	

	public void setAisleOrderIdUserSeq(long aisleOrderIdUserSeq) {
		this.aisleOrderIdUserSeq = aisleOrderIdUserSeq;
	}

	public void setIsGeneric(String isGeneric) {
		this.isGeneric = isGeneric;
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setListIdUserSeq(long listIdUserSeq) {
		this.listIdUserSeq = listIdUserSeq;
	}
	
	
	public void setGenericUnitType(String genericUnitType) {
		this.genericUnitType = genericUnitType;
	}

	public String getCustom() {
		return custom;
	}

	public void setFav(String fav) {
		this.fav = fav;
	}


	public long getWhenUpdated() {
		return whenUpdated;
	}

	public void setHasPhoto(String hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	

	public String getIsUpdated() {
		return isUpdated;
	}

	public void setPhotoLocation(String photoLocation) {
		this.photoLocation = photoLocation;
	}

	public String getUserModified() {
		return userModified;
	}

	public void setItemTaxable(String itemTaxable) {
		this.itemTaxable = itemTaxable;
	}

	public long getMerchantId() {
		return merchantId;
	}

	public void setItemDeleted(String itemDeleted) {
		this.itemDeleted = itemDeleted;
	}

	public String getCategoryNm() {
		return categoryNm;
	}

	public void setItemSetting1(String itemSetting1) {
		this.itemSetting1 = itemSetting1;
	}

	

	public String getCategoryImageName() {
		return categoryImageName;
	}

	public void setItemSetting2(String itemSetting2) {
		this.itemSetting2 = itemSetting2;
	}

	
	public long getCategorySortOrder() {
		return categorySortOrder;
	}


	public void setItemTaxable2(String itemTaxable2) {
		this.itemTaxable2 = itemTaxable2;
	}

	public String getCategoryDeleted() {
		return categoryDeleted;
	}


	public void setItemTaxable3(String itemTaxable3) {
		this.itemTaxable3 = itemTaxable3;
	}

	public long getSubCategoryId() {
		return subCategoryId;
	}

	public void setShoppingListName(String shoppingListName) {
		this.shoppingListName = shoppingListName;
	}

	

	

	public String getSubCategoryNm() {
		return subCategoryNm;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public String getBranchOpen() {
		return branchOpen;
	}

	

	public void setExportListEnabled(String exportListEnabled) {
		this.exportListEnabled = exportListEnabled;
	}

	public long getSubCategorySortOrder() {
		return subCategorySortOrder;
	}

	public void setSyncList(String syncList) {
		this.syncList = syncList;
	}

	public long getItemId() {
		return itemId;
	}


	public void setImageLocation(String imageLocation) {
		this.imageLocation = imageLocation;
	}


	public String getItemName() {
		return itemName;
	}

	

	public void setRecipeName(String recipeName) {
		this.recipeName = recipeName;
	}

	public String getIsGeneric() {
		return isGeneric;
	}

	
	

	public void setDirections(String directions) {
		this.directions = directions;
	}

	public String getGenericUnitType() {
		return genericUnitType;
	}

	

	public void setPreparationTime(String preparationTime) {
		this.preparationTime = preparationTime;
	}

	public String getFav() {
		return fav;
	}

	public void setRecipeUrl(String recipeUrl) {
		this.recipeUrl = recipeUrl;
	}

	
	

	public float getItemSize() {
		return itemSize;
	}

	public void setRecipePhoto1(String recipePhoto1) {
		this.recipePhoto1 = recipePhoto1;
	}

	/**
	 * The price is a float, so values such as 0.1f are held as the nearest float; the text
	 * Float.toString gives is still "0.1".
	 */
	public float getItemPrice() {
		return itemPrice;
	}

	
	

	public void setRecipePhoto2(String recipePhoto2) {
		this.recipePhoto2 = recipePhoto2;
	}

	public long getItemUnitId() {
		return itemUnitId;
	}

	public void setRecipePhotoLocation(String recipePhotoLocation) {
		this.recipePhotoLocation = recipePhotoLocation;
	}

	public String getHasPhoto() {
		return hasPhoto;
	}

	
	public void setChecked(String checked) {
		this.checked = checked;
	}

	

	/**
	 * Stored as given; it reaches slot 96 as Float.toString text, so 8.25f is written as "8.25".
	 */
	public void setGlobalTaxRate(float globalTaxRate) {
		this.globalTaxRate = globalTaxRate;
	}

	public void setServingSize(int servingSize) {
		this.servingSize = servingSize;
	}

	

	/**
	 * Kept as a long and written as plain decimal digits in slot 88.
	 */
	public void setLastExportDate(long lastExportDate) {
		this.lastExportDate = lastExportDate;
	}

	

	public void setNewSyncUpdate(String newSyncUpdate) {
		this.newSyncUpdate = newSyncUpdate;
	}

	public long getAisleOrderId() {
		return aisleOrderId;
	}

	public long getPosition() {
		return position;
	}

	public String getAisleOpen() {
		return aisleOpen;
	}

	/**
	 * Returns "Y" on a fresh holder, from the field's initializer.
	 */
	public String getShowAisle() {
		return showAisle;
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

	public String getMerchantIconName() {
		return merchantIconName;
	}

	public String getListPriceUpdatedDate() {
		return listPriceUpdatedDate;
	}

	public String getBackupType() {
		return backupType;
	}

	

	public long getItemIdUserSeq() {
		return itemIdUserSeq;
	}

	public long getCategoryIdUserSeq() {
		return categoryIdUserSeq;
	}

	public long getMerchantIdUserSeq() {
		return merchantIdUserSeq;
	}

	public long getAisleOrderIdUserSeq() {
		return aisleOrderIdUserSeq;
	}

	public long getListIdUserSeq() {
		return listIdUserSeq;
	}

	/**
	 * Returns null on a fresh holder, because this field has no initializer.
	 */
	public String getLicensedPreviously() {
		return licensedPreviously;
	}

	/**
	 * Like getLicensedPreviously, this returns null until fromStringArray or setLicenseStatus
	 * assigns it.
	 */
	public String getLicenseStatus() {
		return licenseStatus;
	}

	public String getPhotoLocation() {
		return photoLocation;
	}

	public void setShoppingListItemDeleted(String shoppingListItemDeleted) {
		this.shoppingListItemDeleted = shoppingListItemDeleted;
	}

	public String getItemTaxable() {
		return itemTaxable;
	}

	// a literal "null" text is stored as an empty value
	public void setCoupon(String coupon) {
		// The null check comes first because calling equalsIgnoreCase on a null reference would
		// throw. A real null goes to the else branch and is stored as null.
		if(coupon != null && coupon.equalsIgnoreCase("null"))
			this.coupon = "";
		else
			this.coupon = coupon;
	}

	public String getItemDeleted() {
		return itemDeleted;
	}

	public void setAisleOpen(String aisleOpen) {
		this.aisleOpen = aisleOpen;
	}

	public String getItemSetting1() {
		return itemSetting1;
	}

	

	public void setShowAisle(String showAisle) {
		this.showAisle = showAisle;
	}

	public String getItemSetting2() {
		return itemSetting2;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public long getSyncItemId() {
		return syncItemId;
	}

	public void setFlyerUrl(String flyerUrl) {
		this.flyerUrl = flyerUrl;
	}

	public long getBrandItemUnitId() {
		return brandItemUnitId;
	}

	public void setMerchantUrl(String merchantUrl) {
		this.merchantUrl = merchantUrl;
	}

	public String getItemTaxable2() {
		return itemTaxable2;
	}

	public void setHasMerchantIcon(String hasMerchantIcon) {
		this.hasMerchantIcon = hasMerchantIcon;
	}

	public String getItemTaxable3() {
		return itemTaxable3;
	}

	public void setMerchantLocation(String merchantLocation) {
		this.merchantLocation = merchantLocation;
	}

	public long getShoppingListId() {
		return shoppingListId;
	}

	

	public void setMerchantIconName(String merchantIconName) {
		this.merchantIconName = merchantIconName;
	}

	public String getShoppingListName() {
		return shoppingListName;
	}

	

	public void setListPriceUpdatedDate(String listPriceUpdatedDate) {
		this.listPriceUpdatedDate = listPriceUpdatedDate;
	}

	public String getListType() {
		return listType;
	}

	

	public void setBackupType(String backupType) {
		this.backupType = backupType;
	}

	public String getExportListEnabled() {
		return exportListEnabled;
	}

	

	public void setLicensedPreviously(String licensedPreviously) {
		this.licensedPreviously = licensedPreviously;
	}

	public String getSyncList() {
		return syncList;
	}

	

	public void setLicenseStatus(String licenseStatus) {
		this.licenseStatus = licenseStatus;
	}

	public long getRecipeId() {
		return recipeId;
	}

	public String getRecipeName() {
		return recipeName;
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

	public String getRecipePhoto1() {
		return recipePhoto1;
	}

	
	public String getRecipePhotoLocation() {
		return recipePhotoLocation;
	}

	public String getChecked() {
		return checked;
	}

	public String getShoppingListItemDeleted() {
		return shoppingListItemDeleted;
	}

	public float getShoppingListItemUnitPrice() {
		return shoppingListItemUnitPrice;
	}

	/**
	 * Can return null if setCoupon was given null. Text "null" passed to setCoupon comes back as
	 * "", but the same text read by fromStringArray stays "null".
	 */
	public String getCoupon() {
		return coupon;
	}


	public void setNote(String note) {
		this.note = note;
	}

	

	public void setSyncUserId(String syncUserId) {
		this.syncUserId = syncUserId;
	}

	public void setSpecialTaxRate(float specialTaxRate) {
		this.specialTaxRate = specialTaxRate;
	}

	public void setLastImportDate(long lastImportDate) {
		this.lastImportDate = lastImportDate;
	}

	public void setSpecialTaxRate2(float specialTaxRate2) {
		this.specialTaxRate2 = specialTaxRate2;
	}

	public void setGlobalSeqId(long globalSeqId) {
		this.globalSeqId = globalSeqId;
	}

	public long getCouponTypeId() {
		return couponTypeId;
	}

	public float getCouponTypeValue() {
		return couponTypeValue;
	}

	public float getQuantity() {
		return quantity;
	}

	public String getNewSyncUpdate() {
		return newSyncUpdate;
	}

	public String getSyncUserId() {
		return syncUserId;
	}

	public String getSyncEnabled() {
		return syncEnabled;
	}

	public String getSearchDefaultSetting() {
		return searchDefaultSetting;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public String getDetectProximity() {
		return detectProximity;
	}

	public String getAuthorized() {
		return authorized;
	}

	public long getLastExportDate() {
		return lastExportDate;
	}

	public long getLastImportDate() {
		return lastImportDate;
	}

	public String getListExportingEnabled() {
		return listExportingEnabled;
	}

	public String getListImportingEnabled() {
		return listImportingEnabled;
	}

	public long getPollInterval() {
		return pollInterval;
	}

	public String getExportErrorComment() {
		return exportErrorComment;
	}

	public String getImportErrorComment() {
		return importErrorComment;
	}

	public String getGlobalTaxable() {
		return globalTaxable;
	}

	public float getGlobalTaxRate() {
		return globalTaxRate;
	}

	public float getSpecialTaxRate() {
		return specialTaxRate;
	}

	public long getDefaultListId() {
		return defaultListId;
	}

	public long getCurrencyId() {
		return currencyId;
	}

	/**
	 * Returns null until set, because acceptTerms has no initializer. setAcceptTerms never stores
	 * the text "null".
	 */
	public String getAcceptTerms() {
		return acceptTerms;
	}

	/**
	 * Returns "N" on a fresh holder, from the field's initializer.
	 */
	public String getShowWhatsNewScreen() {
		return showWhatsNewScreen;
	}

	/**
	 * Returns "Aisle View" on a fresh holder, from the field's initializer.
	 */
	public String getTargetView() {
		return targetView;
	}

	public float getSpecialTaxRate2() {
		return specialTaxRate2;
	}

	public long getGlobalSeqId() {
		return globalSeqId;
	}

	public void setSyncEnabled(String syncEnabled) {
		this.syncEnabled = syncEnabled;
	}

	public void setPollInterval(long pollInterval) {
		this.pollInterval = pollInterval;
	}

	public void setSearchDefaultSetting(String searchDefaultSetting) {
		this.searchDefaultSetting = searchDefaultSetting;
	}

	public void setDefaultListId(long defaultListId) {
		this.defaultListId = defaultListId;
	}

	public void setItemSize(float itemSize) {
		this.itemSize = itemSize;
	}

	public void setItemPrice(float itemPrice) {
		this.itemPrice = itemPrice;
	}

	public void setCurrencyId(long currencyId) {
		this.currencyId = currencyId;
	}

	public void setUserLocation(String userLocation) {
		this.userLocation = userLocation;
	}

	public void setShoppingListItemUnitPrice(float shoppingListItemUnitPrice) {
		this.shoppingListItemUnitPrice = shoppingListItemUnitPrice;
	}

	public void setDetectProximity(String detectProximity) {
		this.detectProximity = detectProximity;
	}

	public void setCouponTypeValue(float couponTypeValue) {
		this.couponTypeValue = couponTypeValue;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setAuthorized(String authorized) {
		this.authorized = authorized;
	}

	public void setQuantity(float quantity) {
		this.quantity = quantity;
	}

	public void setWhenUpdated(long whenUpdated) {
		this.whenUpdated = whenUpdated;
	}

	public void setListExportingEnabled(String listExportingEnabled) {
		this.listExportingEnabled = listExportingEnabled;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public void setListImportingEnabled(String listImportingEnabled) {
		this.listImportingEnabled = listImportingEnabled;
	}

	public void setCategorySortOrder(long categorySortOrder) {
		this.categorySortOrder = categorySortOrder;
	}

	public void setExportErrorComment(String exportErrorComment) {
		this.exportErrorComment = exportErrorComment;
	}

	public void setSubCategoryId(long subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public void setImportErrorComment(String importErrorComment) {
		this.importErrorComment = importErrorComment;
	}

	public void setSubCategorySortOrder(long subCategorySortOrder) {
		this.subCategorySortOrder = subCategorySortOrder;
	}

	public void setGlobalTaxable(String globalTaxable) {
		this.globalTaxable = globalTaxable;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setAcceptTerms(String acceptTerms) {
		// The test is case-insensitive, so "NULL" or "Null" also becomes "". A real null is stored
		// as null and is later written by toStringArray as "null".
		if(acceptTerms != null && acceptTerms.equalsIgnoreCase("null"))
			this.acceptTerms = "";
		else
			this.acceptTerms = acceptTerms;
	}

	public void setItemUnitId(long itemUnitId) {
		this.itemUnitId = itemUnitId;
	}

	public void setVersion(String version) {
		// version has no initializer. Calling this with "null" leaves "", while never calling it
		// leaves null, and toStringArray then writes "null".
		if(version != null && version.equalsIgnoreCase("null"))
			this.version = "";
		else
			this.version = version;
	}

	public void setSyncItemId(long syncItemId) {
		this.syncItemId = syncItemId;
	}

	public void setShowWhatsNewScreen(String showWhatsNewScreen) {
		this.showWhatsNewScreen = showWhatsNewScreen;
	}

	public void setBrandItemUnitId(long brandItemUnitId) {
		this.brandItemUnitId = brandItemUnitId;
	}

	public void setTargetView(String targetView) {
		// Replaces the "Aisle View" default. A null passed here is written out as "null".
		this.targetView = targetView;
	}

	public void setShoppingListId(long shoppingListId) {
		this.shoppingListId = shoppingListId;
	}

	public void setCardId(long cardId) {
		this.cardId = cardId;
	}

	public void setBarcodeValue(String barcodeValue) {
		// For example, "null" or "NULL" gives "", while "0123456789" is kept exactly as text, with
		// its leading zero, unlike the numeric phone field.
		if(barcodeValue != null && barcodeValue.equalsIgnoreCase("null"))
			this.barcodeValue = "";
		else
			this.barcodeValue = barcodeValue;
	}

	public void setSyncListId(long syncListId) {
		this.syncListId = syncListId;
	}

	public void setBarcodeType(String barcodeType) {
		// The same rule as setBarcodeValue: "Null" becomes "", and any other text, including an
		// empty string, is stored unchanged.
		if(barcodeType != null && barcodeType.equalsIgnoreCase("null"))
			this.barcodeType = "";
		else
			this.barcodeType = barcodeType;
	}

	public void setRecipeId(long recipeId) {
		this.recipeId = recipeId;
	}

	public void setCustom(String custom) {
		// The "null" text check is case-insensitive, so "nUlL" also becomes "". Text that only
		// contains the word, such as "null value", is kept.
		if(custom != null && custom.equalsIgnoreCase("null"))
			this.custom = "";
		else
			this.custom = custom;
	}

	public void setCouponTypeId(long couponTypeId) {
		this.couponTypeId = couponTypeId;
	}

	public void setIsUpdated(String isUpdated) {
		// isUpdated is a text flag, so "null" becomes "". Other values such as "Y" pass through
		// unchanged.
		if(isUpdated != null && isUpdated.equalsIgnoreCase("null"))
			this.isUpdated = "";
		else
			this.isUpdated = isUpdated;
	}

	public void setAisleOrderId(long aisleOrderId) {
		this.aisleOrderId = aisleOrderId;
	}

	/**
	 * Stores the value as given, including the text "null". Unlike setIsUpdated just above, no
	 * value is turned into an empty string here.
	 */
	public void setUserModified(String userModified) {
		this.userModified = userModified;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public void setCategoryNm(String categoryNm) {
		this.categoryNm = categoryNm;
	}

	/**
	 * phone is held as a number, so a leading zero the caller had in mind is gone before
	 * toStringArray writes slot 70.
	 */
	public void setPhone(long phone) {
		this.phone = phone;
	}

	public void setCategoryImageName(String categoryImageName) {
		this.categoryImageName = categoryImageName;
	}

	public void setItemIdUserSeq(long itemIdUserSeq) {
		this.itemIdUserSeq = itemIdUserSeq;
	}

	public void setCategoryDeleted(String categoryDeleted) {
		this.categoryDeleted = categoryDeleted;
	}

	public void setCategoryIdUserSeq(long categoryIdUserSeq) {
		this.categoryIdUserSeq = categoryIdUserSeq;
	}

	public void setSubCategoryNm(String subCategoryNm) {
		this.subCategoryNm = subCategoryNm;
	}



}
