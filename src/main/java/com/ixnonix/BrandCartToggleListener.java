/*
 * Toggles the activity's brand search flag when clicked and swaps the cart icon to match, then
 * recomputes the search type and saves it as the search default.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.ixnonix.database.Utility;

class BrandCartToggleListener implements OnClickListener {
	private final ImageView imageView;
	final SearchViewActivity activity;

	BrandCartToggleListener(final SearchViewActivity activity, final ImageView iv) {
		this.activity = activity;
		imageView = iv;
	}

	@Override
	public void onClick(final View v) {

		if (activity.brandChecked) {
			imageView.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartunchecked"));
			activity.brandChecked = false;
		} else {
			imageView.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartchecked"));
			activity.brandChecked = true;
		}

		// Runs after the flag flips, so the saved search type reflects the new state.
		activity.setSearchType();

		activity.commonDAO.setSearchDefaultSetting(activity.searchType);
	}
}
