package com.ixnonix;

import ui.quickaction.widget.QuickActionDismissListener;

/**
 * Callback whose onDismiss() is empty. Invoking it has no effect.
 */
class SilentCallbackTwo
  implements QuickActionDismissListener
{
  final ShoppingListViewActivity activity;

  SilentCallbackTwo(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onDismiss()
  {
  }
}
