/*
 * Holds one row id with a description, type and value as plain strings; each setter stores
 * whatever it gets, including null, and nothing ties the four values together.
 */
package com.ixnonix.model;

public class KeyValueEntry {

	private long rowId;
	private String description;
	private String type;
	private String value;

	public long getRowId() {
		return rowId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public String getDescription() {
		return this.description;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
		
	}

	public String getValue() {
		return value;
	}
}
