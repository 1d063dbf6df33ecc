/*
 * Steps back to the previous remote image unless the image index is already 0, the first image.
 */
package com.ixnonix;

import android.view.View;

class ScanPrevImageClickListener implements View.OnClickListener 
{
    
	final ScanResultActivity activity;
	
	ScanPrevImageClickListener(ScanResultActivity scanResultActivity) 
	{
		this.activity = scanResultActivity;
	}
	
	public void onClick(View v) 
	{
		if (activity.imageCounter > 0)
			activity.updateImageCounter("previous");
          
        
    }
}
