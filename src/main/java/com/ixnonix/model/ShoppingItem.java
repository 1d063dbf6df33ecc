/*
 * Holds one shopping-list entry: the item, its category and sub-category, price fields, quantity,
 * coupon and barcode data, Y/N flags and an optional icon Bitmap. Several getters and setters
 * normalise values as they pass: null or the text "null" becomes "N", "Y" or "", a zero weight
 * becomes 1, and getUnitPrice falls back to price. The price setters interact, because
 * setLastPrice overwrites price and getUnitPrice copies price into unitPrice. The order of these
 * calls therefore affects the values read.
 */
package com.ixnonix.model;

import android.graphics.Bitmap;

public class ShoppingItem {

	/**
	 * Splitting on '#' gives 29 names in this order, so ShoppingListId is index 0, ItemId is index
	 * 2 and UnitId first appears at index 18.
	 */
	public static final String[] COLUMN_NAMES = "ShoppingListId#ShopingListName#ItemId#ItemName#Price#CategoryId#CategoryName#Checked#Quantity#Notes#SubCategoryId#SubCategoryName#Custom#BarcodeTxt#BarcodeType#Coupon#CouponType#CouponValue#UnitId#TimeStamp#MerchantId#MerchantName#Deleted#Favorite#IsInCart#Taxable#HasIcon#ShoppingListType#UnitId"
			.split("#");
	
	/**
	 * Starts at 1, so an entry whose list id is never set reports 1.
	 */
	long shoppingListId = 1;
	String shoppingListName;
	long itemId;
	String itemName;
	String itemType = "Generic";
	float price = 0.00f;
	long categoryId;
	String categoryName;
	String checked = "N";
	long quantity;
	float unitMultiplier = 1.00f;
	float unitPrice = 0.00f;
	String notes = "";
	long subCategoryId;
	String deleted = "N";
	String enabled = "Y";
	String favorite = "N";
	String hasIcon = "N";
	String isInCart = "N";
	long merchantId;
	String merchantName;
	long unitId = 1;
	String unitName = "N";
	long timeStamp;
	String barcode;
	String barcodeType;
	String coupon = "N";
	String couponCode;
	float couponValue;
	String couponType;
	String subCategoryName = null;		
	String customText;
	String custom = "N";
	String nonCustom = "N";
	/**
	 * Starts as "Y"; getTaxable reports "Y" for anything other than "N" in either case, including
	 * null.
	 */
	String taxable = "Y";
	String ordered = "Y";
	float lastPrice = 0.00f;
	float unitCost = 0.00f;
	float weight = 0.00f;
	String description = "";

	String iconName = null;
	boolean selected = false;
	/**
	 * Set and read as is; hasIcon is a separate flag that setIcon does not change.
	 */
	Bitmap icon = null;
	
	public ShoppingItem() {
		
	}
	
	public String getDescription() {
		return description;
	}

	public String getIconName() {
		return iconName;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getChecked() {
		return checked;
	}

	
	
	
	
	public void setPrice(float price) {
		this.price = price;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setCouponValue(float couponValue) {
		this.couponValue = couponValue;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setUnitMultiplier(float multiplier) {
		this.unitMultiplier = multiplier;
	}

	public void setSubCategoryId(long subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public void setShoppingListName(String shoppingListName) {
		this.shoppingListName = shoppingListName;
	}

	public long getMerchantId() {
		return merchantId;
	}

	public void setUnitPrice(float unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getShoppingListName() {
		return shoppingListName;
	}

	// a non-zero last price also becomes the current price
	public void setLastPrice(float price) {
		this.lastPrice = price;
		// For example, setLastPrice(4.2f) sets both lastPrice and price to 4.2, while
		// setLastPrice(0f) zeroes lastPrice and leaves price as it was.
		if (this.lastPrice != 0.00f) {
			this.price = lastPrice;
		}
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public long getSubCategoryId() {
		return subCategoryId;
	}

	public void setUnitCost(float unitCost) {
		this.unitCost = unitCost;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setWeight(float weight) {
		// A zero weight is stored as 1, so setWeight(0f) then getWeight() returns 1.0. The field
		// itself starts at 0 until a setter runs.
		if (weight == 0.00f) {
			this.weight = 1.00f;
		} else {
			this.weight = weight;
		}
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setSubCategoryName(String subCategoryName) {
		// Only the exact text "null", in any case, becomes ""; a real null is stored as null.
		if (subCategoryName != null && subCategoryName.equalsIgnoreCase("null")) {
			this.subCategoryName = "";
		} else {
			this.subCategoryName = subCategoryName;
		}
	}

	public String getNotes() {
		return notes;
	}

	public void setShoppingListId(long shoppingListId) {
		this.shoppingListId = shoppingListId;
	}

	public void setCouponType(String couponType) {
		// Same rule as setSubCategoryName: the text "null" becomes "" while a real null stays
		// null.
		if (couponType != null && couponType.equalsIgnoreCase("null")) {
			this.couponType = "";	
		} else {
			this.couponType = couponType;
		}
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getEnabled() {
		// Null reads as "Y", matching the field's default.
		return enabled ==null? "Y":enabled;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getFavorite() {
		return favorite ==null? "N":favorite;
	}

	public void setHasIcon(String icon) {
		this.hasIcon = icon;
	}

	public String getHasIcon() {
		return hasIcon ==null? "N":hasIcon;
	}

	public void setIsInCart(String inCart) {
		// Both null and the empty string become "N"; a blank made of spaces is kept as is.
		if (inCart == null || inCart.equalsIgnoreCase("")) {
			this.isInCart = "N";
		} else {
			this.isInCart = inCart;	
		}
	}

	public String getIsInCart() {
		return isInCart ==null? "N":isInCart;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public long getItemId() {
		return itemId;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setCustomText(String customText) {
		this.customText = customText;
	}

	public float getCouponValue() {
		return couponValue;
	}

	// nonCustom is kept as the inverse of custom
	public void setCustom(String custom) {
		this.custom = custom;
		// For example, "y" sets nonCustom to "N" and "N" sets it to "Y". Null or any other text
		// leaves nonCustom at its previous value.
		if (custom != null ) {
			if (custom.equalsIgnoreCase("Y")) {
				this.nonCustom = "N";
			} else if (custom.equalsIgnoreCase("N")) {
				this.nonCustom = "Y";
			}
		}
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public long getShoppingListId() {
		return shoppingListId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		if (unitName == null) {
			// Null becomes "N", the field's default.
			this.unitName = "N";
		} else {
			this.unitName = unitName;
		}
	}

	public String getTaxable() {
		// Only "N" in either case yields "N"; null, "Y" or any other text yields "Y".
		return taxable != null && taxable.equalsIgnoreCase("N") ? "N" : "Y";
	}

	public void setTaxable(String taxable) {
		this.taxable = taxable;
	}

	public float getUnitMultiplier() {
		return unitMultiplier;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	// falls back to the price when no unit price is set
	public float getUnitPrice() {
		// For example, with unitPrice 0 and price 3.5 this stores and returns 3.5. Once stored, a
		// later setPrice no longer changes the unit price. With price 0 or below, 0 is returned.
		if (this.unitPrice == 0.00f && this.price > 0) {
			this.unitPrice = this.price;
		}
		return unitPrice;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public float getUnitCost() {
		return this.unitCost;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}


	public Bitmap getIcon() {
		return icon;
	}

	public float getWeight() {
		return weight;
	}

}
