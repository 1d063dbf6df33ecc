package com.ixnonix;

import android.content.DialogInterface;

/**
 * Dialog button handler with an empty onClick; it stores the EditItemActivity but takes no action
 * on a press.
 */
class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final EditItemActivity activity;

  CancelDialogListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int whichButton)
  {
  }
}
