package com.ixnonix;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the barcode scanner to check items off this list; the result comes back to the activity
 * with request code 54321.
 */
class ListActionClickListener implements OnClickListener {
	final ShoppingListViewActivity activity;

	ListActionClickListener(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent("com.google.zxing.client.android.SCAN");
		activity.startActivityForResult(intent, 54321);
	}
}
