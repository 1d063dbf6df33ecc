/*
 * Confirm handler for a text-input dialog. It sends the typed text and the selected item to
 * updateUnitPrice and reports success or failure with a toast. inputField is the dialog's
 * EditText, given when the handler is built.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.ixnonix.database.Utility;

class RenameItemConfirmClick
  implements DialogInterface.OnClickListener
{
  private final EditText inputField;
  final ShoppingListViewActivity activity;

  RenameItemConfirmClick(ShoppingListViewActivity activity, EditText inputField)
  {
    this.activity = activity;
    this.inputField = inputField;
  }

  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
    dialog.dismiss();

    // The text goes to the DAO exactly as typed, with no trimming or checks here. The returned
    // boolean picks the branch.
    boolean result = this.activity.shoppingListDAO.updateUnitPrice(this.activity.selectedCartVO, this.inputField.getText().toString());

    // The list is rebuilt only after a successful save. On failure only the other toast appears.
    if (result) {
      this.activity.allowExpandCollapseEvent = false;

      ExpandableListView lv = this.activity.getExpandableListView();
      int indexOfTopVisibleElement = lv.getFirstVisiblePosition();
      View topVisibleElement = lv.getChildAt(0);

      // The first visible row and its top offset are captured before the rebuild, with 0 when the
      // list has no child.
      int up = topVisibleElement == null ? 0 : topVisibleElement.getTop();

      this.activity.setupExpandableListAdapter(indexOfTopVisibleElement, up, true);

      // Both toasts use an offset of 130 dp in pixels, for example 260 px at density 2.0.
      Utility.showCustomToast(this.activity.context, this.activity.getString(R.string.item_updated_toast), -1, null, 
        (int)(130.0F * this.activity.getResources().getDisplayMetrics().density));
    } else {
      Utility.showCustomToast(this.activity.context, this.activity.getString(R.string.item_not_updated_toast), -1, null, 
        (int)(130.0F * this.activity.getResources().getDisplayMetrics().density));
    }
  }
}
