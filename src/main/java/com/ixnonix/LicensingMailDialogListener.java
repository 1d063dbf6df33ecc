/*
 * Opens the in-app mail screen for a result, prefilled with an empty body, a licensing-question
 * subject and the support address.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

	class LicensingMailDialogListener implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			Intent mailIntent = new Intent(activity, MailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("messageBody", "");
			bundle.putString("messageSubject", "Grocery King 6.41 - Licensing Question.");
			bundle.putString("toAddress", "support@mail.example");
			// Unlike the diagnostics mail, this request passes the diagnostics flag as false.
			bundle.putBoolean("diagnostics", false);
			mailIntent.putExtras(bundle);
			activity.startActivityForResult(mailIntent, 1339);
		}
		LicensingMailDialogListener(DashboardViewActivity activity) {
			this.activity = activity;
		}
		final DashboardViewActivity activity;
}
