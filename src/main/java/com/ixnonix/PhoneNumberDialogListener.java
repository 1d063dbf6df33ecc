/*
 * Stores the number typed in the phone dialog as the retailer's phone, then confirms with a toast
 * and hides the soft keyboard.
 */
package com.ixnonix;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

class PhoneNumberDialogListener implements DialogInterface.OnClickListener {
	final EditRetailerActivity activity;
	private final EditText editText;

	PhoneNumberDialogListener(final EditRetailerActivity activity, final EditText editText){
		this.activity = activity;
		this.editText = editText;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		try{
			// Only digits with an optional sign parse. Inner spaces, brackets, or a value beyond
			// the long range throw. Leading zeros are dropped, so "0123" is stored as 123.
			activity.phone = Long.parseLong(editText.getText().toString().trim());
		}
		catch (Exception e){
			// On failure, phone keeps its earlier value and dialog 0 is replaced by dialog 1.
			activity.dismissDialog(0);
			activity.showDialog(1);
		}
		// The toast and the keyboard hiding run after both the success path and the failure path.
		Toast.makeText(activity.getApplicationContext(), R.string.sl_phone_number_updated, Toast.LENGTH_SHORT).show();		                		                	

		// Hide the keyboard 
	     InputMethodManager imm = (InputMethodManager)activity.getSystemService(   
	       Context.INPUT_METHOD_SERVICE); 
	     imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
