/*
 * Confirms deletion of the item being edited. It removes the item through the activity's DAO by
 * item and category id, then finishes the activity with a result whose toast message is built from
 * the item's name.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;

class DeleteItemListener
  implements DialogInterface.OnClickListener
{
  final EditItemActivity activity;

  DeleteItemListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int whichButton) {
    this.activity.itemDAO.deleteItem(this.activity.editItemVO.getItemId(), this.activity.editItemVO.getCategoryId());
    Intent data = new Intent();
    data.putExtra("toastMessage", this.activity.getString(R.string.item_prefix) + this.activity.editItemVO.getItemName() + this.activity.getString(R.string.deleted_suffix));
    this.activity.setResult(-1, data);
    this.activity.finish();
  }
}
