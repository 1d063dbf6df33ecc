/*
 * Click listener that only dismisses the dialog it was given.
 */
package com.ixnonix.database;

import android.app.Dialog;
import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  private final Dialog dialog;

  DismissClickListener(Dialog mDialog)
  {
    this.dialog = mDialog;
  }

  public void onClick(View v)
  {
    this.dialog.dismiss();
  }
}
