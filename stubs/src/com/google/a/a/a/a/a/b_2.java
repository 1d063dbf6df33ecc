/*
 * Stand-in for the Google Shopping Search API client's Author model (the seller of an offer),
 * under the name the app was built against.
 */
package com.google.a.a.a.a.a;

public class b_2 {

	private String accountId;
	private String name;

	public void a(String accountId) {
		this.accountId = accountId;
	}

	public void b(String name) {
		this.name = name;
	}

	public String a() {
		return name;
	}
}
