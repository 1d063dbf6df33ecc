/*
 * Starts the camera to attach a photo to the item being edited. It logs an analytics event with
 * the item name, asks Utility to create an image file named by a random id, and launches an
 * image-capture intent writing into that file only when creation succeeds. The file and its
 * absolute path are stored on the activity's imageFile and imageLocation fields before the camera
 * starts, and the capture runs under request code 123412.
 */
package com.ixnonix;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.View;

import com.ixnonix.database.Utility;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class AttachPhotoClickListener
  implements View.OnClickListener
{
    final EditItemActivity activity;

    AttachPhotoClickListener(EditItemActivity activity)
    {
       this.activity = activity;
    }

    public void onClick(View view)
    {
    	
    	Map<String,String> params = new HashMap<String,String>();        
    	params.put("ItemName", activity.sourceItemName);
   	    com.flurry.android.FlurryAgent.logEvent("AttachPhotoEvent", params);
   	    
        // A random long, turned into decimal text, serves as both the media title and the base
        // name passed to createImageFile.
        String photoId = Long.toString(Utility.randomLong());
        
        ContentValues values = new ContentValues();


        values.put(Images.Media.TITLE, photoId);
        values.put(Images.Media.DESCRIPTION, activity.getString(R.string.camera_image_description));
        
        Map imageFileResultMap = Utility.createImageFile(activity.context, photoId);
        int imageResultCode = 0;
	    // A null map or any result code other than 1 leaves imageFile null.
	    activity.imageFile = null;
	    if (imageFileResultMap!=null){
	    	imageResultCode = (Integer) imageFileResultMap.get("resultCode");
	    	
	    	// result code 1 means the image file was created
	    	if (imageResultCode==1)
	    		activity.imageFile = (File)imageFileResultMap.get("file");
	    }
        
        // The camera starts only if imageFile is non-null, that is, only if a new file was created.
        if (activity.imageFile != null) {
             Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
    		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            // The path is stored before the camera starts, so it is already set when the activity
            // regains control.
            activity.imageLocation = activity.imageFile.getAbsolutePath();
            
            activity.startActivityForResult(intent, 123412);

        }
    }
}
