/*
 * Moves to the next remote image only when an image array exists and the index is below its last
 * position; with three images, index 2 does nothing.
 */
package com.ixnonix;

import android.view.View;

class ScanNextImageClickListener implements View.OnClickListener 
{
    
	final ScanResultActivity activity;
	
	ScanNextImageClickListener(ScanResultActivity scanResultActivity) 
	{
		this.activity = scanResultActivity;
	}
	
	public void onClick(View v) 
	{
		if (activity.myRemoteImages != null && activity.imageCounter < activity.myRemoteImages.length - 1)
            activity.updateImageCounter("next");
    }
}
