/*
 * Opens EditSubCategoryActivity under request code 1340, passing -1 and an empty name for the
 * sub-category together with the id and label of the aisle currently selected in the spinner.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.model.DisplayOption;

class SubCategoryAddClickListener
  implements View.OnClickListener
{
  final EditItemActivity activity;

  SubCategoryAddClickListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity, EditSubCategoryActivity.class);
    Bundle data = new Bundle();
    data.putLong("subCategoryId", -1L);
    data.putString("subCategoryName", "");
    // The spinner's selected position indexes aisleDataList directly, so both must list the aisles
    // in the same order.
    data.putLong("categoryId", ((DisplayOption)this.activity.aisleDataList.get(this.activity.aisleSpinner.getSelectedItemPosition())).getId());
    data.putString("categoryName", ((DisplayOption)this.activity.aisleDataList.get(this.activity.aisleSpinner.getSelectedItemPosition())).getLabel());
    intent.putExtras(data);
    this.activity.startActivityForResult(intent, 1340);
  }
}
