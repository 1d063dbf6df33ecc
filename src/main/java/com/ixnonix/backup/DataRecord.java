package com.ixnonix.backup;

/**
 * Plain holder tied to the ItemDao given at construction, which cannot change. enabled starts
 * false; other fields keep Java defaults (0, 0L, null) until set.
 */
class DataRecord {
	
	float rate;
	long stamp;
	String detail;
	float amount;
	String label;
	String symbol;
	boolean enabled;
	final ItemDao owner;

	DataRecord(final ItemDao repo) {
		super();
		owner = repo;
		enabled = false;
	}

	/**
	 * @return the rate
	 */
	public float getRate() {
		return rate;
	}

	/**
	 * @param rate the rate to set
	 */
	public void setRate(final float rate) {
		this.rate = rate;
	}

	/**
	 * @param stamp the stamp to set
	 */
	public void setStamp(final long stamp) {
		this.stamp = stamp;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(final String label) {
		this.label = label;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param amount the amount to set
	 */
	public void setAmount(final float amount) {
		this.amount = amount;
	}

	/**
	 * @param symbol the symbol to set
	 */
	public void setSymbol(final String symbol) {
		this.symbol = symbol;
	}

	/**
	 * @return the stamp
	 */
	public long getStamp() {
		return stamp;
	}

	/**
	 * @param detail the detail to set
	 */
	public void setDetail(final String detail) {
		this.detail = detail;
	}

	/**
	 * @return the amount
	 */
	public float getAmount() {
		return amount;
	}

	/**
	 * @return the symbol
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

}
