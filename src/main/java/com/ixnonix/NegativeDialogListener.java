/*
 * Dialog button handler for EditItemActivity; its onClick body is empty and changes no state.
 */
package com.ixnonix;

import android.content.DialogInterface;

class NegativeDialogListener
  implements DialogInterface.OnClickListener
{
  final EditItemActivity activity;

  NegativeDialogListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
