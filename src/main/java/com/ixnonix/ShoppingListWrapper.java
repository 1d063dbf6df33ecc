/*
 * Holds references to the views of one shopping-list row, so code that fills the row can reach
 * them without searching the view tree again. Only the root view is set by the constructor. The
 * label, icons and badge button stay null until their setters are called.
 */
package com.ixnonix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ShoppingListWrapper {
	View base = null;
	TextView shoppingListLabel = null;
	ImageView shoppingListIcon = null;
	Button badgeButton = null;
	ImageView shoppingListTypeIcon = null;

	public Button getBadgeButton() {
		return badgeButton;
	}

	public View getBase() {
		return base;
	}

	public ImageView getShoppingListIcon() {
		return shoppingListIcon;
	}

	public TextView getShoppingListLabel() {
		return shoppingListLabel;
	}

	public ImageView getShoppingListTypeIcon() {
		return shoppingListTypeIcon;
	}

	public void setBadgeButton(Button badgeButton) {
		this.badgeButton = badgeButton;
	}

	public void setBase(View base) {
		this.base = base;
	}

	public void setShoppingListIcon(ImageView shoppingListIcon) {
		this.shoppingListIcon = shoppingListIcon;
	}

	public void setShoppingListLabel(TextView shoppingListLabel) {
		this.shoppingListLabel = shoppingListLabel;
	}

	public void setShoppingListTypeIcon(ImageView shoppingListTypeIcon) {
		this.shoppingListTypeIcon = shoppingListTypeIcon;
	}

	/**
	 * Stores only the row's root view.
	 */
	public ShoppingListWrapper(View base) {
		this.base = base;
	}

}
