/*
 * Shows the activity's second quick action popup, anchored to the clicked view.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;

class QuickActionClickListener2 implements OnClickListener {
	final ShoppingListViewActivity activity;

	QuickActionClickListener2(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.quickAction2.show(v);

	}
}
