/*
 * Opens EditItemActivity for result (request code 1339) from the add panel, filling the category
 * id, category name and default list id from the owning activity.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class AddItemClickListener implements OnClickListener {

  final AddPanelClickListener owner;

  AddItemClickListener(AddPanelClickListener owner) {
    this.owner = owner;
  }

  public void onClick(View paramView) {
    Intent intent = new Intent(owner.activity, EditItemActivity.class);
    Bundle bundle = new Bundle();
    // Passes -1 for itemId and subCategoryId, and "N" for isInList, instead of values taken from
    // an existing item.
    bundle.putLong("itemId", -1L);
    bundle.putLong("categoryId", owner.activity.categoryId);
    bundle.putString("categoryName", owner.activity.categoryName);
    bundle.putLong("subCategoryId", -1L);
    bundle.putString("isInList", "N");
    bundle.putLong("defaultListId", owner.activity.defaultListId);
    intent.putExtras(bundle);
    owner.activity.startActivityForResult(intent, 1339);
  }
}
