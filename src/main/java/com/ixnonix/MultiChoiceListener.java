/*
 * Copies each tick or untick in a multi-choice dialog into the activity's selections array, at the
 * index of the clicked item.
 */
package com.ixnonix;

import android.content.DialogInterface;

class MultiChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  final EditItemActivity activity;

  MultiChoiceListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialogInterface, int item, boolean isChecked)
  {
    this.activity.selections[item] = isChecked;
  }
}
