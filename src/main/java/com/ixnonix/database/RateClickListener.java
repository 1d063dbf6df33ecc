/*
 * Handles the Rate button: saves dontshowagain so AppRater stops prompting, opens the app's store
 * page through a market URI, then closes the dialog.
 */
package com.ixnonix.database;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateClickListener
  implements View.OnClickListener
{
  private final SharedPreferences.Editor editor;
  private final Context context;
  private final Dialog dialog;

  RateClickListener(SharedPreferences.Editor prefEditor, Context mContext, Dialog mDialog)
  {
    this.editor = prefEditor;
    this.context = mContext;
    this.dialog = mDialog;
  }

  public void onClick(View v)
  {
    // With a null editor the choice is not saved and the prompt can return on a later launch.
    if (this.editor != null) {
      this.editor.putBoolean("dontshowagain", true);
      this.editor.commit();
    }
    // Without an app that handles the market URI, startActivity throws ActivityNotFoundException.
    // It is caught so the dialog is still dismissed.
    try {
      this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.ixnonix")));
    } catch (ActivityNotFoundException e) {
      // No store app is installed; nothing to open.
    }
    this.dialog.dismiss();
  }
}
