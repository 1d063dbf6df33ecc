/*
 * Tracks the search text for SearchViewActivity: beforeTextChanged saves the text as it was before
 * each edit in oldItemName, and onTextChanged clears clicked.
 */
package com.ixnonix;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher{
	
	final SearchViewActivity activity;

	SearchTextWatcher2(final SearchViewActivity p_activity){
		this.activity = p_activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		activity.oldItemName = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.clicked = false;		
	}
}
