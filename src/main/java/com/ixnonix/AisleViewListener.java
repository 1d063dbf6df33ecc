/*
 * Holds an AisleViewActivity and ignores the quick-action dismiss event, since onDismiss has an
 * empty body.
 */
package com.ixnonix;

import ui.quickaction.widget.QuickActionDismissListener;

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
