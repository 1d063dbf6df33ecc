/*
 * Returns RESULT_OK with an empty intent and finishes, then, when at least one remote image
 * exists, starts SaveImageTask to save the current image.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ScanDoneClickListener implements View.OnClickListener 
{
    
	final ScanResultActivity activity;
	
	ScanDoneClickListener(ScanResultActivity scanResultActivity) 
	{
		this.activity = scanResultActivity;
	}
	
	public void onClick(View v) 
	{
		activity.setResult(Activity.RESULT_OK, new Intent());
		activity.finish();
		
		if (activity.myRemoteImages != null && activity.myRemoteImages.length >= 1)
    	{
    		new SaveImageTask(activity).execute();
    	}
    }
}
