/*
 * Fades the given image button, then expands or collapses every group of the activity's expandable
 * list in one pass and flips activity.expanded to match.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

class ExpandToggleImageListener implements OnClickListener {
    final ItemViewActivity activity;
    private final ImageButton button;

    ExpandToggleImageListener(ItemViewActivity paramItemViewActivity, ImageButton paramImageButton) {
        this.activity = paramItemViewActivity;
        this.button = paramImageButton;
    }

    public void onClick(View paramView) {
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.fade);
        myFadeInAnimation.setInterpolator(new LinearInterpolator());
        button.startAnimation(myFadeInAnimation);

        // Group indices run from 0 to groupList.size() - 1, so groupList must match the list
        // view's group count; with an empty groupList only the flag changes.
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
