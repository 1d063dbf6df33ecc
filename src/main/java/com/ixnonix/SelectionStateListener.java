/*
 * Same role as ItemSelectionListener: it stores each checked or unchecked choice of a multi-choice
 * dialog at its index in selections.
 */
package com.ixnonix;

import android.content.DialogInterface;

class SelectionStateListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  final ShoppingListViewActivity activity;

  SelectionStateListener(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    this.activity.selections[which] = isChecked;
  }
}
