package com.ixnonix;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FilePickerDialogListener implements DialogInterface.OnClickListener {
	final PhotoClickListener owner;

	FilePickerDialogListener(PhotoClickListener photoClickListener) {
		this.owner = photoClickListener;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		// This action needs an external file manager app. When none is installed, the catch below
		// swallows the error and the tap does nothing.
		Intent intent = new Intent("org.openintents.action.PICK_FILE");

		// Construct URI from file name.    
		intent.setData(Uri.parse("file://" + ""));


		intent.putExtra("org.openintents.extra.TITLE", 
		"Pick an image from folder"
		);
		intent.putExtra("org.openintents.extra.BUTTON_TEXT", 
		"Pick"
		);

		try{
			owner.activity. startActivityForResult(intent, 1);   
		}
		catch (ActivityNotFoundException e){
			// No Activity to handle an image picker
		}

	}



}
