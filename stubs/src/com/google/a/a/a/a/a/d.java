/*
 * Stand-in for the Google Shopping Search API client's Image model (a product photo and its
 * thumbnails), under the name the app was built against.
 */
package com.google.a.a.a.a.a;

import java.util.ArrayList;
import java.util.List;

public class d {

	private String link;
	private List<h> thumbnails = new ArrayList<h>();

	public void a(String link) {
		this.link = link;
	}

	public void a(h thumbnail) {
		thumbnails.add(thumbnail);
	}

	/** The link to show: the first thumbnail's, else the photo's own. */
	public String a() {
		for (h thumbnail : thumbnails) {
			if (thumbnail.a() != null) {
				return thumbnail.a();
			}
		}
		return link;
	}
}
