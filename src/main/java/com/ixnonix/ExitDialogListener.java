/*
 * When its dialog button is pressed, ends the whole process through System.exit with status 123,
 * not just the activity.
 */
package com.ixnonix;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
  final MainActivity activity;

  ExitDialogListener(MainActivity paramMainActivity) {
    this.activity = paramMainActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    System.exit(123);
  }
}
