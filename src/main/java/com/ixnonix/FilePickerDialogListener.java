package com.ixnonix;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class FilePickerDialogListener implements DialogInterface.OnClickListener {
	final PhotoClickListener owner;

	FilePickerDialogListener(PhotoClickListener photoClickListener) {
		this.owner = photoClickListener;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		// This action needs an external file manager app. When none is installed, the catch below
		// says so.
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
			Toast.makeText(owner.activity, "No file manager app is installed to pick an image", Toast.LENGTH_LONG).show();
		}

	}



}
