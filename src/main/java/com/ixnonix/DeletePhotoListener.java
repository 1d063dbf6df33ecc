package com.ixnonix;

import android.content.DialogInterface;

import com.ixnonix.database.Utility;

/**
 * Deletes the item's photo file, then records the item as having none.
 */
class DeletePhotoListener
  implements DialogInterface.OnClickListener
{
  final EditItemActivity activity;

  DeletePhotoListener(EditItemActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int whichButton) {
    // The file is removed using the path before that path is blanked.
    Utility.deleteFile(this.activity.editItemVO.getPhotoLocation());
    this.activity.editItemVO.setHasPhoto("N");
    this.activity.editItemVO.setPhotoLocation("");
    this.activity.itemDAO.clearPhoto(this.activity.editItemVO);
    // Dropped too, or saveLogic would mark the photo taken in this visit as present again.
    this.activity.imageFile = null;
    // Both photo rows are hidden with GONE (8).
    this.activity.photoDisplayRow.setVisibility(8);
    this.activity.deletePhotoRow.setVisibility(8);
  }
}
