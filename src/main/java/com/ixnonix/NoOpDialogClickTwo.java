/*
 * Dialog button handler that does nothing on click. The held activity is never read or changed.
 */
package com.ixnonix;

import android.content.DialogInterface;

class NoOpDialogClickTwo
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  NoOpDialogClickTwo(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
  }
}
