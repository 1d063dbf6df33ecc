/*
 * Opens the screen that matches the default list's type. Recipe lists go to the recipe screen,
 * Merchant lists to the retailer screen, and any other type, including null, goes to the plain
 * list view. Each launch passes the list id, the list name read from the DAO and the type. All
 * three use request code 2000, so their results return under one code.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ShoppingListOpenListener implements View.OnClickListener {

	final ItemViewActivity activity;

	public ShoppingListOpenListener(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The type match ignores case, so recipe and RECIPE both open the recipe screen.
		if (activity.listType != null && activity.listType.equalsIgnoreCase("Recipe")) {
			Intent intent = new Intent(activity, RecipeActivity.class);
			Bundle extras = new Bundle();
			String recipeName = activity.shoppingListDAO.getShoppingListName(activity.defaultListId);
			extras.putString("action", "edit");
			// The default list id also serves as the recipe id, and the screen opens on tab 2 in
			// edit mode.
			extras.putLong("recipeId", activity.defaultListId);
			extras.putInt("tabId", 2);
			extras.putLong("shoppingListId", activity.defaultListId);
			extras.putString("shoppingListName", recipeName);
			extras.putString("shoppingListType", activity.listType);
			intent.putExtras(extras);
			activity.startActivityForResult(intent, 2000);
		} else if (activity.listType != null && activity.listType.equalsIgnoreCase("Merchant")) {
			Intent intent = new Intent(activity, RetailerActivity.class);
			Bundle extras = new Bundle();
			String merchantName = activity.shoppingListDAO.getShoppingListName(activity.defaultListId);
			extras.putLong("shoppingListId", activity.defaultListId);
			extras.putString("shoppingListName", merchantName);
			extras.putString("shoppingListType", activity.listType);
			// The retailer screen opens on tab 0 in edit mode.
			extras.putInt("tabId", 0);
			extras.putString("action", "edit");
			intent.putExtras(extras);
			activity.startActivityForResult(intent, 2000);
		} else {
			Intent intent = new Intent(activity, ShoppingListViewActivity.class);
			Bundle extras = new Bundle();
			String shoppingListName = activity.shoppingListDAO.getShoppingListName(activity.defaultListId);
			extras.putLong("shoppingListId", activity.defaultListId);
			extras.putString("shoppingListName", shoppingListName);
			extras.putString("shoppingListType", activity.listType);
			intent.putExtras(extras);
			activity.startActivityForResult(intent, 2000);
		}
	}
}
