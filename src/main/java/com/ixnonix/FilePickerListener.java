package com.ixnonix;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class FilePickerListener implements android.content.DialogInterface.OnClickListener {
	final GenericImagePickerListener parentListener;

	FilePickerListener(GenericImagePickerListener genericimagepickerlistener) {
		parentListener = genericimagepickerlistener;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("org.openintents.action.PICK_FILE");
		String s = "";
		Uri uri = Uri.parse((new StringBuilder("file://")).append(s).toString());
		intent.setData(uri);
		// The file manager reads the title as a string, as it reads the button text.
		intent.putExtra("org.openintents.extra.TITLE", parentListener.activity.getString(R.string.pick_image_title));
		intent.putExtra("org.openintents.extra.BUTTON_TEXT", "Pick");
		try {
			// Uses request code 1. If no app handles the action, a message says so.
			parentListener.activity.startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(parentListener.activity, "No file manager app is installed to pick an image", Toast.LENGTH_LONG).show();
		}
	}
}
