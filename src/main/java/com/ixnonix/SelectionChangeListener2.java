/*
 * Copies each checkbox toggle of a multi-choice dialog into activity.selections at the tapped
 * index, so the array needs one slot per choice.
 */
package com.ixnonix;

import android.content.DialogInterface;

class SelectionChangeListener2 implements DialogInterface.OnMultiChoiceClickListener{
	
	final ScanViewActivity activity;
	
	SelectionChangeListener2(final ScanViewActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		activity.selections[which] = isChecked;
	}

}
