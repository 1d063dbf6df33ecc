package com.ixnonix;

import lib.quickaction.popup.QuickActionDismissListener;

/**
 * Popup dismiss callback with no work of its own.
 */
class AisleViewListener
        implements QuickActionDismissListener
{

    AisleViewListener(AisleViewActivity activity)
    {
        this.activity = activity;
    }

	@Override
	public void onDismiss() {
		
		
	}
	final AisleViewActivity activity;
}
