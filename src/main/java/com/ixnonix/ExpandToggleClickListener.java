/*
 * Toggles every group of the activity's expandable list between expanded and collapsed, fades the
 * tapped button, and records the new state in activity.expanded.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

class ExpandToggleClickListener implements OnClickListener {
	final ItemViewActivity activity;
	private final ImageButton button;

	ExpandToggleClickListener(ItemViewActivity paramItemViewActivity,
			ImageButton paramImageButton) {
		this.activity = paramItemViewActivity;
		this.button = paramImageButton;
	}

	public void onClick(View paramView) {
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(
				activity.context, R.anim.fade);
		myFadeInAnimation.setInterpolator(new LinearInterpolator());
		button.startAnimation(myFadeInAnimation);

		// The shared flag picks the action, not each group's own state: if one group was opened by
		// hand while expanded is false, a tap still expands all of them.
		if (!activity.expanded) {
			for (int i = 0; i < activity.groupList.size(); i++)
				activity.getExpandableListView().expandGroup(i);
			activity.expanded = true;
		} else {
			for (int i = 0; i < activity.groupList.size(); i++)
				activity.getExpandableListView().collapseGroup(i);
			activity.expanded = false;
		}
	}

}
