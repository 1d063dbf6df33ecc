/*
 * Opens the aisle editor in create mode. It passes categoryId -1 with an empty name and request
 * code 1339, so the result comes back to the item editor.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AddAisleClickListener implements android.view.View.OnClickListener {
	final EditItemActivity activity;

	AddAisleClickListener(EditItemActivity edititemactivity) {
		activity = edititemactivity;
	}

	public void onClick(View v) {
		Intent itemIntent = new Intent(activity, EditAisleActivity.class);
		Bundle b = new Bundle();
		b.putLong("categoryId", -1L);
		b.putString("categoryName", "");
		itemIntent.putExtras(b);
		activity.startActivityForResult(itemIntent, 1339);
	}
}
