/*
 * A long press toggles all groups. When expanded is -1 or 1, every group collapses and expanded
 * becomes 2. When it is 2, every group expands and expanded becomes 1.
 */
package com.ixnonix;

import android.view.View;

class ExpandCollapseLongClick implements View.OnLongClickListener {
  final ShoppingListViewActivity activity;

  ExpandCollapseLongClick(ShoppingListViewActivity activity) {
    this.activity = activity;
  }

  public boolean onLongClick(View v) {
    if (this.activity.expanded == -1) {
      for (int x = 0; x < this.activity.groupList.size(); x++)
        this.activity.getExpandableListView().collapseGroup(x);
      this.activity.expanded = 2; return true; }
    if (this.activity.expanded == 1) {
      for (int x = 0; x < this.activity.groupList.size(); x++)
        this.activity.getExpandableListView().collapseGroup(x);
      this.activity.expanded = 2; return true; }
    if (this.activity.expanded == 2) {
      for (int x = 0; x < this.activity.groupList.size(); x++)
        this.activity.getExpandableListView().expandGroup(x);
      this.activity.expanded = 1; return true; }
    // Any other value of expanded changes nothing, but true is still returned, so the long press
    // is consumed.
    return true;
  }
}
