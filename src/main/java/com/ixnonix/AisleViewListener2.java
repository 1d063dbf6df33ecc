/*
 * Holds its activity and answers a quick action dismissal by doing nothing.
 */
package com.ixnonix;

class AisleViewListener2 implements ui.quickaction.widget.QuickActionDismissListener {
	
	AisleViewListener2(AisleViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
	}

	final AisleViewActivity activity;
}
