/*
 * Closes the scan result screen by finishing its activity, without setting a result here.
 */
package com.ixnonix;

import android.view.View;

class ScanCloseClickListener implements View.OnClickListener 
{
	final ScanResultActivity activity;
     
	ScanCloseClickListener(ScanResultActivity scanResultActivity) 
	{
		this.activity = scanResultActivity;
	}
	
    public void onClick(View v) 
    {
    	activity.finish();
    }
}
