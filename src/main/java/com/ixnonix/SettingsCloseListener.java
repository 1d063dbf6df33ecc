/*
 * Closes the settings screen on click, without saving anything.
 */
package com.ixnonix;

import android.view.View;
import android.view.View.OnClickListener;

class SettingsCloseListener implements OnClickListener {
	final SettingsViewActivity activity;

	SettingsCloseListener(final SettingsViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();

	}
}
