/*
 * Empties the search activity's text field when the attached view is clicked.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;

class ClearSearchTextListener implements OnClickListener {
	final SearchViewActivity activity;

	ClearSearchTextListener(final SearchViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.textView.setText("");
	}
}
