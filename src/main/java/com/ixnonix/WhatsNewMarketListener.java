/*
 * Records the what's-new version as viewed, closes the dialog, then opens the package's store page
 * through a market URI.
 */
package com.ixnonix;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WhatsNewMarketListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	WhatsNewMarketListener(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {

		// The version is saved before anything else, so it counts as seen even when no store app
		// can open the link.
		activity.editor.putFloat("whatsNewScreenViewedVersion", activity.whatsNewScreenVersion);
		activity.editor.commit();

		paramDialogInterface.cancel();
		paramDialogInterface.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse("market://details?id=com.ixnonix"));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No store app is installed; nothing to open.
		}

	}
}
