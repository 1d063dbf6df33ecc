/*
 * Dials the retailer's stored phone number, or shows dialog 0 when the stored number is 0.
 */
package com.ixnonix;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener {
	final EditRetailerActivity activity;

	CallClickListener(EditRetailerActivity editRetailerActivity) {
		this.activity = editRetailerActivity;
	}
	
	public void onClick(View v) {
		if (activity.phone == 0) {
			activity.showDialog(0);
		} else {
			try {
				Intent call = new Intent(Intent.ACTION_CALL);
				// A phone of 5551234 gives the URI tel:5551234. Any failure to start the call,
				// such as no app to handle it, shows dialog 2.
				call.setData(Uri.parse("tel:" + activity.phone));
				activity.startActivity(call);
			} catch (Exception e) {
				// Activity not found
				activity.showDialog(2);
			}

		}

	}
}
