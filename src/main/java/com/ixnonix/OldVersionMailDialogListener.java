/*
 * Opens the in-app mail screen for a result, prefilled with an empty body, an
 * old-version-not-supported subject and the support address.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

	class OldVersionMailDialogListener implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			Intent mailIntent = new Intent(activity, MailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("messageBody", "");
			bundle.putString(
					"messageSubject",
					"Grocery King 6.41 - Old Version Not Supported.");
			bundle.putString("toAddress",
					"support@mail.example");
			// This bundle has no diagnostics entry, unlike the diagnostics and licensing mail
			// bundles.
			mailIntent.putExtras(bundle);
			activity.startActivityForResult(mailIntent, 1339);
		}
		OldVersionMailDialogListener(DashboardViewActivity activity) {
			this.activity = activity;
		}
		final DashboardViewActivity activity;
	}
