/*
 * Button handler for the alert shown when the price symbol is blank; it does nothing, so the
 * button just closes the alert and the settings screen stays open.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MissingPriceSymbolDialogListener implements OnClickListener {
	final SettingsSaveListener owner;

	MissingPriceSymbolDialogListener(SettingsSaveListener settingsSaveListener) {
		owner = settingsSaveListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int whichButton) {
	}
}
