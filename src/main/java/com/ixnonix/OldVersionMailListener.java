/*
 * When its dialog button is pressed, opens MailActivity for result (request code 1339) with a
 * fixed subject, a fixed recipient and an empty body.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class OldVersionMailListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	OldVersionMailListener(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {

		// The activity is passed as the Context, so MailActivity's result comes back to that
		// activity.
		Intent intent = new Intent(activity, MailActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("messageBody", "");
		bundle.putString("messageSubject", "Grocery King 6.0 - Old Version Not Supported.");
		bundle.putString("toAddress", "support@mail.example");
		intent.putExtras(bundle);

		activity.startActivityForResult(intent, 1339);

	}
}
