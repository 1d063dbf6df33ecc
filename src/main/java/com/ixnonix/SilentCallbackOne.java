package com.ixnonix;

import ui.quickaction.widget.QuickActionDismissListener;

/**
 * Callback whose onDismiss() does nothing, so invoking it never changes the activity.
 */
class SilentCallbackOne implements QuickActionDismissListener {
  final ShoppingListViewActivity activity;

  SilentCallbackOne(ShoppingListViewActivity activity) {
    this.activity = activity;
  }

  public void onDismiss() {}
}
