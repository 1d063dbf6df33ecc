/*
 * Flips the shopping list's edit mode on click and updates and animates the toggle icon. It then
 * rebuilds the expandable list adapter at the same scroll position so the rows match the new mode.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

class EditModeToggleListener implements OnClickListener {
	private final ImageButton toggleButton;
	final ShoppingListViewActivity activity;

	EditModeToggleListener(final ShoppingListViewActivity activity, final ImageButton tb) {
		this.activity = activity;
		toggleButton = tb;
	}

	@Override
	public void onClick(final View v) {

		if (activity.editMode) {
			toggleButton.setImageResource(R.drawable.edit_mode_unselected);

			final Animation animRotate = AnimationUtils.loadAnimation(activity.context, R.anim.rotate_to_180);

			toggleButton.startAnimation(animRotate);

			activity.editMode = false;

		} else {
			toggleButton.setImageResource(R.drawable.edit_mode_selected);

			final Animation animRotate = AnimationUtils.loadAnimation(activity.context, R.anim.rotate_to_0);

			toggleButton.startAnimation(animRotate);

			activity.editMode = true;

		}

		// reload list to update edit row visibility, keeping the scroll position
		int topOffset = 0;
		// The first visible position and the pixel top of its view are passed on, so row 5
		// scrolled 12 px above the top gives (5, -12).
		final ExpandableListView elv = activity.getExpandableListView();
		final int index = elv.getFirstVisiblePosition();
		final View v2 = elv.getChildAt(0);
		// An empty list has no child at 0, so the offset stays 0.
		if (v2 != null) {
			topOffset = v2.getTop();
		}

		activity.setupExpandableListAdapter(index, topOffset, true);
	}
}
