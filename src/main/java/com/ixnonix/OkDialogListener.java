/*
 * Dialog button handler for EditItemActivity with an empty onClick, leaving all item state
 * unchanged on a press.
 */
package com.ixnonix;

import android.content.DialogInterface;

class OkDialogListener
  implements DialogInterface.OnClickListener
{
  final EditItemActivity activity;

  OkDialogListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int whichButton) {}
}
