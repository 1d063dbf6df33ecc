/*
 * Filters the item list as the user types. Each change copies the text into the activity's filter
 * and rebuilds the adapter, and the first non-blank search flashes the clear button once until
 * firstTimeSearch is re-armed.
 */
package com.ixnonix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SearchTextWatcher implements TextWatcher {

	final ItemViewActivity activity;

	public SearchTextWatcher(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// do nothing
	}

	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		// do nothing
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

		activity.filterValue = s.toString();
		// Blank or whitespace-only text becomes null, so a box holding only spaces shows the full
		// list, just like an empty one.
		if (activity.filterValue != null && activity.filterValue.trim().equalsIgnoreCase("")) {
			activity.filterValue = null;
		}

		activity.getExpandableListView();

		activity.setupExpandableListAdapter(false);
		// The flash runs once per search; ClearSearchClickListener and both hide-search listeners
		// set firstTimeSearch back to true.
		if (activity.firstTimeSearch) {
			if (activity.filterValue != null && !activity.filterValue.trim().equals("")) {
				Animation anim = AnimationUtils.loadAnimation(activity.context, R.anim.flash);
				activity.clearSearchButton.startAnimation(anim);
				activity.firstTimeSearch = false;
			}
		}
	}
}
