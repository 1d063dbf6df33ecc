/*
 * Shows the aisle activity's second quick-action popup anchored to the tapped view. The popup
 * itself is held by the activity.
 */
package com.ixnonix;

import android.view.View;

class AisleQuickAction2ClickListener implements View.OnClickListener {

	private final AisleViewActivity activity;
	
	AisleQuickAction2ClickListener(AisleViewActivity aisleViewActivity){
		this.activity = aisleViewActivity;
	}
	
	@Override
	public void onClick(View v) {
		 this.activity.quickAction2.show(v);
	}

}
