/*
 * Closes the what's-new dialog and records activity.whatsNewScreenVersion as the last viewed
 * version, committing it synchronously.
 */
package com.ixnonix;

import android.content.DialogInterface;

class WhatsNewDismissListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	WhatsNewDismissListener(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// cancel runs the dialog's cancel listener, if one is set, before dismissal.
		paramDialogInterface.cancel();
		paramDialogInterface.dismiss();
		activity.editor.putFloat("whatsNewScreenViewedVersion", activity.whatsNewScreenVersion);
		activity.editor.commit();
	}
}
