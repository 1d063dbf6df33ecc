/*
 * Blinks the clicked button and slides the search panel away, then resets search. It hides the
 * keyboard, clears the text and filter, re-arms firstTimeSearch, rebuilds the list unfiltered and
 * expands every group.
 */
package com.ixnonix;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.ixnonix.database.SlideAnimation;

class HideSearchSlowListener implements View.OnClickListener {

	final ItemViewActivity activity;
	private final ImageButton button;

	public HideSearchSlowListener(ItemViewActivity activity, ImageButton button) {
		this.activity = activity;
		this.button = button;
	}

	public void onClick(View v) {
		Animation anim = AnimationUtils.loadAnimation(activity.context, R.anim.blink);
		anim.setInterpolator(new LinearInterpolator());
		button.startAnimation(anim);

		// These are the same steps as HideSearchFastListener except that 350 is passed to
		// SlideAnimation instead of 50.
		SlideAnimation slideAnimation = new SlideAnimation(activity.searchPanel, 350);
		activity.searchPanel.startAnimation(slideAnimation);

		InputMethodManager mgr = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);

		activity.clearSearchButton.clearAnimation();
		activity.searchEditText.setText("");
		activity.firstTimeSearch = true;
		activity.filterValue = null;
		activity.setupExpandableListAdapter(false);

		// Every group is expanded after the rebuild, and expanded is set to match so the
		// expand/collapse toggle's next click collapses them.
		for (int i = 0; i < activity.groupList.size(); i++) {
			activity.getExpandableListView().expandGroup(i);
		}
		activity.expanded = true;
	}
}
