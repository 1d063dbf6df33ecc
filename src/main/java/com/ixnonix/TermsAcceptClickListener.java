/*
 * On accepting the terms, cancels and dismisses the dialog, stores the new terms version as a
 * float under termsAcceptedVersion with a synchronous commit, and then shows the what's-new
 * screen.
 */
package com.ixnonix;

import android.content.DialogInterface;

class TermsAcceptClickListener implements DialogInterface.OnClickListener 
{
	
	final MainActivity activity;
	
	TermsAcceptClickListener(MainActivity mainActivity) 
	{
		this.activity = mainActivity;
	}
	
	public void onClick(DialogInterface dialog, int id) 
	{	
		dialog.cancel();
		dialog.dismiss();
		
		activity.editor.putFloat("termsAcceptedVersion", activity.newTermsAndConditionsVersion);
		activity.editor.commit();
		
		activity.showWhatsNewScreen();
				
	   }
}
