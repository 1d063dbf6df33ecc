package com.ixnonix;

import b.a.a.g;

/**
 * Callback whose a() is empty. Invoking it has no effect.
 */
class SilentCallbackTwo
  implements g
{
  final ShoppingListViewActivity activity;

  SilentCallbackTwo(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void a()
  {
  }
}
