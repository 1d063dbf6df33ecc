/*
 * Handles a tap on the add-panel button: it fades the button, slides the activity's addPanel, and
 * wires the panel's new-item and new-subcategory buttons to listeners that reach the activity
 * through this object.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import com.ixnonix.database.SlideAnimation;

class AddPanelClickListener implements OnClickListener {
    final ItemViewActivity activity;
    private final ImageButton button;

    AddPanelClickListener(ItemViewActivity paramItemViewActivity, ImageButton paramImageButton) {
        this.activity = paramItemViewActivity;
        this.button = paramImageButton;
    }

    public void onClick(View paramView) {
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.fade);
        myFadeInAnimation.setInterpolator(new LinearInterpolator());
        button.startAnimation(myFadeInAnimation);

        SlideAnimation animation = new SlideAnimation(activity.addPanel, 50);
        activity.addPanel.startAnimation(animation);

        Button btnnewitem = (Button) activity.findViewById(R.id.btnnewitem);
        Button btnnewcat = (Button) activity.findViewById(R.id.btnnewcat);
        // The listeners are attached again on every tap, replacing the pair set by any earlier
        // tap; both read the activity through this object's activity field.
        btnnewitem.setOnClickListener(new AddItemClickListener(this));
        btnnewcat.setOnClickListener(new AddSubCategoryClickListener(this));

    }

}
