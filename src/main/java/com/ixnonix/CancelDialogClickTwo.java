/*
 * Dialog button handler that cancels, then dismisses, its dialog. It reads and changes nothing on
 * the activity it holds.
 */
package com.ixnonix;

import android.content.DialogInterface;

class CancelDialogClickTwo
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  CancelDialogClickTwo(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
    dialog.dismiss();
  }
}
