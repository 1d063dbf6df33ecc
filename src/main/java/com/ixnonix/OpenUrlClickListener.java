/*
 * Opens the retailer's web address from the URL field in a viewer app. An empty or blank field
 * shows dialog 6 instead.
 */
package com.ixnonix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
	final EditRetailerActivity activity;

	OpenUrlClickListener(EditRetailerActivity editRetailerActivity) {
		this.activity = editRetailerActivity;
	}
	
	
	public void onClick(View v) {
		String urlString = activity.retailerURLEditText.getText().toString().trim();
		if (urlString.equalsIgnoreCase("")){
			activity.showDialog(6);
		} else {
			try {
				if (!urlString.toLowerCase().startsWith("http://")
						&& !urlString.toLowerCase().startsWith("https://")){
					urlString = "http://" + urlString;
				}

				Uri uri = Uri.parse(urlString);
				Intent urlIntent = new Intent(android.content.Intent.ACTION_VIEW ,uri );
				activity.startActivity(urlIntent);
			} catch (Exception e) {
				// Dialog 5 is the same dialog the flyer listener shows for any failure to start
				// the view intent.
				activity.showDialog(5);
			} 
		}			
		
	}
}
