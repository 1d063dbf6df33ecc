/*
 * Handles the camera button of the recipe photo chooser built by PhotoPickerClickListener. It
 * copies recipePhoto into tempPhotoImage and asks Utility for an image file named by a random id.
 * It then starts an image-capture intent that writes into that file. The file is kept on the
 * activity's photoFile field, and request code 1001 keeps this capture apart from the icon
 * capture, which uses 1000.
 */
package com.ixnonix;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import com.ixnonix.database.Utility;

import java.io.File;
import java.util.Map;

class PhotoCameraListener
  implements DialogInterface.OnClickListener
{

    PhotoCameraListener(PhotoPickerClickListener picker, Context context)
    {
    	
    	this.picker = picker;
    	this.context = context;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
        // tempPhotoImage is set even when file creation later fails and no camera is started.
        picker.activity.tempPhotoImage = picker.activity.recipePhoto;
        // The empty append only turns the random id into text for the title and the file name.
        String photoId = (new StringBuilder()).append(Utility.randomId()).append("").toString();
        ContentValues values = new ContentValues();
        values.put(Images.Media.TITLE, photoId);
        values.put(Images.Media.DESCRIPTION, picker.activity.getString(R.string.camera_image_description));
        Map imageFileResultMap = Utility.createImageFile(context, photoId);
        int imageResultCode = 0;
	    // A null map or any result code other than 1 leaves photoFile null.
	    picker.activity.photoFile = null;
	    if (imageFileResultMap!=null){
	    	imageResultCode = (Integer) imageFileResultMap.get("resultCode");
	    	
	    	// result code 1 means the image file was created
	    	if (imageResultCode==1)
	    		picker.activity.photoFile = (File)imageFileResultMap.get("file");
	    }
        if (picker.activity.photoFile != null)
        {
        	Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(picker.activity.photoFile));
    		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
    		picker.activity.startActivityForResult(intent, 1001);
        }
    }
    private final Context context;
     final PhotoPickerClickListener picker;
}
