/*
 * Finishes the help activity on any click of the view it is attached to.
 */
package com.ixnonix;

import android.view.View;

class HelpCancelClickListener implements View.OnClickListener {
	
	final HelpActivity activity;
	
	HelpCancelClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
