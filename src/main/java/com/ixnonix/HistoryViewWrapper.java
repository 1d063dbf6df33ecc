/*
 * Holder that pairs a base View with one ImageView and two TextViews, each reached through its own
 * getter and setter.
 */
package com.ixnonix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HistoryViewWrapper {

	ImageView favImageView;
	TextView itemLabel;
	TextView subCategoryLabel;
	View base;

	/**
	 * Only base is set here; the image and both labels stay null, and their getters return null,
	 * until the matching setters are called.
	 */
	HistoryViewWrapper(View base) {

		this.base = base;
	}

	public View getBase() {
		return base;
	}

	public ImageView getFavImageView() {
		return favImageView;
	}

	public TextView getItemLabel() {
		return itemLabel;
	}

	public TextView getSubCategoryLabel() {
		return subCategoryLabel;
	}

	public void setBase(View base) {
		this.base = base;
	}

	public void setFavImageView(ImageView favImageView) {
		this.favImageView = favImageView;
	}

	public void setItemLabel(TextView itemLabel) {
		this.itemLabel = itemLabel;
	}

	public void setSubCategoryLabel(TextView subCategoryLabel) {
		this.subCategoryLabel = subCategoryLabel;
	}

}
