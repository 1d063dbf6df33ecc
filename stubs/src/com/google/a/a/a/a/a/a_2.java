/*
 * Stand-in for one retailer price of a search result (a seller's offer), under the name the app
 * was built against: price, currency, seller, availability, channel and the offer's page.
 */
package com.google.a.a.a.a.a;

public class a_2 {

	private final float price;
	private final String currency;
	private final String seller;
	private final String availability;
	private final String channel;
	private final String link;

	a_2(float price, String currency, String seller, String availability, String channel, String link) {
		this.price = price;
		this.currency = currency;
		this.seller = seller;
		this.availability = availability;
		this.channel = channel;
		this.link = link;
	}

	public float a() {
		return price;
	}

	public String b() {
		return currency;
	}

	public String c() {
		return seller;
	}

	public String d() {
		return availability;
	}

	public String e() {
		return channel;
	}

	public String f() {
		return link;
	}
}
