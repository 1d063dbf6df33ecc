package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Handles the OK button of the empty-name alert for recipe lists by playing the shake animation on
 * the recipe name field.
 */
class RecipeNameEmptyAnimListener implements android.content.DialogInterface.OnClickListener {
	/**
	 * The save listener that built the alert; the create-list activity is reached through it.
	 */
	final SaveShoppingListClickListener parent;

	RecipeNameEmptyAnimListener(SaveShoppingListClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {

		Animation animation = AnimationUtils.loadAnimation(parent.activity.context,
				R.anim.shake);
		parent.activity.recipeListName.startAnimation(animation);

	}

}
