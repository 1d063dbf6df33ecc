package com.ixnonix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

/**
 * Filters the shopping list as the search box changes, as SearchTextWatcher does for the items
 * screen. The clear button is the one of the list's search panel.
 */
class CartSearchTextWatcher implements TextWatcher {
	private final ImageButton clearButton;
	final ShoppingListViewActivity activity;

	CartSearchTextWatcher(ShoppingListViewActivity activity, ImageButton clearButton) {
		this.activity = activity;
		this.clearButton = clearButton;
	}

	public void afterTextChanged(Editable s) {
		// do nothing
	}

	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		// do nothing
	}

	/**
	 * Refilters on every keystroke; blank text shows the whole list. The rows are regrouped from
	 * the list already read, and the stored expansion state is applied again.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterValue = s.toString();
		if (activity.filterValue.trim().equalsIgnoreCase("")) {
			activity.filterValue = null;
		}
		activity.allowExpandCollapseEvent = false;
		activity.setupExpandableListAdapter(false);
		// The clear button flashes on the first non-blank text of a search.
		if (activity.firstTimeSearch && activity.filterValue != null) {
			Animation anim = AnimationUtils.loadAnimation(activity.context, R.anim.flash);
			clearButton.startAnimation(anim);
			activity.firstTimeSearch = false;
		}
	}
}
