/*
 * Confirms removal of the item's barcode. It clears the barcode in storage through the DAO and
 * blanks the barcode image, value and type on the value object. It then resets the scan button
 * caption and passes one visibility value to the barcode info row, the remove row and the image
 * view.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;

class RemoveBarcodeClickListener
  implements DialogInterface.OnClickListener
{
  final EditItemActivity activity;

  RemoveBarcodeClickListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int whichButton) {
    this.activity.itemDAO.clearBarcode(this.activity.editItemVO);
    this.activity.editItemVO.setBarcodeImage(null);
    this.activity.editItemVO.setBarcode("");
    this.activity.editItemVO.setBarcodeType("");
    ((Button)this.activity.findViewById(R.id.scanButton)).setText(R.string.scan_caption);
    // Each view is looked up again and stored back on the activity's fields before its visibility
    // is set.
    this.activity.barcodeInfoRow1 = ((TableRow)this.activity.findViewById(R.id.barcodeInfoRow1));
    this.activity.barcodeInfoRow1.setVisibility(8);
    this.activity.removeBarcodeRow = ((TableRow)this.activity.findViewById(R.id.removeBarcodeRow));
    this.activity.removeBarcodeRow.setVisibility(8);
    this.activity.barcodeImage = ((ImageView)this.activity.findViewById(R.id.barcodeimage));
    this.activity.barcodeImage.setVisibility(8);
  }
}
