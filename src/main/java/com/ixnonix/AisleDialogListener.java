/*
 * Dialog button listener tied to an AisleViewActivity whose onClick does nothing, so a press runs
 * no code here.
 */
package com.ixnonix;

import android.content.DialogInterface;

class AisleDialogListener implements DialogInterface.OnClickListener{
	
	final AisleViewActivity activity;
	
	AisleDialogListener(final AisleViewActivity p_activity){
		this.activity = p_activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {         

}
}
