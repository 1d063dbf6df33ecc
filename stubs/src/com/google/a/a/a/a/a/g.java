/*
 * Stand-in for the Google Shopping Search API client's Product model, under the name the app was
 * built against.
 */
package com.google.a.a.a.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Getters exist only for link, country, title, description, author, photos and offers; the client
 * library's Product also returns its times, language, brand and condition.
 */
public class g {

	private String creationTime;
	private String modificationTime;
	private String country;
	private String language;
	private String title;
	private String description;
	private String link;
	private String brand;
	private String condition;
	private b_2 author;
	private List<d> images = new ArrayList<d>();
	private List<e> inventories = new ArrayList<e>();

	public void d(String creationTime) {
		this.creationTime = creationTime;
	}

	public void h(String modificationTime) {
		this.modificationTime = modificationTime;
	}

	public void c(String country) {
		this.country = country;
	}

	public void f(String language) {
		this.language = language;
	}

	public void i(String title) {
		this.title = title;
	}

	public void e(String description) {
		this.description = description;
	}

	public void g(String link) {
		this.link = link;
	}

	public void a(String brand) {
		this.brand = brand;
	}

	public void b(String condition) {
		this.condition = condition;
	}

	public void a(d image) {
		images.add(image);
	}

	public void a(b_2 author) {
		this.author = author;
	}

	public void a(e inventory) {
		inventories.add(inventory);
	}

	/** The offer's page. */
	public String g() {
		return link;
	}

	public String c() {
		return country;
	}

	public String i() {
		return title;
	}

	public String e() {
		return description;
	}

	public b_2 a() {
		return author;
	}

	public List<d> d() {
		return images;
	}

	public List<e> b() {
		return inventories;
	}
}
