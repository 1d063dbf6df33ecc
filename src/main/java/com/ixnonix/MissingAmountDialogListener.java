/*
 * Button handler for the alert shown when an amount is missing or invalid; it does nothing, so the
 * button just closes the alert and the settings screen stays open.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MissingAmountDialogListener implements OnClickListener {
	final SettingsSaveListener owner;

	MissingAmountDialogListener(SettingsSaveListener settingsSaveListener) {
		owner = settingsSaveListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int whichButton) {
	}
}
