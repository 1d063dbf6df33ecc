/*
 * Dialog button handler with an empty onClick. A press changes nothing on the activity and is left
 * to the dialog itself.
 */
package com.ixnonix;

import android.content.DialogInterface;

class NoOpDialogClick
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  NoOpDialogClick(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
  }
}
