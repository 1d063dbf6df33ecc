/*
 * Dialog button handler that ends the whole process with exit status 1 rather than finishing the
 * activity.
 */
package com.ixnonix;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener 
{
	
	final MainActivity activity;
	
	ExitClickListener(MainActivity mainActivity) 
	{
		this.activity = mainActivity;
	}
	
	public void onClick(DialogInterface dialog, int id) 
	{		
		System.exit(1);
	   }
}
