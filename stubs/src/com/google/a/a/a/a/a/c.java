/*
 * Stand-in for the Google Shopping Search API client's Products feed (one search reply), under the
 * name the app was built against. Besides the counts and links it hands the result screen the
 * distinct product names, descriptions and photos, and one price entry per offer.
 */
package com.google.a.a.a.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {

	private int totalItems;
	private int currentItemCount;
	private String selfLink;
	private String nextLink;
	private List<f> items = new ArrayList<f>();

	public void a(int totalItems) {
		this.totalItems = totalItems;
	}

	public void b(int currentItemCount) {
		this.currentItemCount = currentItemCount;
	}

	public void b(String selfLink) {
		this.selfLink = selfLink;
	}

	public void a(String nextLink) {
		this.nextLink = nextLink;
	}

	public void a(f item) {
		items.add(item);
	}

	public int a() {
		return totalItems;
	}

	/** The products' names, each once. */
	public List b() {
		List names = new ArrayList();
		for (f item : items) {
			addOnce(names, item.a() == null ? null : item.a().i());
		}
		return names;
	}

	/** The products' descriptions, each once. */
	public List c() {
		List descriptions = new ArrayList();
		for (f item : items) {
			addOnce(descriptions, item.a() == null ? null : item.a().e());
		}
		return descriptions;
	}

	/** The products' photos, each once, as maps holding the link under "image". */
	public List d() {
		List links = new ArrayList();
		for (f item : items) {
			if (item.a() != null) {
				for (d image : item.a().d()) {
					addOnce(links, image.a());
				}
			}
		}
		List photos = new ArrayList();
		for (Object link : links) {
			Map photo = new HashMap();
			photo.put("image", link);
			photos.add(photo);
		}
		return photos;
	}

	/** One price entry for each offer of each product. */
	public List e() {
		List prices = new ArrayList();
		for (f item : items) {
			g product = item.a();
			if (product == null) {
				continue;
			}
			String seller = product.a() == null ? "" : product.a().a();
			for (e inventory : product.b()) {
				prices.add(new a_2(inventory.b(), inventory.c(), seller, inventory.d(), inventory.a(), product.g()));
			}
		}
		return prices;
	}

	private static void addOnce(List values, String value) {
		if (value != null && value.trim().length() > 0 && !values.contains(value)) {
			values.add(value);
		}
	}
}
