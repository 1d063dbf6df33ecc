/*
 * Clears the search box and filter, hides the keyboard, rebuilds the unfiltered list, stops the
 * clear button's flash, and re-arms firstTimeSearch so the next typed search flashes the button
 * again.
 */
package com.ixnonix;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClearSearchClickListener implements View.OnClickListener {

	final ItemViewActivity activity;

	public ClearSearchClickListener(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.searchEditText.setText("");
		activity.filterValue = null;
		InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);

		activity.getExpandableListView();
		activity.setupExpandableListAdapter(true);
		activity.clearSearchButton.clearAnimation();

		activity.firstTimeSearch = true;
	}
}
