/*
 * Runnable that returns the scan result's scroll view to its top-left origin, position (0, 0).
 */
package com.ixnonix;

class ScanScrollResetTask implements Runnable 
{
     
	 final ScanResultActivity activity;
	
	 ScanScrollResetTask(ScanResultActivity scanResultActivity) 
	 {
		 this.activity = scanResultActivity;
	 }
	 
	 public void run() 
	 {
         activity.scrollView.scrollTo(0, 0);
       }
}
