/*
 * Opens EditSubCategoryActivity for result (request code 1339), carrying the owning activity's
 * category id and name.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class AddSubCategoryClickListener implements OnClickListener {

  final AddPanelClickListener owner;

  AddSubCategoryClickListener(AddPanelClickListener owner) {
    this.owner = owner;
  }

  public void onClick(View paramView) {

    Intent intent = new Intent(owner.activity, EditSubCategoryActivity.class);
    Bundle bundle = new Bundle();

    // A subCategoryId of -1 and an empty subCategoryName are sent in place of an existing
    // subcategory's values, while the category fields come from the ItemViewActivity.
    bundle.putLong("subCategoryId", -1);
    bundle.putString("subCategoryName", "");
    bundle.putLong("categoryId", owner.activity.categoryId);
    bundle.putString("categoryName", owner.activity.categoryName);
    intent.putExtras(bundle);
    owner.activity.startActivityForResult(intent, 1339);

  }
}
