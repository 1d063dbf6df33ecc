/*
 * Starts the camera so a photo can become the generic list's image. It first asks
 * Utility.createImageFile for a file named after a random id. Only a result map with resultCode 1
 * supplies the file. When no file comes back, the camera is not started. The camera intent carries
 * the file's Uri as its "output" extra, so the photo is written there. The result returns to the
 * activity with request code 123412.
 */
package com.ixnonix;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixnonix.database.Utility;

import java.io.File;
import java.util.Map;

class CameraCaptureListener implements android.content.DialogInterface.OnClickListener {
	final GenericImagePickerListener parentListener;

	CameraCaptureListener(GenericImagePickerListener genericimagepickerlistener) {
		parentListener = genericimagepickerlistener;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The activity's temporary photo is reset to the generic icon before the new capture
		// begins.
		parentListener.activity.tempPhotoImage = parentListener.activity.genericIcon;
		String uuid = "" + Utility.randomId();
		ContentValues values = new ContentValues();
		values.put("title", uuid);
		values.put("description", parentListener.activity.getString(R.string.camera_image_description));
		parentListener.activity.imageFile = null;
		Map map = Utility.createImageFile(parentListener.activity.context, uuid);
		if (map != null) {
			// A map without an Integer under "resultCode" would fail this cast, so createImageFile
			// must always fill that key.
			int resultCode = ((Integer) map.get("resultCode")).intValue();
			if (resultCode == 1) {
				parentListener.activity.imageFile = (File) map.get("file");
			}
		}
		// imageFile was cleared above, so it holds only a file created by this call.
		if (parentListener.activity.imageFile != null) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			Uri uri = Uri.fromFile(parentListener.activity.imageFile);
			intent.putExtra("output", uri);
			intent.putExtra("android.intent.extra.videoQuality", 0);
			parentListener.activity.startActivityForResult(intent, 123412);
		}
	}
}
