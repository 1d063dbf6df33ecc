/*
 * Keeps one row's root view plus the child views set on it. The root comes from the constructor,
 * and each child view stays null until its setter is called.
 */
package com.ixnonix.model;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class RowViewHolder {

	View rootView;
	TextView nameView = null;
	TextView priceView = null;
	TextView quantityView = null;
	TextView categoryView = null;
	CheckBox checkBox = null; 
	Button editButton = null; 
	
	/**
	 * The root view is fixed here and has no setter, so one holder belongs to one row view for its
	 * lifetime.
	 */
	public RowViewHolder(View rootView) {
		super();
		this.rootView = rootView;
	}

	public TextView getNameView() {
		return nameView;
	}

	public void setEditButton(Button editButton) {
		this.editButton = editButton;
	}

	public void setNameView(TextView nameView) {
		this.nameView = nameView;
	}

	public TextView getPriceView() {
		return priceView;
	}

	public void setPriceView(TextView priceView) {
		this.priceView = priceView;
	}

	public TextView getQuantityView() {
		return quantityView;
	}

	public void setQuantityView(TextView quantityView) {
		this.quantityView = quantityView;
	}

	public TextView getCategoryView() {
		return categoryView;
	}

	public void setCategoryView(TextView categoryView) {
		this.categoryView = categoryView;
	}

	public Button getEditButton() {
		return editButton;
	}

}
