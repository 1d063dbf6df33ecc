/*
 * Stand-in for the Google Shopping Search API client's Thumbnail model, under the name the app
 * was built against.
 */
package com.google.a.a.a.a.a;

public class h {

	private int width;
	private int height;
	private String link;

	public void a(int width) {
		this.width = width;
	}

	public void b(int height) {
		this.height = height;
	}

	public void a(String link) {
		this.link = link;
	}

	public String a() {
		return link;
	}
}
