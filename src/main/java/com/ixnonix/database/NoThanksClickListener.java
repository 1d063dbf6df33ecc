/*
 * Handles the No thanks button: sets dontshowagain so AppRater stops prompting, then closes the
 * dialog.
 */
package com.ixnonix.database;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class NoThanksClickListener
  implements View.OnClickListener
{
  private final SharedPreferences.Editor editor;
  private final Dialog dialog;

  NoThanksClickListener(SharedPreferences.Editor prefEditor, Dialog mDialog)
  {
    this.editor = prefEditor;
    this.dialog = mDialog;
  }

  public void onClick(View v)
  {
    // With a null editor the flag is not saved, and the dialog is only dismissed.
    if (this.editor != null) {
      this.editor.putBoolean("dontshowagain", true);
      this.editor.commit();
    }
    this.dialog.dismiss();
  }
}
