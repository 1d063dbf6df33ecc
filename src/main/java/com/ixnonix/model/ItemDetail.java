/*
 * Holds one item's editable details as a mutable bean, with flags kept as Y/N strings and sizes
 * and prices as floats. A second block of accessors, from getItemId down, reads and writes the
 * same fields under other names: getCategoryId returns sortOrder, getSubCategoryName returns
 * description, getTaxable returns aisle and getCouponValue returns volume. A value written through
 * one name is therefore read back through its pair. Setters for aisle, department, storage,
 * inStock, active, refrigerated and brand replace null with "N" or "", and the pack getters
 * replace zero with 1, so both naming sets share those rules.
 */
package com.ixnonix.model;

public class ItemDetail {

    long id;
    String label;
    long sortOrder;
    String category;
    long groupId;
    String barcode;
    String description;
    /**
     * Defaults to "Y", but setActive(null) and setGeneric(null) store "N", so a null input reads
     * as not active rather than as the default.
     */
    String active = "Y";
    String kind = "N";
    /**
     * Defaults to 1. getPackSize turns a stored zero into 1 and keeps it, so setPackSize(0)
     * followed by getPackSize() or getItemSize() returns 1.
     */
    float packSize = 1;
    long packCount = 1;
    String unit = "ea";
    String hidden = "N";
    float cost = 0.0f;
    String aisle = "N";
    String department = "N";
    String storage = "N";
    float volume = 0.0f;
    float weight = 0.0f;
    String notes = "";
    String brand = "";
    String imageUrl = "";
    /**
     * Holds the value written by setItemUnitId and read by getItemUnitId; no other accessor in
     * this class touches it.
     */
    long version = 0;
    String inStock = "N";
    float quantity = 1;
    float price = 0.00f;
    String perishable = "N";
    String refrigerated = "N";
    /**
     * Null until set; getExpiryDate returns "" in its place, so callers get an empty string rather
     * than null.
     */
    String expiryDate = null;

    public long getId() {
        return id;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getCategory() {
        return category;
    }

    public void setPackSize(float packSize) {
        this.packSize = packSize;
    }

    public void setPackCount(long packCount) {
        this.packCount = packCount;
    }

    public void setAisle(String aisle) {
        // Null becomes "N". setTaxable goes through here, so both names store the same value under
        // the same rule.
        this.aisle = aisle == null ? "N" : aisle;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setDepartment(String department) {
        this.department = department == null ? "N" : department;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setStorage(String storage) {
        this.storage = storage == null ? "N" : storage;
    }

    public float getCost() {
        return cost;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAisle() {
        return aisle;
    }

    public void setBrand(String brand) {
        // Null becomes an empty string, matching the "" default, so getBrand and getBarcodeType do
        // not return null.
        if (brand == null) {
            this.brand = "";
        } else {
            this.brand = brand;
        }
    }

    public String getDepartment() {
        return department;
    }

    public void setImageUrl(String imageUrl) {
        // Stores the value unchanged, including the literal text "null"; only the getter maps that
        // text to null.
        this.imageUrl = imageUrl;
    }

    public String getStorage() {
        return storage;
    }

    public void setInStock(String inStock) {
        this.inStock = inStock == null ? "N" : inStock;
    }

    public String getNotes() {
        return notes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBrand() {
        return brand;
    }

    public void setPerishable(String perishable) {
        // Unlike setRefrigerated, this stores a null as is, so getPerishable and getHasPhoto can
        // return null.
        this.perishable = perishable;
    }

    // the literal text "null" is treated as no image
    public String getImageUrl() {
        return imageUrl != null && imageUrl.equalsIgnoreCase("null") ? null : imageUrl;
    }

    public void setRefrigerated(String refrigerated) {
        if (refrigerated == null) {
            this.refrigerated = "N";
        } else {
            this.refrigerated = refrigerated;
        }
    }

    public String getInStock() {
        return inStock;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public float getPrice() {
        return price;
    }

    public void setActive(String active) {
        if (active == null) {
            this.active = "N";
        } else {
            this.active = active;
        }
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getQuantity() {
        return quantity;
    }

    public float getWeight() {
        return weight;
    }

    public float getVolume() {
        return volume;
    }

    public String getPerishable() {
        return perishable;
    }

    public String getRefrigerated() {
        return refrigerated;
    }

    public String getExpiryDate() {
        return expiryDate == null ? "" : expiryDate;
    }

    public float getPackSize() {
        if (packSize == 0) {
            // Writing 1 back means the fix-up persists in the field, not just in the returned
            // value.
            packSize = 1;
        }
        return packSize;
    }

    public long getPackCount() {
        if (packCount == 0) {
            // Same zero-to-1 rule as packSize. getCouponTypeId reads through here, so
            // setCouponTypeId(0) then getCouponTypeId() returns 1.
            packCount = 1;
        }
        return packCount;
    }

    // The names the DAO and the editor use for the fields above.

    public long getItemId() {
        return id;
    }

    public void setItemId(long itemId) {
        this.id = itemId;
    }

    public String getItemName() {
        return label;
    }

    public void setItemName(String itemName) {
        this.label = itemName;
    }

    public long getCategoryId() {
        return sortOrder;
    }

    public void setCategoryId(long categoryId) {
        this.sortOrder = categoryId;
    }

    public long getSubCategoryId() {
        return groupId;
    }

    public void setSubCategoryId(long subCategoryId) {
        this.groupId = subCategoryId;
    }

    public String getCategoryName() {
        return category;
    }

    public void setCategoryName(String categoryName) {
        this.category = categoryName;
    }

    public String getSubCategoryName() {
        return description;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.description = subCategoryName;
    }

    public float getItemSize() {
        // Goes through getPackSize rather than the field, so the zero-to-1 rule applies;
        // setItemSize writes the field directly.
        return getPackSize();
    }

    public void setItemSize(float itemSize) {
        this.packSize = itemSize;
    }

    public long getItemUnitId() {
        return version;
    }

    public void setItemUnitId(long itemUnitId) {
        this.version = itemUnitId;
    }

    public void setItemUnitName(String itemUnitName) {
        this.unit = itemUnitName;
    }

    public String getTaxable() {
        return aisle;
    }

    public void setTaxable(String taxable) {
        // Delegates to setAisle, so a null taxable value is stored as "N", the same as the field's
        // default.
        setAisle(taxable);
    }

    public String getTaxable2() {
        return department;
    }

    public void setTaxable2(String taxable2) {
        setDepartment(taxable2);
    }

    public String getTaxable3() {
        return storage;
    }

    public void setTaxable3(String taxable3) {
        setStorage(taxable3);
    }

    public String getFavorite() {
        return inStock;
    }

    public void setFavorite(String favorite) {
        setInStock(favorite);
    }

    public String getHasPhoto() {
        return perishable;
    }

    public void setHasPhoto(String hasPhoto) {
        this.perishable = hasPhoto;
    }

    public String getPhotoLocation() {
        // Reads through getImageUrl, so a stored "null" text comes back as null; setPhotoLocation
        // writes the raw field.
        return getImageUrl();
    }

    public void setPhotoLocation(String photoLocation) {
        this.imageUrl = photoLocation;
    }

    public String getGeneric() {
        return active;
    }

    public void setGeneric(String generic) {
        setActive(generic);
    }

    public float getListPrice() {
        return cost;
    }

    public void setListPrice(float listPrice) {
        this.cost = listPrice;
    }

    public String getCoupon() {
        return refrigerated;
    }

    public void setCoupon(String coupon) {
        // Delegates to setRefrigerated, so a null coupon is stored as "N".
        setRefrigerated(coupon);
    }

    public long getCouponTypeId() {
        return getPackCount();
    }

    public void setCouponTypeId(long couponTypeId) {
        this.packCount = couponTypeId;
    }

    public float getCouponValue() {
        return volume;
    }

    public void setCouponValue(float couponValue) {
        this.volume = couponValue;
    }

    public String getBarcodeType() {
        return brand;
    }

    public void setBarcodeType(String barcodeType) {
        setBrand(barcodeType);
    }

    public void setIsInList(String isInList) {
        // Stores the in-list flag in kind, so getKind returns what is set here.
        this.kind = isInList;
    }

    // The barcode image the editor draws for the item; RemoveBarcodeClickListener clears it.
    private Object barcodeImage;

    public void setBarcodeImage(Object barcodeImage) {
        this.barcodeImage = barcodeImage;
    }
}
