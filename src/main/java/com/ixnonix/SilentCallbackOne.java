package com.ixnonix;

import b.a.a.g;

/**
 * Callback whose a() does nothing, so invoking it never changes the activity.
 */
class SilentCallbackOne implements g {
  final ShoppingListViewActivity activity;

  SilentCallbackOne(ShoppingListViewActivity activity) {
    this.activity = activity;
  }

  public void a() {}
}
