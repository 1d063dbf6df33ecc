/*
 * Handles a tap on the category button in the aisle view. It plays an animation on that button and
 * opens the item screen for a fixed category, passing the category id and the localized "all" name
 * as intent extras.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

class AisleCategoryClickListener implements View.OnClickListener {
    private final AisleViewActivity activity;
    private final Button button;
    AisleCategoryClickListener(AisleViewActivity aisleViewActivity, Button button){
        super();
        this.activity = aisleViewActivity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The hyperspace_out animation runs on the tapped button with a linear interpolator, which
        // replaces any interpolator the resource defines. The launch below does not wait for the
        // animation to finish.
        Animation shake = AnimationUtils.loadAnimation(this.activity.context, R.anim.hyperspace_out);
        shake.setInterpolator( new LinearInterpolator());
        this.button.startAnimation(shake);
        // redirect to item view
        Intent itemIntent = new Intent(this.activity, ItemViewActivity.class);

        Bundle b0 = new Bundle();
        b0.putLong("categoryId", 24);
        b0.putString("categoryName", this.activity.getString(R.string.all));

        itemIntent.putExtras(b0);

        // Request code 1338 identifies this launch when the result comes back to the aisle
        // activity.
        this.activity.startActivityForResult(itemIntent, 1338);
    }
}
