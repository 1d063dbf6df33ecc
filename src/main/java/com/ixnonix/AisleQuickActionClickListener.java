/*
 * Shows the aisle activity's first quick-action popup anchored to the tapped view. The popup
 * itself is held by the activity.
 */
package com.ixnonix;

import android.view.View;

class AisleQuickActionClickListener implements View.OnClickListener {

	private final AisleViewActivity activity;
	
	AisleQuickActionClickListener(AisleViewActivity aisleViewActivity){
		this.activity = aisleViewActivity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.quickAction.show(v);
	}

}
