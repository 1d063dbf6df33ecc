/*
 * Ties the visibility of the couponrow2 table row to a checkbox, passing one visibility constant
 * to that row when unchecked and another when checked.
 */
package com.ixnonix;

import android.widget.CompoundButton;
import android.widget.TableRow;

class BarcodeRowVisibilityListener
  implements CompoundButton.OnCheckedChangeListener
{
  final EditItemActivity activity;

  BarcodeRowVisibilityListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (!isChecked) {
      // The row is looked up on every change rather than cached.
      TableRow tr = (TableRow)this.activity.findViewById(R.id.couponrow2);
      tr.setVisibility(8);
    } else {
      TableRow tr = (TableRow)this.activity.findViewById(R.id.couponrow2);
      tr.setVisibility(0);
    }
  }
}
