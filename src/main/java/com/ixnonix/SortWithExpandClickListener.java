/*
 * Reverses the item sort order from a control that animates one button and updates another's icon.
 * All groups are expanded, sortAscending is toggled, and the list adapter is rebuilt at the
 * current scroll position.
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

class SortWithExpandClickListener implements OnClickListener {
    final ItemViewActivity activity;
    /**
     * The button that receives the fade animation.
     */
    private final ImageButton animButton;
    /**
     * The button whose icon shows the sort state; it need not be the one tapped.
     */
    private final ImageButton sortButton;

    SortWithExpandClickListener(ItemViewActivity paramItemViewActivity,
            ImageButton animButton, ImageButton sortButton) {
        this.activity = paramItemViewActivity;
        this.animButton = animButton;
        this.sortButton = sortButton;
    }

    public void onClick(View paramView) {
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(
                activity.context, R.anim.fade);
        myFadeInAnimation.setInterpolator(new LinearInterpolator());
        animButton.startAnimation(myFadeInAnimation);

        for (int i = 0; i < activity.groupList.size(); i++)
            activity.getExpandableListView().expandGroup(i);
        // Before the flip, true sets "sortascending" and becomes false, while false sets "sort"
        // and becomes true, so the icon records the state that was replaced.
        if (activity.sortAscending == true) {
            sortButton.setImageResource(Utility.getStaticIntField(
                    R.drawable.class, "sortascending"));
            activity.sortAscending = false;
            ExpandableListView itemsListView = activity
                    .getExpandableListView();
            // getFirstVisiblePosition and the top of child 0 let setupExpandableListAdapter put
            // the list back where it was. With no child views the top falls back to 0, so an empty
            // list gives index 0 and top 0.
            int index = itemsListView.getFirstVisiblePosition();
            View v = itemsListView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            activity.setupExpandableListAdapter(index, top, false);
        } else {
            sortButton.setImageResource(Utility.getStaticIntField(
                    R.drawable.class, "sort"));
            activity.sortAscending = true;
            ExpandableListView itemsListView = activity
                    .getExpandableListView();
            int index = itemsListView.getFirstVisiblePosition();
            View v = itemsListView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            activity.setupExpandableListAdapter(index, top, false);
        }

    }

}
