/*
 * Handles the camera choice of the photo dialog. It asks Utility.createImageFile for a file named
 * by the activity's fileId, and launches the system camera only when that call reports resultCode
 * 1. The activity's imageFile and photoEditCartVO then carry the file and the item to whatever
 * handles the result for request code 123412.
 */
package com.ixnonix;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixnonix.database.Utility;
import com.ixnonix.model.ShoppingItem;

import java.io.File;
import java.util.Map;

class CameraOptionListener implements DialogInterface.OnClickListener {
    final PhotoClickListener2 photoListener;
    private final ShoppingItem cartVO;

    CameraOptionListener(PhotoClickListener2 photoListener, ShoppingItem cartVO) {
        this.photoListener = photoListener;
        this.cartVO = cartVO;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, photoListener.adapter.activity.fileId);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

        // Only a resultCode of 1 sets activity.imageFile. Otherwise it stays null.
        photoListener.adapter.activity.imageFile = null;
        Map resultMap = Utility.createImageFile(photoListener.adapter.activity.context, photoListener.adapter.activity.fileId);
        if (resultMap != null && ((Integer)resultMap.get("resultCode")) == 1) {
            photoListener.adapter.activity.imageFile = (File) resultMap.get("file");
        }

        // With no file the tap does nothing, and photoEditCartVO keeps its previous value.
        if (photoListener.adapter.activity.imageFile != null) {
            photoListener.adapter.activity.photoEditCartVO = cartVO;

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app save the full image to this file URI instead of
            // returning a thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoListener.adapter.activity.imageFile));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            photoListener.adapter.activity.startActivityForResult(intent, 123412);
        }
    }

}
