/*
 * Search button handler that rotates the button, clears firstTimeSearch and rebuilds the list for
 * the current search.
 */
package com.ixnonix;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

class SearchOpenClick
  implements View.OnClickListener
{
  private final ImageButton button;
  final ShoppingListViewActivity activity;

  SearchOpenClick(ShoppingListViewActivity activity, ImageButton button)
  {
    this.activity = activity;
    this.button = button;
  }

  public void onClick(View v)
  {
    Animation rotate = AnimationUtils.loadAnimation(this.activity.context, R.anim.rotateanimation);
    this.button.startAnimation(rotate);
    this.activity.firstTimeSearch = false;
    this.activity.setupExpandableListAdapterForSearch();

    // childList is read after the rebuild. If no group remains, dialog 15 is rebuilt and shown,
    // and the empty-view text is set to blank.
    if (this.activity.childList.size() == 0) {
      this.activity.removeDialog(15);
      this.activity.showDialog(15);
      ((TextView)this.activity.getExpandableListView().getEmptyView()).setText("");
    }
  }
}
