/*
 * Stand-in for the Google Shopping Search API client's Inventory model (one offer's price and
 * availability), under the name the app was built against.
 */
package com.google.a.a.a.a.a;

public class e {

	private String channel;
	private String currency;
	private float price;
	private String availability;

	public void a(String channel) {
		this.channel = channel;
	}

	public void b(String currency) {
		this.currency = currency;
	}

	public void a(float price) {
		this.price = price;
	}

	public void c(String availability) {
		this.availability = availability;
	}

	public float b() {
		return price;
	}

	public String a() {
		return channel;
	}

	public String c() {
		return currency;
	}

	public String d() {
		return availability;
	}
}
