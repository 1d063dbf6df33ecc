/*
 * Holds one grocery item's values in memory: ids, name, note, two timestamps, barcode, merchant,
 * unit type, image name, category, photo location, sort order and an optional Bitmap. Each value
 * is set and read on its own, with no checks and no state shared with other objects. getUnitType
 * is the only accessor that substitutes a value instead of returning what was stored.
 */
package com.ixnonix.model;

import android.graphics.Bitmap;

public class GroceryItem {
	private long itemId;
	/**
	 * Package-private, unlike the other fields, and null until setImage is called; the item holds
	 * the Bitmap object it was given by reference.
	 */
	Bitmap image=null;
	private String name;
	private long whenUpdated;
	private String note;
	private long whenCreated;
	private String barcodeValue;
	private String merchantName;
	private String unitType;
	private String imageName;
	private String category;
	private String photoLocation;
	
	private int sortOrder;
	
	public long getItemId() {
		return itemId;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	
	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	
	public String getName() {
		return name;
	}
	public void setWhenUpdated(long w) {
		this.whenUpdated = w;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public void setWhenCreated(long w) {
		this.whenCreated = w;
	}

	

	public void setBarcodeValue(String barcodeValue) {
		this.barcodeValue = barcodeValue;
	}

	public String getBarcodeValue() {
		return barcodeValue;
	}

	
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	/**
	 * Falls back to "Generic" without writing it to the field, so the stored value stays null and
	 * a later setUnitType(null) brings the fallback back.
	 */
	public String getUnitType() {
		if (unitType==null) {
			
			return "Generic";
		} else {
			return this.unitType;
		}
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}
	public long getWhenUpdated() { return this.whenUpdated; }


	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return this.imageName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	
	public long getWhenCreated() {
		return this.whenCreated;
	}
	

	public void setPhotoLocation(String photoLocation) {
		this.photoLocation = photoLocation;
	}

	
	public String getCategory() {
		return this.category;
	}

	public String getPhotoLocation() {
		return this.photoLocation;
	}
	
	public Bitmap getImage() {
		return image;
	}

	public int getSortOrder() {
		return sortOrder;
	}
	
	
	
}
