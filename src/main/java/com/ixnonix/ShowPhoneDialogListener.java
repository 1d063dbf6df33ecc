/*
 * Opens dialog 0 on the retailer editor whenever the view is clicked, with no other effect.
 */
package com.ixnonix;

import android.view.View;

class ShowPhoneDialogListener implements View.OnClickListener {
	final EditRetailerActivity activity;

	ShowPhoneDialogListener(EditRetailerActivity activity){
		this.activity = activity;
	}
	
	
	public void onClick(View v) {
		activity.showDialog(0);		
	}
}
