/*
 * Toggles the add panel of the current shopping list. It plays a linear magnify animation on the
 * button, saves the panel's new open state through the activity's editor, then starts a
 * SlideAnimation on the panel. The state is keyed by list id, so each list keeps its own panel
 * setting.
 */
package com.ixnonix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

import com.ixnonix.database.SlideAnimation;

class AddPanelToggleClick
  implements View.OnClickListener
{
  private final ImageButton button;
  final ShoppingListViewActivity activity;

  AddPanelToggleClick(ShoppingListViewActivity activity, ImageButton button)
  {
    this.activity = activity;
    this.button = button;
  }

  public void onClick(View v)
  {
    Animation rotate = AnimationUtils.loadAnimation(this.activity.context, R.anim.button_magnify);
    rotate.setInterpolator(new LinearInterpolator());
    this.button.startAnimation(rotate);

    // Visibility 8 is View.GONE, so a hidden panel is about to open and "Y" is saved; any other
    // state saves "N". For list id 42 the key is "addPanelOpen42".
    if (this.activity.addPanel.getVisibility() == 8) { this.activity.editor.putString(new StringBuilder("addPanelOpen").append(Long.toString(this.activity.shoppingListId)).toString(), "Y"); this.activity.editor.commit(); } else {
      this.activity.editor.putString(new StringBuilder("addPanelOpen").append(Long.toString(this.activity.shoppingListId)).toString(), "N"); this.activity.editor.commit();
    }
    SlideAnimation slide = new SlideAnimation(this.activity.addPanel, 200);
    this.activity.addPanel.startAnimation(slide);
  }
}
