/*
 * Reacts to a choice in the aisle spinner by refilling the sub-category spinner of the shared
 * EditItemActivity. It reads and replaces that activity's aisle list, item DAO, item value object
 * and sub-category list directly.
 */
package com.ixnonix;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.model.DisplayOption;
import com.ixnonix.model.SyncRecord;

import java.util.List;

class AisleSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final EditItemActivity activity;

  AisleSelectedListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
    // The position indexes aisleDataList, so the spinner's entries must keep the same order as
    // that list.
    DisplayOption sc = (DisplayOption)this.activity.aisleDataList.get(position);
    sc.getId();
    // A different aisle was picked: reload its sub-categories into the spinner
    if (sc.getId() != this.activity.editItemVO.getCategoryId()) {
      this.activity.subCategoryDataList = this.activity.itemDAO.getSubCategories(sc.getId());
      List spinnerArray = new java.util.ArrayList();
      for (SyncRecord sd : this.activity.subCategoryDataList)
        spinnerArray.add(sd.getName());
      android.widget.ArrayAdapter spinnerArrayAdapter = new android.widget.ArrayAdapter(this.activity.context, android.R.layout.simple_spinner_item, spinnerArray);
      spinnerArrayAdapter.setDropDownViewResource(17367049);
      this.activity.subCategorySpinner.setAdapter(spinnerArrayAdapter);
      // The selection falls back to the first sub-category of the newly chosen aisle.
      this.activity.subCategorySpinner.setSelection(0);
    } else {
      // The chosen id matches the item's stored category id, so sub-category setup is handed back
      // to the activity.
      this.activity.setSubCategorySpinners();
    }
  }
  
  public void onNothingSelected(AdapterView<?> adapter) {}
}
