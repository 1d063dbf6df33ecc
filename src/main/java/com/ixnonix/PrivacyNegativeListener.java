package com.ixnonix;

import android.content.DialogInterface;

class PrivacyNegativeListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	PrivacyNegativeListener(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	/**
	 * "Read again": the notice cannot be cancelled, so it is shown once more for another reading.
	 */
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		activity.showPrcyDialog();
	}
}
