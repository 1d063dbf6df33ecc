/*
 * Dialog button handler that cancels and then dismisses the dialog it is attached to. It makes no
 * call on the stored activity.
 */
package com.ixnonix;

import android.content.DialogInterface;

class CancelDialogClick
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  CancelDialogClick(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
    dialog.dismiss();
  }
}
