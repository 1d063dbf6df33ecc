/*
 * Hides the soft keyboard when the recipe screen switches to either of its two tabs, comparing the
 * tab tag to string resources while ignoring case; any other tag leaves the keyboard alone.
 */
package com.ixnonix;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

class RecipeTabChangeListener implements TabHost.OnTabChangeListener
{

	final RecipeActivity activity;

	private final TabHost tabHost;

	RecipeTabChangeListener(RecipeActivity recipeActivity, TabHost tabsnHost)
	{
		this.activity = recipeActivity;
		this.tabHost = tabsnHost;
	}

	public void onTabChanged(String arg0)
	{

		// Tags are matched against string resources, so the tabs must be created with the same
		// resource text for these branches to run.
		if (arg0.equalsIgnoreCase(activity.getString(R.string.shoppingList)))
		{

			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			inputMethodManager.hideSoftInputFromWindow(tabHost.getWindowToken(), 0);
		}
		else if (arg0.equalsIgnoreCase(activity.getString(R.string.viewRecipe)))
		{
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(tabHost.getWindowToken(), 0);
		}
	}
}
