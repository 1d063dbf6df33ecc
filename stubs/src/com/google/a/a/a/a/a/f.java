/*
 * Stand-in for the Google Shopping Search API client's Item model (one search result holding a
 * product), under the name the app was built against.
 */
package com.google.a.a.a.a.a;

public class f {

	private g product;

	public void a(g product) {
		this.product = product;
	}

	public g a() {
		return product;
	}
}
