/*
 * Holds one line's id, name, note, code, unit, quantity and status, plus two long values named
 * createdAt and updatedAt. The history accessors at the end read the same fields under other
 * names: getCategoryId returns createdAt and getSubCategoryName returns code. A value set with
 * setCreatedAt is therefore what getCategoryId returns.
 */
package com.ixnonix.model;

public class ReceiptLine {
	
	private long id;
	private String name;
	private long createdAt;
	private String note;
	private long updatedAt;
	private String code;
	private String unit;
	private long quantity;
	private String status;
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public long getCreatedAt() {
		return createdAt;
	}
	
	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getNote() {
		return note;
	}
	
	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public long getUpdatedAt() {
		return updatedAt;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getCode() {
		return code;
	}
	public String getUnit() {
		return unit;
	}
	public long getQuantity() {
		return quantity;
	}
	public String getStatus() {
		// Null becomes "N" here, and getFavorite reads through this getter, so setFavorite(null)
		// makes both return "N".
		return status ==null? "N":status;
	}
	
	
	// History names over the fields filled by ShoppingListDAO.getRecentItems.
	public long getItemId() {
		return id;
	}
	public String getItemName() {
		return name;
	}
	public long getCategoryId() {
		return createdAt;
	}
	public String getSubCategoryName() {
		return code;
	}
	public String getFavorite() {
		return getStatus();
	}
	public void setFavorite(String favorite) {
		this.status = favorite;
	}
	
}
