/*
 * Holds a count with minimum, maximum, average and total prices, all as set by the caller. Nothing
 * here derives one value from another, so avgPrice need not equal totalPrice divided by count.
 */
package com.ixnonix.model;

public class PriceStats {

	int count;
	float minPrice;
	float maxPrice;
	float avgPrice;
	
	float totalPrice;
	
	public int getCount() {
		return count;
	}
	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public float getMinPrice() {
		return minPrice;
	}
	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}
	public float getMaxPrice() {
		return maxPrice;
	}
	public void setAvgPrice(float avgPrice) {
		this.avgPrice = avgPrice;
	}
	public float getAvgPrice() {
		return avgPrice;
	}
	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}
	public float getTotalPrice() {
		return totalPrice;
	}
	
}
