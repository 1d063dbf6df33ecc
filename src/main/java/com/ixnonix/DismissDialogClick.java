/*
 * Dialog button handler that dismisses and then cancels its dialog, the reverse order of the
 * cancel handlers. It touches no activity state.
 */
package com.ixnonix;

import android.content.DialogInterface;

class DismissDialogClick
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  DismissDialogClick(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
    dialog.dismiss();
    dialog.cancel();
  }
}
