/*
 * Holds one display option's id, label, position, color code and Y/N flags for visibility and
 * archiving. getName/setName and getSortOrder/setSortOrder read and write the same label and
 * position fields, so a value set under either name is read back under the other.
 */
package com.ixnonix.model;

public class DisplayOption {

	private long id;
	private String label;
	private long position;
	/**
	 * Starts as "Y", and getVisible also rewrites a null or blank value to "Y". For example,
	 * setVisible("  ") then getVisible() returns "Y" and keeps it in the field.
	 */
	private String visible = "Y";
	private String colorCode;
	private String archived = "N";
	
	public long getId() {
		return id;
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
	
	public void setPosition(long position) {
		this.position = position;
	}
	
	public void setVisible(String visible) {
		this.visible = visible;
	}
	
	public long getPosition() {
		return position;
	}
	
	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
	
	// an empty value counts as visible
	public String getVisible() {
		if (visible == null || visible.trim().equalsIgnoreCase("")) {
			visible = "Y";
		}
		return visible;
	}
	
	public void setArchived(String archived) {
		this.archived = archived;
	}
	
	public String getColorCode() {
		return colorCode;
	}
	
	public String getArchived() {
		return archived;
	}
	

	// An aisle's name and sort order under the names ItemDao and the aisle screens use.
	public String getName() {
		return label;
	}

	public void setName(String name) {
		this.label = name;
	}

	public long getSortOrder() {
		return position;
	}

	public void setSortOrder(long sortOrder) {
		this.position = sortOrder;
	}
}
