/*
 * Handles a tap in the quick-action menu of one cart row. It first copies that row's ShoppingItem
 * into selectedCartVO, then branches on the action id: open EditItemActivity, show a dialog, or
 * start a background barcode lookup. Later handlers such as DeleteItemConfirmClick and
 * BarcodeScanHandler read selectedCartVO, so it is set before any branch runs.
 */
package com.ixnonix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import ui.quickaction.widget.QuickActionItemListener;
import ui.quickaction.widget.QuickActionView;

import com.ixnonix.model.ShoppingItem;

import java.util.List;
import java.util.Map;

class CartItemActionListener
  implements QuickActionItemListener
{
  private final QuickActionView actionDialog;
  private final int groupPosition;
  private final int childPosition;
  final ShoppingListViewActivity activity;

  CartItemActionListener(ShoppingListViewActivity activity, QuickActionView actionDialog, int groupPosition, int childPosition)
  {
    this.activity = activity;
    this.actionDialog = actionDialog;
    this.groupPosition = groupPosition;
    this.childPosition = childPosition;
  }

  public void onItemClick(QuickActionView quickActionView, int pos, int actionId) {
    this.actionDialog.getActionItem(pos);
    // childList holds one list per group, and each row is a map whose "cartVO" entry is the
    // ShoppingItem. Both positions must index an existing row.
    this.activity.selectedCartVO = ((ShoppingItem)((Map)((List)this.activity.childList.get(this.groupPosition)).get(this.childPosition)).get("cartVO"));
    if (actionId == 4) {
      this.actionDialog.dismiss();
      Intent intent = new Intent(this.activity, EditItemActivity.class);
      Bundle bundle = new Bundle();
      bundle.putLong("itemId", this.activity.selectedCartVO.getQuantity());
      bundle.putString("itemName", this.activity.selectedCartVO.getCouponCode());
      bundle.putLong("categoryId", this.activity.selectedCartVO.getMerchantId());
      bundle.putString("categoryName", this.activity.selectedCartVO.getShoppingListName());
      bundle.putLong("subCategoryId", this.activity.selectedCartVO.getSubCategoryId());

      bundle.putString("isInList", "Y");
      bundle.putLong("defaultListId", this.activity.shoppingListId);
      intent.putExtras(bundle);
      this.activity.startActivityForResult(intent, 1339); return;
    }if (actionId == 8) {
      this.actionDialog.dismiss();
      // removeDialog drops the cached managed dialog, so showDialog builds it again through
      // onCreateDialog with the new selection.
      this.activity.removeDialog(16);
      this.activity.showDialog(16); return;
    }if (actionId == 5) {
      this.actionDialog.dismiss();
      this.activity.removeDialog(14);
      this.activity.showDialog(14); return;
    }
    if (actionId == 6) {
      // When there is exactly one shopping list, dialog 6 is shown instead of dialog 0, and the
      // list is not rebuilt.
      if (this.activity.shoppingListDAO.getShoppingListCount() == 1L) {
        this.actionDialog.dismiss();
        this.activity.removeDialog(6);
        this.activity.showDialog(6);
      } else {
        this.actionDialog.dismiss();
        this.activity.removeDialog(0);
        this.activity.showDialog(0);

        this.activity.allowExpandCollapseEvent = false;

        ExpandableListView lv = this.activity.getExpandableListView();
        int indexOfTopVisibleElement = lv.getFirstVisiblePosition();
        View topVisibleElement = lv.getChildAt(0);

        // The scroll place is read before rebuilding. If row 3 is first and 20 px of it lie above
        // the top, (3, -20) is passed. An empty list gives offset 0.
        int up = topVisibleElement == null ? 0 : topVisibleElement.getTop();

        this.activity.setupExpandableListAdapter(indexOfTopVisibleElement, up, true);
      }
    }
    else if (actionId == 7) {
      this.actionDialog.dismiss();
      // threadId and barcodeValue are written before start(), so the new thread running the
      // activity sees them. The progress dialog is indeterminate and cancelable.
      this.activity.threadId = 4;
      this.activity.barcodeValue = this.activity.selectedCartVO.getSubCategoryName();
      this.activity.pd = ProgressDialog.show(this.activity.context, this.activity.getString(R.string.lookup_progress_title), this.activity.getString(R.string.lookup_progress_message), true, true);
      new Thread(this.activity).start();
    }
  }
}
