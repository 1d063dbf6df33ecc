/*
 * Holds one flat record that mixes item, category, subcategory, aisle, merchant, shopping list,
 * sync and app-level setting values, and converts it to and from a positional string array.
 * getFieldNames gives the 94 column names, fromArray parses an array in that order, and toArray
 * writes the values back in the same order, so all three must be changed together whenever a field
 * is added, removed or moved. Text fields start as empty strings and most of their setters ignore
 * null; acceptTerms and version start as null. Numbers travel as decimal text made by
 * String.valueOf and read back by Long.parseLong or Float.parseFloat.
 */
package com.ixnonix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields have no access modifier, so classes in com.ixnonix.model can read and write them
 * directly, as fromArray does.
 */
public class ItemRecord
{
    // Builds a record from values ordered as in getFieldNames(); returns null if any value is missing or malformed.
    public static ItemRecord fromArray(String[] array)
    {
        // Declared outside the try so that the catch can reset it to null and a single return
        // serves both the success and the failure path.
        ItemRecord row = null;

        try
        {
            // The record exists before any parsing, so a failure at a later index would leave it
            // half filled; the catch discards it instead of returning it.
            row = new ItemRecord();
            // Each index must match the position of the same name in getFieldNames. Long.parseLong
            // rejects empty text, the text "null", surrounding spaces and decimals, so "", " 5" or
            // "1.0" at index 0 sends control to the catch.
            row.aisleId = Long.parseLong(array[0]);
            // Text columns are stored exactly as given, with no null check. A null element is kept
            // as null here, unlike most setters, which skip null.
            row.aisleOpen = array[1];
            row.aisleOrderId = Long.parseLong(array[2]);
            row.aisleOrderIdUserSeq = Long.parseLong(array[3]);
            row.appId = Long.parseLong(array[4]);
            row.authorized = array[5];
            row.barcodeType = array[6];
            row.barcodeValue = array[7];
            row.branchOpen = array[8];
            row.brandItemUnitId = Long.parseLong(array[9]);
            row.cardId = Long.parseLong(array[10]);
            row.categoryDeleted = array[11];
            row.categoryId = Long.parseLong(array[12]);
            row.categoryIdUserSeq = Long.parseLong(array[13]);
            row.categoryImageExists = array[14];
            row.categoryImageName = array[15];
            row.categoryNm = array[16];
            row.categorySortOrder = Long.parseLong(array[17]);
            row.categoryUserModified = array[18];
            row.categoryWhenUpdated = Long.parseLong(array[19]);
            row.checked = array[20];
            row.coupon = array[21];
            row.couponTypeId = Long.parseLong(array[22]);
            // Float columns accept the text String.valueOf(float) produces, such as "0.0" or
            // "2.5", so float values written by toArray parse back to the same value.
            row.couponTypeValue = Float.parseFloat(array[23]);
            row.currencyId = Long.parseLong(array[24]);
            row.customCategory = array[25];
            row.customItem = array[26];
            row.customSubCategory = array[27];
            // dbVersion sits at index 28 even though the field is declared near the top of the
            // class; the array order, not the declaration order, is what must stay aligned.
            row.dbVersion = Long.parseLong(array[28]);
            row.defaultListId = Long.parseLong(array[29]);
            row.defaultWeightUnit = array[30];
            row.detectProximity = array[31];
            row.exportErrorComment = array[32];
            row.exportListEnabled = array[33];
            row.fav = array[34];
            row.genericUnitType = array[35];
            row.globalTaxRate = Float.parseFloat(array[36]);
            row.globalTaxable = array[37];
            row.hasPhoto = array[38];
            row.image = array[39];
            row.importErrorComment = array[40];
            row.isGeneric = array[41];
            row.isUpdated = array[42];
            row.itemDeleted = array[43];
            row.itemId = Long.parseLong(array[44]);
            row.itemIdUserSeq = Long.parseLong(array[45]);
            row.itemName = array[46];
            row.itemPrice = Float.parseFloat(array[47]);
            row.itemSetting1 = array[48];
            row.itemSetting2 = array[49];
            row.itemSize = Float.parseFloat(array[50]);
            row.itemTaxable = array[51];
            row.itemUnitId = Long.parseLong(array[52]);
            row.itemUnitType = array[53];
            row.itemUserModified = array[54];
            row.itemWhenUpdated = Long.parseLong(array[55]);
            row.lastExportDate = Long.parseLong(array[56]);
            row.lastImportDate = Long.parseLong(array[57]);
            row.listExportingEnabled = array[58];
            row.listImportingEnabled = array[59];
            row.listType = array[60];
            row.merchantId = Long.parseLong(array[61]);
            row.merchantIdUserSeq = Long.parseLong(array[62]);
            row.newSyncUpdate = array[63];
            row.note = array[64];
            row.photoLocation = array[65];
            row.pollInterval = Long.parseLong(array[66]);
            row.position = Long.parseLong(array[67]);
            // Quantity is a float column, so a value such as 1.5 survives toArray and fromArray as
            // the text "1.5".
            row.quantity = Float.parseFloat(array[68]);
            row.searchDefaultSetting = array[69];
            row.shoppingListDeleted = array[70];
            row.shoppingListId = Long.parseLong(array[71]);
            row.shoppingListItemDeleted = array[72];
            row.shoppingListItemUnitPrice = Float.parseFloat(array[73]);
            row.shoppingListItemWhenUpdated = Long.parseLong(array[74]);
            row.shoppingListName = array[75];
            row.shoppingListWhenUpdated = Long.parseLong(array[76]);
            row.specialTaxRate = Float.parseFloat(array[77]);
            row.subCategoryId = Long.parseLong(array[78]);
            row.subCategoryIdUserSeq = Long.parseLong(array[79]);
            row.subCategoryNm = array[80];
            row.subCategorySortOrder = Long.parseLong(array[81]);
            row.subCategoryUserModified = array[82];
            row.subCategoryWhenUpdated = Long.parseLong(array[83]);
            row.syncEnabled = array[84];
            row.syncItemId = Long.parseLong(array[85]);
            row.syncList = array[86];
            row.syncUserId = array[87];
            row.userLocation = array[88];
            // Indices 89 to 92 are still required. An array with fewer than 93 values fails at the
            // first index past its end; a 90-value array, for example, fails at index 90, and the
            // result is null.
            row.backupType = array[89];
            row.syncListId = Long.parseLong(array[90]);
            row.acceptTerms = array[91];
            row.version = array[92];

            // Index 93 is optional. A 93-value array parses and keeps the field default "N" for
            // showWhatsNewScreen, and any values after index 93 are ignored.
            if (array.length > 93)
                row.showWhatsNewScreen = array[93];
        }
        catch (Exception e)
        {
            // Every exception is swallowed and reported only as a null result, including a null
            // array, a short array and a malformed number, so callers must check for null.
            row = null;
        }

        return row;
    }

    /**
     * Builds a fresh array on each call, so a caller may change the result without affecting later
     * calls. The 94 names line up one to one with the indices read by fromArray and written by
     * toArray.
     */
    public static String[] getFieldNames()
    {
        // Names are joined with '#' and split below. A new field's name goes here at the same
        // position that fromArray and toArray use for its value.
        String fieldNames = "aisleId#aisleOpen#aisleOrderId#aisleOrderIdUserSeq#appId#authorized#barcodeType#barcodeValue#branchOpen#brandItemUnitId#cardId#categoryDeleted#categoryId#" +
                            "categoryIdUserSeq#categoryImageExists#categoryImageName#categoryNm#categorySortOrder#categoryUserModified#categoryWhenUpdated#checked#coupon#couponTypeId#couponTypeValue#" +
                            "currencyId#customCategory#customItem#customSubCategory#dbVersion#defaultListId#defaultWeightUnit#detectProximity#exportErrorComment#exportListEnabled#fav#genericUnitType#" +
                            "globalTaxRate#globalTaxable#hasPhoto#image#importErrorComment#isGeneric#isUpdated#itemDeleted#itemId#itemIdUserSeq#itemName#itemPrice#itemSetting1#itemSetting2#itemSize#" +
                            "itemTaxable#itemUnitId#itemUnitType#itemUserModified#itemWhenUpdated#lastExportDate#lastImportDate#listExportingEnabled#listImportingEnabled#listType#merchantId#" +
                            "merchantIdUserSeq#newSyncUpdate#note#photoLocation#pollInterval#position#quantity#searchDefaultSetting#shoppingListDeleted#shoppingListId#shoppingListItemDeleted#" +
                            "shoppingListItemUnitPrice#shoppingListItemWhenUpdated#shoppingListName#shoppingListWhenUpdated#specialTaxRate#subCategoryId#subCategoryIdUserSeq#subCategoryNm#" +
                            "subCategorySortOrder#subCategoryUserModified#subCategoryWhenUpdated#syncEnabled#syncItemId#syncList#syncUserId#userLocation#backupType#syncListId#acceptTerms#version#showWhatsNewScreen";


        // String.split drops trailing empty strings, but none arise here because the text ends
        // with a name, so all 94 names are returned.
        return fieldNames.split("#");
    }

    public String getCategoryUserModified()
    {
        return categoryUserModified;
    }

    public void setMerchantIdUserSeq(long merchantIdUserSeq)
    {
        this.merchantIdUserSeq = merchantIdUserSeq;
    }

    /**
     * Null is ignored, so the field keeps its previous value, which starts as the empty string.
     * Most text setters below follow this rule, which keeps toArray from writing the text "null"
     * for those fields.
     */
    public void setSyncList(String syncList)
    {
        if (syncList != null)
            this.syncList = syncList;
    }

    public long getSubCategoryId()
    {
        return subCategoryId;
    }

    public void setAisleOrderIdUserSeq(long aisleOrderIdUserSeq)
    {
        this.aisleOrderIdUserSeq = aisleOrderIdUserSeq;
    }

    /**
     * Unlike most text setters, this stores null as given; getChecked then returns null, and
     * toArray writes the text "null" at index 20.
     */
    public void setChecked(String checked)
    {
        this.checked = checked;
    }

    public String getSubCategoryNm()
    {
        return subCategoryNm;
    }

    public void setAisleId(long aisleId)
    {
        this.aisleId = aisleId;
    }

    /**
     * Null is ignored, but an empty string is not null, so an explicit "" is stored and replaces
     * any earlier flag value.
     */
    public void setShoppingListItemDeleted(String shoppingListItemDeleted)
    {
        if (shoppingListItemDeleted != null)
            this.shoppingListItemDeleted = shoppingListItemDeleted;
    }

    public String getBranchOpen()
    {
        return branchOpen;
    }

    /**
     * Numeric setters store any value, negatives and zero included; no range is checked here or in
     * fromArray.
     */
    public void setPosition(long position)
    {
        this.position = position;
    }

    public void setNote(String note)
    {
        if (note != null)
            this.note = note;
    }

    public String getCustomSubCategory()
    {
        return customSubCategory;
    }

    public void setSyncListId(long syncListId)
    {
        this.syncListId = syncListId;
    }

    public void setCoupon(String coupon)
    {
        if (coupon != null)
            this.coupon = coupon;
    }

    public long getSubCategorySortOrder()
    {
        return subCategorySortOrder;
    }

    public void setIsUpdated(String isUpdated)
    {
        if (isUpdated != null)
            this.isUpdated = isUpdated;
    }

    public String getSubCategoryUserModified()
    {
        return subCategoryUserModified;
    }

    public void setDefaultWeightUnit(String defaultWeightUnit)
    {
        if (defaultWeightUnit != null)
            this.defaultWeightUnit = defaultWeightUnit;
    }

    public long getShoppingListId()
    {
        return shoppingListId;
    }

    public void setNewSyncUpdate(String newSyncUpdate)
    {
        if (newSyncUpdate != null)
            this.newSyncUpdate = newSyncUpdate;
    }

    public String getShoppingListName()
    {
        return shoppingListName;
    }

    public void setSyncUserId(String syncUserId)
    {
        if (syncUserId != null)
            this.syncUserId = syncUserId;
    }

    public long getMerchantId()
    {
        return merchantId;
    }

    public void setSyncEnabled(String syncEnabled)
    {
        if (syncEnabled != null)
            this.syncEnabled = syncEnabled;
    }

    public String getListType()
    {
        return listType;
    }

    public void setSearchDefaultSetting(String searchDefaultSetting)
    {
        if (searchDefaultSetting != null)
            this.searchDefaultSetting = searchDefaultSetting;
    }

    public long getAisleOrderId()
    {
        return aisleOrderId;
    }

    /**
     * userLocation is index 88, just after syncUserId. Like the other guarded setters, this keeps
     * the old value when given null.
     */
    public void setUserLocation(String userLocation)
    {
        if (userLocation != null)
            this.userLocation = userLocation;
    }

    public String getExportListEnabled()
    {
        return exportListEnabled;
    }

    public void setDetectProximity(String detectProximity)
    {
        if (detectProximity != null)
            this.detectProximity = detectProximity;
    }

    public String getSyncList()
    {
        return syncList;
    }

    public void setAuthorized(String authorized)
    {
        if (authorized != null)
            this.authorized = authorized;
    }

    /**
     * Can return null after setChecked(null) or after fromArray read a null element at index 20;
     * otherwise it starts as the empty string.
     */
    public String getChecked()
    {
        return checked;
    }

    public void setListExportingEnabled(String listExportingEnabled)
    {
        if (listExportingEnabled != null)
            this.listExportingEnabled = listExportingEnabled;
    }

    public String getShoppingListItemDeleted()
    {
        return shoppingListItemDeleted;
    }

    public void setListImportingEnabled(String listImportingEnabled)
    {
        if (listImportingEnabled != null)
            this.listImportingEnabled = listImportingEnabled;
    }

    /**
     * Separate from itemPrice: this value is index 73 and itemPrice is index 47, and each has its
     * own setter.
     */
    public float getShoppingListItemUnitPrice()
    {
        return shoppingListItemUnitPrice;
    }

    public void setExportErrorComment(String exportErrorComment)
    {
        if (exportErrorComment != null)
            this.exportErrorComment = exportErrorComment;
    }

    public String getNote()
    {
        return note;
    }

    public void setImportErrorComment(String importErrorComment)
    {
        if (importErrorComment != null)
            this.importErrorComment = importErrorComment;
    }

    public String getCoupon()
    {
        return coupon;
    }

    public void setGlobalTaxable(String globalTaxable)
    {
        if (globalTaxable != null)
            this.globalTaxable = globalTaxable;
    }

    public long getCouponTypeId()
    {
        return couponTypeId;
    }

    public void setAisleOpen(String aisleOpen)
    {
        if (aisleOpen != null)
            this.aisleOpen = aisleOpen;
    }

    public float getCouponTypeValue()
    {
        return couponTypeValue;
    }

    /**
     * Stores null as given, like setChecked; a null here is not equal to "", so it also stops the
     * trailing-empty trim in toArray.
     */
    public void setBackupType(String backupType)
    {
        this.backupType = backupType;
    }

    /**
     * The float value is written by toArray through String.valueOf, so an unset quantity appears
     * as "0.0", not "0".
     */
    public float getQuantity()
    {
        return quantity;
    }

    /**
     * Accepts null. The field has no initializer, so it is null until set here or by fromArray
     * from index 91.
     */
    public void setAcceptTerms(String acceptTerms)
    {
        this.acceptTerms = acceptTerms;
    }

    public String getIsUpdated()
    {
        return isUpdated;
    }

    /**
     * Accepts null, matching the field's own null default; fromArray fills it from index 92, the
     * last required column.
     */
    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getDefaultWeightUnit()
    {
        return defaultWeightUnit;
    }

    public String getNewSyncUpdate()
    {
        return newSyncUpdate;
    }

    public String getSearchDefaultSetting()
    {
        return searchDefaultSetting;
    }

    /**
     * Leaves every field at its declared default: zero for numbers, the empty string for most
     * text, "Quantity" for itemUnitType, "N" for showWhatsNewScreen, and null for acceptTerms and
     * version.
     */
    public ItemRecord()
    {
    }

    public long getItemId()
    {
        return itemId;
    }

    public void setItemSize(float s)
    {
        itemSize = s;
    }

    public void setItemId(long i)
    {
        itemId = i;
    }

    /**
     * Null is ignored, so an item name, once set, cannot be cleared back to null through this
     * method, only replaced by another value.
     */
    public void setItemName(String s)
    {
        if (s != null)
            itemName = s;
    }

    public String getUserLocation()
    {
        return userLocation;
    }

    public String getDetectProximity()
    {
        return detectProximity;
    }

    public String getAuthorized()
    {
        return authorized;
    }

    public String getListExportingEnabled()
    {
        return listExportingEnabled;
    }

    public String getListImportingEnabled()
    {
        return listImportingEnabled;
    }

    public long getPollInterval()
    {
        return pollInterval;
    }

    public String getExportErrorComment()
    {
        return exportErrorComment;
    }

    public String getImportErrorComment()
    {
        return importErrorComment;
    }

    public String getGlobalTaxable()
    {
        return globalTaxable;
    }

    public float getGlobalTaxRate()
    {
        return globalTaxRate;
    }

    public float getSpecialTaxRate()
    {
        return specialTaxRate;
    }

    public long getDefaultListId()
    {
        return defaultListId;
    }

    public long getCurrencyId()
    {
        return currencyId;
    }

    /**
     * aisleId is index 0, the first value toArray writes; if that text is not a whole number,
     * fromArray rejects the whole record.
     */
    public long getAisleId()
    {
        return aisleId;
    }

    public long getPosition()
    {
        return position;
    }

    public String getAisleOpen()
    {
        return aisleOpen;
    }

    /**
     * Can return null after setBackupType(null); otherwise it starts as the empty string.
     */
    public String getBackupType()
    {
        return backupType;
    }

    /**
     * Returns null until a value is set, since the field has no initializer.
     */
    public String getAcceptTerms()
    {
        return acceptTerms;
    }

    // Values in the same order as getFieldNames(); trailing empty values are dropped.
    public String[] toArray()
    {
        // The raw list holds only Strings. Numeric fields go through String.valueOf, so a long 0
        // becomes "0" and a float 0 becomes "0.0"; text fields are added as they are, possibly
        // null.
        List retList = new ArrayList();
        // Entries are appended in getFieldNames order, starting at index 0. Inserting a value
        // anywhere other than the end shifts every later column that fromArray reads.
        retList.add(String.valueOf(this.aisleId));
        retList.add(this.aisleOpen);
        retList.add(String.valueOf(this.aisleOrderId));
        retList.add(String.valueOf(this.aisleOrderIdUserSeq));
        retList.add(String.valueOf(this.appId));
        retList.add(this.authorized);
        retList.add(this.barcodeType);
        retList.add(this.barcodeValue);
        retList.add(this.branchOpen);
        retList.add(String.valueOf(this.brandItemUnitId));
        retList.add(String.valueOf(this.cardId));
        retList.add(this.categoryDeleted);
        retList.add(String.valueOf(this.categoryId));
        retList.add(String.valueOf(this.categoryIdUserSeq));
        retList.add(this.categoryImageExists);
        retList.add(this.categoryImageName);
        retList.add(this.categoryNm);
        retList.add(String.valueOf(this.categorySortOrder));
        retList.add(this.categoryUserModified);
        retList.add(String.valueOf(this.categoryWhenUpdated));
        retList.add(this.checked);
        retList.add(this.coupon);
        retList.add(String.valueOf(this.couponTypeId));
        retList.add(String.valueOf(this.couponTypeValue));
        retList.add(String.valueOf(this.currencyId));
        retList.add(this.customCategory);
        retList.add(this.customItem);
        retList.add(this.customSubCategory);
        retList.add(String.valueOf(this.dbVersion));
        retList.add(String.valueOf(this.defaultListId));
        retList.add(this.defaultWeightUnit);
        retList.add(this.detectProximity);
        retList.add(this.exportErrorComment);
        retList.add(this.exportListEnabled);
        retList.add(this.fav);
        retList.add(this.genericUnitType);
        retList.add(String.valueOf(this.globalTaxRate));
        retList.add(this.globalTaxable);
        retList.add(this.hasPhoto);
        retList.add(this.image);
        retList.add(this.importErrorComment);
        retList.add(this.isGeneric);
        retList.add(this.isUpdated);
        retList.add(this.itemDeleted);
        retList.add(String.valueOf(this.itemId));
        retList.add(String.valueOf(this.itemIdUserSeq));
        retList.add(this.itemName);
        retList.add(String.valueOf(this.itemPrice));
        retList.add(this.itemSetting1);
        retList.add(this.itemSetting2);
        retList.add(String.valueOf(this.itemSize));
        retList.add(this.itemTaxable);
        retList.add(String.valueOf(this.itemUnitId));
        retList.add(this.itemUnitType);
        retList.add(this.itemUserModified);
        retList.add(String.valueOf(this.itemWhenUpdated));
        retList.add(String.valueOf(this.lastExportDate));
        retList.add(String.valueOf(this.lastImportDate));
        retList.add(this.listExportingEnabled);
        retList.add(this.listImportingEnabled);
        retList.add(this.listType);
        retList.add(String.valueOf(this.merchantId));
        retList.add(String.valueOf(this.merchantIdUserSeq));
        retList.add(this.newSyncUpdate);
        retList.add(this.note);
        retList.add(this.photoLocation);
        retList.add(String.valueOf(this.pollInterval));
        retList.add(String.valueOf(this.position));
        retList.add(String.valueOf(this.quantity));
        retList.add(this.searchDefaultSetting);
        retList.add(this.shoppingListDeleted);
        retList.add(String.valueOf(this.shoppingListId));
        retList.add(this.shoppingListItemDeleted);
        retList.add(String.valueOf(this.shoppingListItemUnitPrice));
        retList.add(String.valueOf(this.shoppingListItemWhenUpdated));
        retList.add(this.shoppingListName);
        retList.add(String.valueOf(this.shoppingListWhenUpdated));
        retList.add(String.valueOf(this.specialTaxRate));
        retList.add(String.valueOf(this.subCategoryId));
        retList.add(String.valueOf(this.subCategoryIdUserSeq));
        retList.add(this.subCategoryNm);
        retList.add(String.valueOf(this.subCategorySortOrder));
        retList.add(this.subCategoryUserModified);
        retList.add(String.valueOf(this.subCategoryWhenUpdated));
        retList.add(this.syncEnabled);
        retList.add(String.valueOf(this.syncItemId));
        retList.add(this.syncList);
        retList.add(this.syncUserId);
        retList.add(this.userLocation);
        retList.add(this.backupType);
        retList.add(String.valueOf(this.syncListId));
        retList.add(this.acceptTerms);
        retList.add(this.version);
        // showWhatsNewScreen is the 94th entry, index 93, which is the column fromArray treats as
        // optional.
        retList.add(this.showWhatsNewScreen);

        // Values are copied one by one, so a value containing '#' keeps its own position.
        // Trailing empty entries are removed, though, so the result can hold fewer than 94 values.
        int count = retList.size();
        // Trimming stops at the first entry that is not exactly "". A null entry therefore ends it
        // too, as does the default "N" of showWhatsNewScreen, in which case all 94 values are
        // kept; if that field held "", the result would have 93.
        while (count > 0 && "".equals(retList.get(count - 1)))
            count--;
        // count is at least 91, because index 90, syncListId, is numeric text and is never empty.
        String[] rowValues = new String[count];
        for (int i = 0; i < count; i++)
        {
            // String.valueOf writes a null field as the text "null". acceptTerms or version
            // that were never set come out as "null", and fromArray reads that back as text.
            rowValues[i] = String.valueOf((String)retList.get(i));
        }

        return rowValues;
    }

    /**
     * Returns null until set, because the field has no initializer.
     */
    public String getVersion()
    {
        return version;
    }

    public String getItemName()
    {
        return itemName;
    }

    public void setItemPrice(float f)
    {
        itemPrice = f;
    }

    public void setItemUnitId(long l)
    {
        itemUnitId = l;
    }

    public void setIsGeneric(String s)
    {
        if (s != null)
            isGeneric = s;
    }

    public String getIsGeneric()
    {
        return isGeneric;
    }

    /**
     * Stored independently of itemPrice; setting one never changes the other.
     */
    public void setShoppingListItemUnitPrice(float shoppingListItemUnitPrice)
    {
        this.shoppingListItemUnitPrice = shoppingListItemUnitPrice;
    }

    public void setItemWhenUpdated(long itemWhenUpdated)
    {
        this.itemWhenUpdated = itemWhenUpdated;
    }

    /**
     * Null is ignored, so genericUnitType keeps its previous value, which starts as the empty
     * string.
     */
    public void setGenericUnitType(String type)
    {
        if (type != null)
            genericUnitType = type;
    }

    public String getGenericUnitType()
    {
        return genericUnitType;
    }

    /**
     * couponTypeValue is the float at index 23, next to the long couponTypeId at index 22.
     */
    public void setCouponTypeValue(float couponTypeValue)
    {
        this.couponTypeValue = couponTypeValue;
    }

    public void setSyncItemId(long syncItemId)
    {
        this.syncItemId = syncItemId;
    }

    public void setFav(String s)
    {
        if (s != null)
            fav = s;
    }

    public String getFav()
    {
        return fav;
    }

    public void setQuantity(float quantity)
    {
        this.quantity = quantity;
    }

    public void setBrandItemUnitId(long brandItemUnitId)
    {
        this.brandItemUnitId = brandItemUnitId;
    }

    /**
     * Null is ignored, so a barcode value, once set, can only be replaced by another non-null
     * string.
     */
    public void setBarcodeValue(String barcode)
    {
        if (barcode != null)
            barcodeValue = barcode;
    }

    public float getItemSize()
    {
        return itemSize;
    }

    public void setGlobalTaxRate(float globalTaxRate)
    {
        this.globalTaxRate = globalTaxRate;
    }

    public void setCategoryId(long categoryId)
    {
        this.categoryId = categoryId;
    }


    /**
     * Writes barcodeType, not barcodeValue, even though it uses the same parameter name as
     * setBarcodeValue; null is ignored.
     */
    public void setBarcodeType(String barcode)
    {
        if (barcode != null)
            barcodeType = barcode;
    }


    public float getItemPrice()
    {
        return itemPrice;
    }

    public void setSpecialTaxRate(float specialTaxRate)
    {
        this.specialTaxRate = specialTaxRate;
    }

    public void setCategorySortOrder(long order)
    {
        categorySortOrder = order;
    }

    public void setHasPhoto(String hasPhoto)
    {
        if (hasPhoto != null)
            this.hasPhoto = hasPhoto;
    }


    public long getItemUnitId()
    {
        return itemUnitId;
    }

    /**
     * Update times are plain longs; no unit or range is enforced, and fromArray reads this one
     * from index 19.
     */
    public void setCategoryWhenUpdated(long when)
    {
        categoryWhenUpdated = when;
    }

    public void setPhotoLocation(String photoLocation)
    {
        if (photoLocation != null)
            this.photoLocation = photoLocation;
    }

    public String getBarcodeValue()
    {
        return barcodeValue;
    }

    public void setSubCategoryId(long id)
    {
        subCategoryId = id;
    }

    public void setItemTaxable(String itemTaxable)
    {
        if (itemTaxable != null)
            this.itemTaxable = itemTaxable;
    }

    public String getBarcodeType()
    {
        return barcodeType;
    }

    public void setSubCategoryWhenUpdated(long when)
    {
        subCategoryWhenUpdated = when;
    }

    public void setCustomItem(String customItem)
    {
        if (customItem != null)
            this.customItem = customItem;
    }

    public String getHasPhoto()
    {
        return hasPhoto;
    }

    public void setSubCategorySortOrder(long order)
    {
        subCategorySortOrder = order;
    }

    /**
     * Null is ignored; any non-null text is stored as given, with no check on its content.
     */
    public void setItemDeleted(String itemDeleted)
    {
        if (itemDeleted != null)
            this.itemDeleted = itemDeleted;
    }

    public String getPhotoLocation()
    {
        return photoLocation;
    }

    public void setShoppingListId(long shoppingListId)
    {
        this.shoppingListId = shoppingListId;
    }

    public void setItemUserModified(String itemUserModified)
    {
        if (itemUserModified != null)
            this.itemUserModified = itemUserModified;
    }

    public String getItemTaxable()
    {
        return itemTaxable;
    }

    public void setMerchantId(long merchantId)
    {
        this.merchantId = merchantId;
    }

    public void setItemSetting1(String itemSetting1)
    {
        if (itemSetting1 != null)
            this.itemSetting1 = itemSetting1;
    }

    public String getCustomItem()
    {
        return customItem;
    }

    public void setCardId(long cardId)
    {
        this.cardId = cardId;
    }


    public void setItemSetting2(String itemSetting2)
    {
        if (itemSetting2 != null)
            this.itemSetting2 = itemSetting2;
    }

    public String getItemDeleted()
    {
        return itemDeleted;
    }

    public void setAisleOrderId(long aisleOrderId)
    {
        this.aisleOrderId = aisleOrderId;
    }

    public void setCategoryNm(String categoryNm)
    {
        if (categoryNm != null)
            this.categoryNm = categoryNm;
    }

    public String getItemUserModified()
    {
        return itemUserModified;
    }

    public void setShoppingListWhenUpdated(long shoppingListWhenUpdated)
    {
        this.shoppingListWhenUpdated = shoppingListWhenUpdated;
    }

    /**
     * The unindented assignment is still the body of the if, so null is ignored here as well.
     */
    public void setCustomCategory(String customCategory)
    {
        if (customCategory != null)
        this.customCategory = customCategory;
    }

    public String getItemSetting1()
    {
        return itemSetting1;
    }

    public void setCouponTypeId(long couponTypeId)
    {
        this.couponTypeId = couponTypeId;
    }

    public void setCategoryImageName(String categoryImageName)
    {
        if (categoryImageName != null)
            this.categoryImageName = categoryImageName;
    }

    public String getItemSetting2()
    {
        return itemSetting2;
    }

    public void setShoppingListItemWhenUpdated(long shoppingListItemWhenUpdated)
    {
        this.shoppingListItemWhenUpdated = shoppingListItemWhenUpdated;
    }

    public void setCategoryDeleted(String categoryDeleted)
    {
        if (categoryDeleted != null)
            this.categoryDeleted = categoryDeleted;
    }

    public long getSyncItemId()
    {
        return syncItemId;
    }

    /**
     * Export and import dates are plain longs at indices 56 and 57 and are written back unchanged
     * by toArray.
     */
    public void setLastExportDate(long lastExportDate)
    {
        this.lastExportDate = lastExportDate;
    }

    public void setCategoryUserModified(String categoryUserModified)
    {
        if (categoryUserModified != null)
            this.categoryUserModified = categoryUserModified;
    }

    public long getBrandItemUnitId()
    {
        return brandItemUnitId;
    }

    public void setLastImportDate(long lastImportDate)
    {
        this.lastImportDate = lastImportDate;
    }

    public void setSubCategoryNm(String subCategoryNm)
    {
        if (subCategoryNm != null)
            this.subCategoryNm = subCategoryNm;
    }

    public long getCategoryId()
    {
        return categoryId;
    }

    /**
     * Stores the long at index 66; no range or unit check is made.
     */
    public void setPollInterval(long pollInterval)
    {
        this.pollInterval = pollInterval;
    }

    public void setBranchOpen(String branchOpen)
    {
        if (branchOpen != null)
            this.branchOpen = branchOpen;
    }

    public String getCategoryNm()
    {
        return categoryNm;
    }

    public void setDefaultListId(long defaultListId)
    {
        this.defaultListId = defaultListId;
    }

    public void setCustomSubCategory(String customSubCategory)
    {
        if (customSubCategory != null)
            this.customSubCategory = customSubCategory;
    }

    public String getCustomCategory()
    {
        return customCategory;
    }

    public void setCurrencyId(long currencyId)
    {
        this.currencyId = currencyId;
    }

    public void setSubCategoryUserModified(String subCategoryUserModified)
    {
        if (subCategoryUserModified != null)
            this.subCategoryUserModified = subCategoryUserModified;
    }

    public String getCategoryImageName()
    {
        return categoryImageName;
    }

    public void setItemIdUserSeq(long itemIdUserSeq)
    {
        this.itemIdUserSeq = itemIdUserSeq;
    }

    /**
     * Null is ignored, so the list name keeps its previous value, which starts as the empty
     * string.
     */
    public void setShoppingListName(String shoppingListName)
    {
        if (shoppingListName != null)
            this.shoppingListName = shoppingListName;
    }

    public long getCategorySortOrder()
    {
        return categorySortOrder;
    }

    public void setCategoryIdUserSeq(long categoryIdUserSeq)
    {
        this.categoryIdUserSeq = categoryIdUserSeq;
    }

    public void setListType(String listType)
    {
        if (listType != null)
            this.listType = listType;
    }

    public String getCategoryDeleted()
    {
        return categoryDeleted;
    }

    public void setSubCategoryIdUserSeq(long subCategoryIdUserSeq)
    {
        this.subCategoryIdUserSeq = subCategoryIdUserSeq;
    }

    /**
     * The last setter in the class; like the other guarded text setters, it ignores null.
     */
    public void setExportListEnabled(String exportListEnabled)
    {
        if (exportListEnabled != null)
            this.exportListEnabled = exportListEnabled;
    }

    long aisleId;
    /**
     * Text fields default to "" rather than null, so toArray writes empty text for them and its
     * trailing trim can apply to them.
     */
    String aisleOpen = "";
    long aisleOrderId;
    long aisleOrderIdUserSeq;
    long appId;
    String authorized = "";
    /**
     * Declared here but read and written at index 28, between customSubCategory and defaultListId.
     */
    long dbVersion;
    String barcodeType = "";
    String barcodeValue = "";
    String branchOpen = "";
    long brandItemUnitId;
    long cardId;
    String categoryDeleted = "";
    long categoryId;
    long categoryIdUserSeq;
    String categoryImageExists = "";
    String categoryImageName = "";
    String categoryNm = "";
    long categorySortOrder;
    String categoryUserModified = "";
    long categoryWhenUpdated;
    String checked = "";
    String coupon = "";
    long couponTypeId;
    float couponTypeValue;
    long currencyId;
    String customCategory = "";
    String customItem = "";
    String customSubCategory = "";
    long defaultListId;
    String defaultWeightUnit = "";
    String detectProximity = "";
    String exportErrorComment = "";
    String exportListEnabled = "";
    String fav = "";
    String genericUnitType = "";
    float globalTaxRate;
    String globalTaxable = "";
    String hasPhoto = "";
    String image = "";
    String importErrorComment = "";
    String isGeneric = "";
    String isUpdated = "";
    String itemDeleted = "";
    long itemId;
    long itemIdUserSeq;
    String itemName = "";
    float itemPrice = 0.0f;
    String itemSetting1 = "";
    String itemSetting2 = "";
    float itemSize = 0.0f;
    String itemTaxable = "";
    long itemUnitId = 0;
    /**
     * Defaults to "Quantity" rather than "". fromArray overwrites it from index 53, and toArray
     * writes it back at the same position.
     */
    String itemUnitType = "Quantity";
    String itemUserModified = "";
    long itemWhenUpdated;
    long lastExportDate;
    long lastImportDate;
    String listExportingEnabled = "";
    String listImportingEnabled = "";
    String listType = "";
    long merchantId;
    long merchantIdUserSeq;
    String newSyncUpdate = "";
    String note = "";
    String photoLocation = "";
    long pollInterval;
    long position;
    float quantity;
    String searchDefaultSetting = "";
    String shoppingListDeleted = "";
    long shoppingListId;
    String shoppingListItemDeleted = "";
    float shoppingListItemUnitPrice;
    long shoppingListItemWhenUpdated;
    String shoppingListName = "";
    long shoppingListWhenUpdated;
    float specialTaxRate;
    long subCategoryId;
    long subCategoryIdUserSeq;
    String subCategoryNm = "";
    long subCategorySortOrder;
    String subCategoryUserModified = "";
    long subCategoryWhenUpdated;
    String syncEnabled = "";
    long syncItemId;
    String syncList = "";
    String syncUserId = "";
    String userLocation = "";


    /**
     * Starts as "", but setBackupType can replace it with null.
     */
    String backupType = "";
    /**
     * Index 90; being numeric, its text is never empty, so toArray never trims past it.
     */
    long syncListId;
    /**
     * No initializer, so this is null on a new record, unlike the other text fields.
     */
    String acceptTerms;

    /**
     * Also starts as null; it is index 92, the last column fromArray requires.
     */
    String version;
    /**
     * Defaults to "N" and keeps that value when fromArray receives only 93 values.
     */
    String showWhatsNewScreen = "N";
}
