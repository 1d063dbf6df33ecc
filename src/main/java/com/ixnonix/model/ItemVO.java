/*
 * Holds one item's ids, names, prices and Y/N flags as a mutable bean. Most string setters turn
 * null into "N", and setAveragePrice and setUnitPrice also overwrite the current price when given
 * a non-zero value. The alias block at the end stores its values in fields whose own getters have
 * other names. For example, a value written by setQuantity is read back with getUnitMultiplier or
 * getQuantity.
 */
package com.ixnonix.model;

public class ItemVO {

	long id;
	String name;
	long categoryId;
	String categoryName;
	long merchantId;
	String merchantName;
	/**
	 * Defaults to "N", and getBarcode maps a stored null back to "N", so that getter does not
	 * return null.
	 */
	String barcode = "N";
	boolean selected = false;
	String notes = "N";
	float price = 0.00f;
	String coupon = "N";
	String taxable = "N";
	String unitName = "N";
	String couponCode = "N";
	String favorite = "N";
	String description = "";
	String iconName = "";
	/**
	 * Starts at 1 and also serves as the quantity through getQuantity and setQuantity.
	 */
	float unitMultiplier = 1.00f;
	String subCategoryName = "";
	float averagePrice = 0.00f;
	String imageUrl = "";
	String hasIcon = "N";
	
	public ItemVO() {
		
	}
	
	public long getCategoryId() {
		return categoryId;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setUnitMultiplier(float unitMultiplier) {
		this.unitMultiplier = unitMultiplier;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNotes(String notes) {
		// Null becomes "N", so getNotes and getIsInList, which share this field, do not return
		// null.
		if (notes == null ) {
			this.notes = "N";
		} else {
			this.notes = notes;
		}
		 
	}

	public long getId() {
		return id;
	}

	// a non-zero average price also becomes the current price
	public void setAveragePrice(float averagePrice) {
		this.averagePrice = averagePrice;
		
		// For example, setAveragePrice(2.5f) sets both fields to 2.5, while setAveragePrice(0f)
		// keeps the previous price and only zeroes averagePrice.
		if (this.averagePrice != 0.00f) {
			this.price = averagePrice;
		}
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getNotes() {
		return notes;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getBarcode() {
		return barcode == null? "N":barcode;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public long getMerchantId() {
		return merchantId;
	}

	public void setTaxable(String taxable) {
		// Null becomes "N". setCouponCode and setFavorite use the same rule, and setHasBarcode and
		// setHasPhoto call those two.
		if ( taxable == null ) {
			this.taxable = "N";
		} else {
			this.taxable = taxable;
		}
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setCouponCode(String couponCode) {
		if ( couponCode == null ) {
			this.couponCode = "N";
		} else {
			this.couponCode = couponCode;
		}
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public float getUnitMultiplier() {
		return unitMultiplier;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}


	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setFavorite(String favorite) {
		if ( favorite == null ) {
			this.favorite = "N";
		} else {
			this.favorite = favorite;
		}
	}

	public String getDescription() {
		return description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getIconName() {
		return iconName;
	}

	public void setHasIcon(String hasIcon) {
		this.hasIcon = hasIcon;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getHasIcon() {
		return hasIcon;
	}

	public boolean isSelected() {
		return selected;
	}
	

	// The names ItemDao and the item screens use for the fields above: the sub-category id is
	// held in merchantId, the in-list flag in notes, the quantity in unitMultiplier, the barcode in
	// iconName, the has-barcode flag in couponCode, the has-photo flag in favorite, the note in
	// imageUrl; the checked flag of a barcode look-up in unitName.
	public long getItemId() {
		return id;
	}
	public void setItemId(long itemId) {
		this.id = itemId;
	}
	public String getItemName() {
		return name;
	}
	public void setItemName(String itemName) {
		this.name = itemName;
	}
	public long getSubCategoryId() {
		return merchantId;
	}
	public void setSubCategoryId(long subCategoryId) {
		this.merchantId = subCategoryId;
	}
	public String getIsInList() {
		return notes;
	}
	public void setInList(String inList) {
		setNotes(inList);
	}
	public float getQuantity() {
		return unitMultiplier;
	}
	public void setQuantity(float quantity) {
		this.unitMultiplier = quantity;
	}
	public void setUnitPrice(float unitPrice) {
		// Routes through setAveragePrice, so a unit price of 0 leaves the current price untouched.
		setAveragePrice(unitPrice);
	}
	public void setBarcodeValue(String barcodeValue) {
		this.iconName = barcodeValue;
	}
	public void setBarcodeType(String barcodeType) {
		// Shares description with setBranchOpen, so whichever of the two runs last decides what
		// getDescription returns.
		this.description = barcodeType;
	}
	public void setHasBarcode(String hasBarcode) {
		setCouponCode(hasBarcode);
	}
	public void setHasPhoto(String hasPhoto) {
		setFavorite(hasPhoto);
	}
	public void setNote(String note) {
		// Stored unchanged in imageUrl, so getImageUrl returns the note.
		this.imageUrl = note;
	}
	public void setMultipleInList(boolean multipleInList) {
		// Stored in selected, so isSelected reports it.
		this.selected = multipleInList;
	}
	public void setChecked(String checked) {
		// Stored unchanged in unitName, so getUnitName returns null if null is passed.
		this.unitName = checked;
	}
	public void setBranchOpen(String branchOpen) {
		this.description = branchOpen;
	}
}
