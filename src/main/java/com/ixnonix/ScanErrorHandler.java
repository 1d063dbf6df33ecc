/*
 * Handles a failed scan lookup on the UI thread: closes the progress dialog, then shows dialog 4
 * for error code -3 or dialog 5 for -8; any other code, including the 0 returned when the bundle
 * lacks errorCode, shows nothing.
 */
package com.ixnonix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ScanErrorHandler extends Handler{
	
	final ScanViewActivity activity;
	
	ScanErrorHandler(final ScanViewActivity p_activity){
		this.activity = p_activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	if (activity.pd.isShowing()){
			activity.pd.dismiss();
		}
    	
    	Bundle b = msg.getData();
        int errorCode = b.getInt("errorCode");
    	
    	if(errorCode == -3){
			if(!activity.isFinishing()){
		    	// removeDialog discards the cached managed dialog so showDialog rebuilds it
		    	// through onCreateDialog.
		    	activity.removeDialog(4);
	            activity.showDialog(4);
	        }
		}
    	else if(errorCode == -8){
    		if(!activity.isFinishing()){
    	    	activity.removeDialog(5);
    	        activity.showDialog(5);
    	    }
		}
    }

}
