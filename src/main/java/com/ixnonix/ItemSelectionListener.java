/*
 * Records each checkbox toggle of a multi-choice dialog in the activity's selections array. The
 * value of which must be below the array's length.
 */
package com.ixnonix;

import android.content.DialogInterface;

class ItemSelectionListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  final ShoppingListViewActivity activity;

  ItemSelectionListener(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    this.activity.selections[which] = isChecked;
  }
}
