/*
 * Holds a sync entry's id, name, last-updated number and a text flag that defaults to "N". Alias
 * methods let the same object serve as a sub-category by reading and writing those same three
 * fields.
 */
package com.ixnonix.model;

public class SyncRecord {
	private long syncId;
	private String name;
	private long lastUpdated;
	private String updatedFlag = "N";
	
	public long getSyncId() {
		return syncId;
	}
	public void setSyncId(long syncid) {
		this.syncId = syncid;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	public void setLastUpdated(long lastupdated) {
		this.lastUpdated = lastupdated;
	}
	/**
	 * A null flag is stored as "N", so getUpdatedFlag and getBranchOpen never return null.
	 */
	public void setUpdatedFlag(String updflag) {
		if (updflag==null) {
			this.updatedFlag = "N";
		} else {
		this.updatedFlag = updflag;
		}
	}
	public long getLastUpdated() {
		return this.lastUpdated;
	}
	public String getUpdatedFlag() {
		return this.updatedFlag;
	}
	
	// A sub-category: its id, its category's id and its open flag under the names its callers use.
	public long getId() {
		return syncId;
	}
	public void setId(long id) {
		this.syncId = id;
	}
	/**
	 * Reads lastUpdated, so setCategoryId(7) makes getLastUpdated return 7 and setLastUpdated
	 * overwrites the category id.
	 */
	public long getCategoryId() {
		return lastUpdated;
	}
	public void setCategoryId(long categoryId) {
		this.lastUpdated = categoryId;
	}
	public String getBranchOpen() {
		return getUpdatedFlag();
	}
	public void setBranchOpen(String branchOpen) {
		setUpdatedFlag(branchOpen);
	}
}
