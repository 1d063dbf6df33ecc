/*
 * Flips the item sort order: it fades the button, expands every group, swaps the button icon,
 * toggles activity.sortAscending and rebuilds the list adapter at the current scroll position.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import com.ixnonix.database.Utility;

class SortClickListener implements OnClickListener {
	final ItemViewActivity activity;
	private final ImageButton button;

	SortClickListener(ItemViewActivity paramItemViewActivity,
			ImageButton paramImageButton) {
		this.activity = paramItemViewActivity;
		this.button = paramImageButton;
	}

	public void onClick(View paramView) {
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(
				activity.context, R.anim.fade);
		myFadeInAnimation.setInterpolator(new LinearInterpolator());
		button.startAnimation(myFadeInAnimation);

		for (int i = 0; i < activity.groupList.size(); i++)
			activity.getExpandableListView().expandGroup(i);
		// The icon comes from the state before the flip: with sortAscending true the button gets
		// "sortascending" and the flag becomes false, and with false it gets "sort" and becomes
		// true.
		if (activity.sortAscending == true) {
			button.setImageResource(Utility.getStaticIntField(R.drawable.class,
					"sortascending"));
			activity.sortAscending = false;
			ExpandableListView itemsListView = activity.getExpandableListView();
			// The first visible position and the pixel top of child 0 let
			// setupExpandableListAdapter restore the scroll. For example, row 7 scrolled 12 pixels
			// up gives index 7 and top -12, and no child view gives top 0.
			int index = itemsListView.getFirstVisiblePosition();
			View v = itemsListView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			activity.setupExpandableListAdapter(index, top, false);
		} else {
			button.setImageResource(Utility.getStaticIntField(R.drawable.class,
					"sort"));
			activity.sortAscending = true;
			ExpandableListView itemsListView = activity.getExpandableListView();
			int index = itemsListView.getFirstVisiblePosition();
			View v = itemsListView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			activity.setupExpandableListAdapter(index, top, false);
		}

	}
}
