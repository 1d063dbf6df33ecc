/*
 * Dialog button handler whose onClick body is empty, so a press affects no activity state.
 */
package com.ixnonix;

import android.content.DialogInterface;

class NoOpDialogClickThree
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  NoOpDialogClickThree(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
  }
}
