/*
 * Opens the favorites screen from the aisle view. It first asks the activity's item DAO whether
 * any favorites exist; if none do, a plain dialog says so and nothing is launched.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class AisleFavoritesClickListener implements View.OnClickListener {

	private final AisleViewActivity activity;
	
	AisleFavoritesClickListener(AisleViewActivity aisleViewActivity){
		this.activity = aisleViewActivity;
	}
	
	@Override
	public void onClick(View v) {
		
		if(this.activity.itemDAO.hasNoFavorites()){
			// The neutral button has a null listener, so pressing Ok only closes the dialog.
			new AlertDialog.Builder(this.activity.context)
			.setTitle("No Favorites")
			.setMessage("You do not have any favorites set!")
			.setNeutralButton("Ok", null)
			.create()
			.show();
		} else {
		
			// redirect to favorites view
			Intent favoritesIntent = new Intent(this.activity, FavoriteViewActivity.class);
			
			this.activity.startActivityForResult(favoritesIntent,1343);
		}
		
	}

}
