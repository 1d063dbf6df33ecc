/*
 * Handler that opens the search field's suggestion list, focuses the field with the cursor after
 * the typed text, scrolls to the previously chosen item and hides the soft keyboard.
 */
package com.ixnonix;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class SearchDropDownHandler extends Handler{
	
	final SearchViewActivity activity;
	
	SearchDropDownHandler(final SearchViewActivity p_activity){
		this.activity = p_activity;
	}
	
    @Override
    public void handleMessage(Message msg) {	    	                   	
    	if (Build.VERSION.SDK_INT >= 11){
    		// Sets the drop-down width, only on API 11 and later, to 715 dp converted to pixels:
    		// at density 2.0 that is 1430 px.
    		activity.textView.setDropDownWidth((int) (715 * activity.getResources().getDisplayMetrics().density));
  	    }
    	activity.textView.showDropDown();
		activity.textView.setSelectAllOnFocus(true);
		activity.textView.requestFocus();
		activity.textView.requestFocusFromTouch();
		// Set selection at the end of typed text
		activity.textView.setSelection(activity.textView.getText().toString().length());
		activity.textView.scrollTo(1, activity.itemPosition);	// place list at screen position equal to the selected item	
		InputMethodManager mgr = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token of the content view identifies the window whose keyboard is hidden.
		mgr.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
    }
}
