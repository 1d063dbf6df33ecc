/*
 * Dismiss callback for a quick-action menu that does nothing when the menu closes.
 */
package com.ixnonix;

import ui.quickaction.widget.QuickActionDismissListener;

class EmptyCallbackListener implements QuickActionDismissListener {

	final ItemViewActivity activity;

	public EmptyCallbackListener(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		return;
	}
}
