/*
 * Handles the folder button of the recipe icon chooser. It sends a pick-file intent with title and
 * button-label extras under request code 1, which keeps it apart from the camera's code 1000. If
 * no app handles the action, it shows a long toast instead.
 */
package com.ixnonix;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class IconFilePickListener
  implements DialogInterface.OnClickListener
{

    IconFilePickListener(IconPickerClickListener picker)
    {
    	
    	this.picker = picker;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
        Intent intent = new Intent("org.openintents.action.PICK_FILE");
        Uri uri = Uri.parse((new StringBuilder()).append("file://").append("").toString());
        intent.setData(uri);
        intent.putExtra("org.openintents.extra.TITLE", "Pick an image from folder");
        intent.putExtra("org.openintents.extra.BUTTON_TEXT", "Pick");
        try
        {
        	// When nothing resolves the intent, startActivityForResult throws
        	// ActivityNotFoundException, and the catch below turns that into a message.
        	picker.activity.startActivityForResult(intent, 1);
        }
        catch (ActivityNotFoundException e)
        {
        	Toast.makeText(picker.activity, "No file manager app is installed to pick an image", Toast.LENGTH_LONG).show();
        }
    }
     final IconPickerClickListener picker;
}
