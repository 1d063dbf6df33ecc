/*
 * Starts the camera app so that it writes a photo into a new file prepared for the retailer. First
 * it copies the current icon into tempPhotoImage and names the photo from the retailer name
 * followed by merchantId. It then asks Utility.createImageFile for the file, and only a map with
 * resultCode 1 yields imageFile. The capture intent passes that file as EXTRA_OUTPUT, uses request
 * code 123412, and leaves imageFile set on the activity.
 */
package com.ixnonix;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.ixnonix.database.Utility;

import java.io.File;
import java.util.Map;

class CameraCaptureDialogListener implements DialogInterface.OnClickListener {
	final PhotoClickListener owner;
	private final Context context;

	CameraCaptureDialogListener(PhotoClickListener photoClickListener, Context context) {
		this.owner = photoClickListener;
		this.context = context;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		owner.activity.tempPhotoImage = owner.activity.retailerIcon;

		// For example, the name "Corner Shop" with merchantId 42 gives the photo name "Corner
		// Shop42".
		String photoName = owner.activity.retailerName + owner.activity.merchantId;

		ContentValues values = new ContentValues();
		values.put(Media.TITLE, photoName);
		values.put(Media.DESCRIPTION, "Image capture by camera");
		Map<String, Object> imageFileInfo = Utility.createImageFile(context, photoName);
		int resultCode = 0;
		// resultCode 1 marks a created file. Any other code, or a null map, leaves imageFile null.
		owner.activity.imageFile = null;
		if (imageFileInfo != null)
		{
			resultCode = (Integer)imageFileInfo.get("resultCode");
		}
		if (imageFileInfo != null && resultCode == 1)
		{
			owner.activity.imageFile = (File)imageFileInfo.get("file");
		}

		// imageFile was cleared above, so a file from an earlier attempt is never reused.
		if (owner.activity.imageFile != null)
		{
			// When no file was created, nothing is started, so the click has no visible effect.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile(owner.activity.imageFile));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

			owner.activity.startActivityForResult(intent, 123412);
		}
	}
}
