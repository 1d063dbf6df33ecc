/*
 * Opens a screen for the activity's default list, chosen by listType. Recipe goes to
 * RecipeActivity, Merchant to RetailerActivity, and anything else, null included, to
 * ShoppingListViewActivity. Each branch looks up the list name through shoppingListDAO and starts
 * its target for a result with request code 2000.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ItemViewListClickListener implements View.OnClickListener {
	
	final ItemViewActivity activity;
	
	ItemViewListClickListener(ItemViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
			
		// The null check must come first because equalsIgnoreCase is called on listType; the match
		// ignores case, so recipe or RECIPE also take this branch.
		if (this.activity.listType != null && this.activity.listType.equalsIgnoreCase("Recipe"))
		{
			Intent intent = new Intent(activity, RecipeActivity.class);
			Bundle bundle = new Bundle();
			String shoppingListName = activity.shoppingListDAO.getShoppingListName(this.activity.defaultListId);
			bundle.putString("action", "edit");
			// The recipe id and the shopping list id are both the default list id, and this branch
			// passes tabId 2 where the merchant branch passes 0.
			bundle.putLong( "recipeId", this.activity.defaultListId);
			bundle.putInt("tabId", 2);
			bundle.putLong("shoppingListId",  this.activity.defaultListId);
			bundle.putString("shoppingListName", shoppingListName);
			bundle.putString("shoppingListType", this.activity.listType);
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 2000);
		}
		else if (this.activity.listType != null && this.activity.listType.equalsIgnoreCase("Merchant")) {
		
			Intent intent = new Intent(this.activity, RetailerActivity.class);
			Bundle bundle = new Bundle();
			String shoppingListName = this.activity.shoppingListDAO.getShoppingListName(this.activity.defaultListId);
			bundle.putLong("shoppingListId", this.activity.defaultListId);
			bundle.putString("shoppingListName", shoppingListName);
			bundle.putString("shoppingListType", this.activity.listType);
			bundle.putInt("tabId", 0);
			bundle.putString("action", "edit");
			intent.putExtras(bundle);
			this.activity.startActivityForResult(	intent, 2000);
		} else {
		
			// This fallback passes neither a tabId nor an action extra.
			Intent intent = new Intent(this.activity, ShoppingListViewActivity.class);
			Bundle bundle = new Bundle();
			String shoppingListName = this.activity.shoppingListDAO.getShoppingListName(this.activity.defaultListId);
			bundle.putLong("shoppingListId", this.activity.defaultListId);
			bundle.putString("shoppingListName", shoppingListName);
			bundle.putString("shoppingListType", this.activity.listType);
			intent.putExtras(bundle);
			this.activity.startActivityForResult(	intent, 2000);
		}

	}
}
