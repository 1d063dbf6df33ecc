/*
 * Logs an analytics event with the item name, then starts an external barcode scan action under
 * request code 12345, so the activity can tell the scan result apart.
 */
package com.ixnonix;

import android.content.Intent;
import android.view.View;

import java.util.Map;

class ScanBarcodeClickListener
  implements View.OnClickListener
{
  final EditItemActivity activity;

  ScanBarcodeClickListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    Map params = new java.util.HashMap();
    params.put("ItemName", this.activity.sourceItemName);
    com.flurry.android.FlurryAgent.logEvent("EditItemScanClickedEvent", params);
    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
    
    this.activity.startActivityForResult(intent, 12345);
  }
}
