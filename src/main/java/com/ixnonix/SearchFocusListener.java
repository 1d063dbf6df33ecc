/*
 * Makes the dialog's window request the soft keyboard once the watched view gains focus.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.view.View;

class SearchFocusListener
  implements View.OnFocusChangeListener
{
  private final AlertDialog dialog;
  final ShoppingListViewActivity activity;

  SearchFocusListener(ShoppingListViewActivity activity, AlertDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onFocusChange(View v, boolean hasFocus)
  {
    // Mode 5 is the always-visible soft-input state of WindowManager.LayoutParams. Losing focus
    // leaves the mode unchanged.
    if (hasFocus)
      this.dialog.getWindow().setSoftInputMode(5);
  }
}
