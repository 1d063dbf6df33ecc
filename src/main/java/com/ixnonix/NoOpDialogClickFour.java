/*
 * Empty dialog button handler. A press makes no change to the held activity or its list.
 */
package com.ixnonix;

import android.content.DialogInterface;

class NoOpDialogClickFour
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  NoOpDialogClickFour(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
  }
}
