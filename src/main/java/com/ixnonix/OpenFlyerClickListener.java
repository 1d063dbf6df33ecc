/*
 * Opens the retailer's flyer address from the flyer field in a viewer app. When the trimmed field
 * is empty, it shows dialog 4 instead.
 */
package com.ixnonix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenFlyerClickListener implements View.OnClickListener {
	final EditRetailerActivity activity;

	OpenFlyerClickListener(EditRetailerActivity editRetailerActivity) {
		this.activity = editRetailerActivity;
	}
	
	
	public void onClick(View v) {
		String flyerUrlString = activity.retailerFlyerEditText.getText().toString().trim();
		if (flyerUrlString.equalsIgnoreCase("")){
			activity.showDialog(4);
		} else {
			try {
				if (!flyerUrlString.toLowerCase().startsWith("http://")
						&& !flyerUrlString.toLowerCase().startsWith("https://")){
					flyerUrlString = "http://" + flyerUrlString;
				}

				Uri uri = Uri.parse(flyerUrlString);
				Intent flyerIntent = new Intent(android.content.Intent.ACTION_VIEW ,uri );
				activity.startActivity(flyerIntent);
			} catch (Exception e) {
				// Any failure to parse or launch, such as no app for the URI, shows dialog 5.
				activity.showDialog(5);
			} 
		}			
		
	}
}
