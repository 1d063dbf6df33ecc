package com.ixnonix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.ixnonix.database.SlideAnimation;

/**
 * Toggles the search panel of the current list the same way as the add panel: magnify animation, a
 * per-list "searchPanelOpen" preference, then a SlideAnimation. Every click also resets the
 * search: the filter is cleared, the clear button animation is stopped, the text is emptied,
 * firstTimeSearch is set and the keyboard is hidden.
 */
class SearchPanelToggleClick
  implements View.OnClickListener
{
  private final ImageButton toggleButton;
  private final ImageButton clearButton;
  final ShoppingListViewActivity activity;

  SearchPanelToggleClick(ShoppingListViewActivity activity, ImageButton toggleButton, ImageButton clearButton)
  {
    this.activity = activity;
    this.toggleButton = toggleButton;
    this.clearButton = clearButton;
  }

  public void onClick(View v) {
    Animation rotate = AnimationUtils.loadAnimation(this.activity.context, R.anim.button_magnify);
    rotate.setInterpolator(new LinearInterpolator());
    this.toggleButton.startAnimation(rotate);
    // Visibility 8 (View.GONE) means the panel is opening, so "Y" is saved. On close, the search
    // list is rebuilt first, while filterValue still holds its old value, and then "N" is saved.
    if (this.activity.searchPanel.getVisibility() == 8) { this.activity.editor.putString(new StringBuilder("searchPanelOpen").append(Long.toString(this.activity.shoppingListId)).toString(), "Y"); this.activity.editor.commit(); } else {
      this.activity.setupExpandableListAdapterForSearch();
      this.activity.editor.putString(new StringBuilder("searchPanelOpen").append(Long.toString(this.activity.shoppingListId)).toString(), "N"); this.activity.editor.commit();
    }
    SlideAnimation slide = new SlideAnimation(this.activity.searchPanel, 200);
    this.activity.searchPanel.startAnimation(slide);
    // The filter is reset after the slide starts, in both the open and the close case.
    this.activity.filterValue = null;
    this.clearButton.clearAnimation();
    this.activity.searchEditText.setText("");

    this.activity.firstTimeSearch = true;
    ((InputMethodManager)this.activity.context.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.searchEditText.getWindowToken(), 0);
  }
}
