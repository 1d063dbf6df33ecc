/*
 * Finishes a barcode lookup for the selected cart item. It closes the progress dialog, then either
 * shows dialog 13 when ProductJsonParser.currentLink is null or blank, or opens ScanResultActivity
 * in edit mode with the item's details. Nothing is shown once the activity is finishing.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixnonix.database.ProductJsonParser;

class BarcodeScanHandler extends Handler
{
  final ShoppingListViewActivity activity;

  BarcodeScanHandler(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    if (this.activity.pd.isShowing()) {
      this.activity.pd.dismiss();
    }

    if (!this.activity.isFinishing())
    {
      // A link made only of spaces counts as empty because of trim().
      if ((ProductJsonParser.currentLink == null) || (ProductJsonParser.currentLink.trim().equals(""))) {
        if (!this.activity.isFinishing()) {
          this.activity.removeDialog(13);
          this.activity.showDialog(13);
        }
      } else {
        // The bundle repeats the fields CartItemActionListener sends for its edit action and adds
        // barcodeValue and type. The result returns under request code 1339.
        Intent intent = new Intent(this.activity, ScanResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("defaultListId", this.activity.shoppingListId);
        bundle.putString("barcodeValue", this.activity.selectedCartVO.getSubCategoryName());
        bundle.putString("type", "edit");

        bundle.putLong("itemId", this.activity.selectedCartVO.getQuantity());
        bundle.putString("itemName", this.activity.selectedCartVO.getCouponCode());
        bundle.putLong("categoryId", this.activity.selectedCartVO.getMerchantId());
        bundle.putLong("subCategoryId", this.activity.selectedCartVO.getSubCategoryId());

        bundle.putString("categoryName", this.activity.selectedCartVO.getShoppingListName());
        bundle.putString("isInList", "Y");
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 1339);
      }
    }
  }
}
