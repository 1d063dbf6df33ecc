/*
 * Handles the camera button of the recipe icon chooser built by IconPickerClickListener. It saves
 * the current recipeIcon as tempIconImage and asks Utility for an image file named by a random id.
 * It then starts an image-capture intent that writes into that file under request code 1000. The
 * file is kept on the activity's iconFile field.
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

class IconCameraListener
  implements DialogInterface.OnClickListener
{

    IconCameraListener(IconPickerClickListener picker, Context context)
    {
    	
    	this.picker = picker;
    	this.context = context;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
        // tempIconImage is set even when file creation later fails and no camera is started.
        picker.activity.tempIconImage = picker.activity.recipeIcon;
        // Appending an empty string only turns the random id into text for the media title and the
        // file name.
        String iconId = (new StringBuilder()).append(Utility.randomId()).append("").toString();
        ContentValues values = new ContentValues();
        values.put(Images.Media.TITLE, iconId);
        values.put(Images.Media.DESCRIPTION, picker.activity.getString(R.string.camera_image_description));
        Map imageFileResultMap = Utility.createImageFile(context, iconId);
        int imageResultCode = 0;
	    // A null map or any result code other than 1 leaves iconFile null.
	    picker.activity.iconFile = null;
	    if (imageFileResultMap!=null){
	    	imageResultCode = (Integer) imageFileResultMap.get("resultCode");
	    	
	    	// result code 1 means the image file was created
	    	if (imageResultCode==1)
	    		picker.activity.iconFile = (File)imageFileResultMap.get("file");
	    }
        if (picker.activity.iconFile != null)
        {
        	Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", Uri.fromFile(picker.activity.iconFile));
    		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
    		picker.activity.startActivityForResult(intent, 1000);
        }
    }
    private final Context context;
     final IconPickerClickListener picker;
}
