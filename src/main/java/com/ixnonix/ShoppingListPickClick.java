/*
 * Saves the row picked in a single-choice dialog to selectedShoppingListPosition, which
 * MoveItemConfirmClick later reads.
 */
package com.ixnonix;

import android.content.DialogInterface;

class ShoppingListPickClick
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  ShoppingListPickClick(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int item)
  {
    this.activity.selectedShoppingListPosition = item;
  }
}
