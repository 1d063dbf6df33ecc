/*
 * Confirm handler that moves the selected item into the list picked through ShoppingListPickClick.
 * It then rebuilds the current list at the same scroll place and shows a toast naming the target
 * list.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixnonix.database.Utility;
import com.ixnonix.model.GroceryItem;

class MoveItemConfirmClick
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  MoveItemConfirmClick(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
    dialog.dismiss();

    // The target id comes from shoppingListIdNameData at selectedShoppingListPosition. The item is
    // identified by the same three selectedCartVO values used for deletion, plus the current list
    // id.
    this.activity.shoppingListDAO.moveItemToShoppingList(this.activity.selectedCartVO.getQuantity(), this.activity.selectedCartVO.getSubCategoryId(), this.activity.selectedCartVO.getMerchantId(), this.activity.shoppingListId, ((GroceryItem)this.activity.shoppingListIdNameData.get(this.activity.selectedShoppingListPosition)).getItemId());

    this.activity.allowExpandCollapseEvent = false;

    ExpandableListView lv = this.activity.getExpandableListView();
    int indexOfTopVisibleElement = lv.getFirstVisiblePosition();
    View topVisibleElement = lv.getChildAt(0);

    int up = topVisibleElement == null ? 0 : topVisibleElement.getTop();

    this.activity.setupExpandableListAdapter(indexOfTopVisibleElement, up, true);

    // The list name is taken from shoppingListNames at the same position, so that array and
    // shoppingListIdNameData must share one order. The offset is 130 dp in pixels.
    Utility.showCustomToast(this.activity.context, new StringBuilder(String.valueOf(this.activity.getString(R.string.item_prefix))).append("\"").append(this.activity.selectedCartVO.getCouponCode()).append("\"").append(this.activity.getString(R.string.moved_to_infix)).append("\"").append(this.activity.shoppingListNames[this.activity.selectedShoppingListPosition]).append("\"").toString(), -1, null, (int)(130.0F * this.activity.getResources().getDisplayMetrics().density));
  }
}
