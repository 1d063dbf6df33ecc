/*
 * Confirm handler that marks the selected item deleted and fades its quick-action view. It then
 * rebuilds the list at the same scroll place and shows a toast with the item's name. It depends on
 * selectedCartVO set by CartItemActionListener.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;

import com.ixnonix.database.Utility;

class DeleteItemConfirmClick
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  DeleteItemConfirmClick(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
    // The item is identified by getQuantity(), getSubCategoryId() and getMerchantId() of
    // selectedCartVO, together with the open list's id.
    this.activity.shoppingListDAO.markItemDeleted(this.activity.selectedCartVO.getQuantity(), this.activity.selectedCartVO.getSubCategoryId(), this.activity.selectedCartVO.getMerchantId(), this.activity.shoppingListId);

    Animation anim = AnimationUtils.loadAnimation(this.activity.quickActionView.getContext(), R.anim.listdissolveanimation);
    // The background is set fully transparent (alpha 0) before the dissolve animation starts.
    this.activity.quickActionView.setBackgroundColor(Color.argb(0, 0, 0, 0));
    this.activity.quickActionView.startAnimation(anim);
    this.activity.allowExpandCollapseEvent = false;

    ExpandableListView lv = this.activity.getExpandableListView();
    int indexOfTopVisibleElement = lv.getFirstVisiblePosition();
    View topVisibleElement = lv.getChildAt(0);

    // First visible position plus its top offset, or 0 when the list has no child, taken before
    // the rebuild.
    int up = topVisibleElement == null ? 0 : topVisibleElement.getTop();

    this.activity.setupExpandableListAdapter(indexOfTopVisibleElement, up, true);

    // The text is item_prefix, then the item name in double quotes, then removed_from_list_suffix.
    // The offset is 130 dp in pixels, for example 260 px at density 2.0.
    Utility.showCustomToast(this.activity.context, new StringBuilder(String.valueOf(this.activity.getString(R.string.item_prefix))).append("\"").append(this.activity.selectedCartVO.getCouponCode()).append("\"").append(this.activity.getString(R.string.removed_from_list_suffix)).toString(), -1, null, (int)(130.0F * this.activity.getResources().getDisplayMetrics().density));
  }
}
