/*
 * Opens the in-app mail screen for a result, prefilled with a prompt for the issue, a diagnostics
 * subject, the support address and the diagnostics flag.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

	class DiagnosticsMailDialogListener implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			Intent mailIntent = new Intent(activity.context,
					MailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("messageBody",
					"Breifly describe your issue here : ");
			bundle.putString("messageSubject",
					"Grocery King 6.41 - Diagnostics");
			bundle.putString("toAddress",
					"support@mail.example");
			// Among the mail listeners shown, only this one passes diagnostics as true.
			bundle.putBoolean("diagnostics", true);
			mailIntent.putExtras(bundle);
			activity.startActivityForResult(mailIntent, 1339);
		}
		DiagnosticsMailDialogListener(DashboardViewActivity activity) {
			this.activity = activity;
		}
		final DashboardViewActivity activity;
}
