/*
 * Receives the result of a background barcode lookup on the handler's thread, closes the
 * activity's progress dialog, and shows dialog 10 or 11 depending on the error code.
 */
package com.ixnonix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class BarcodeLookupHandler extends Handler {

	final ItemViewActivity activity;

	public BarcodeLookupHandler(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		activity.pd.dismiss();
		activity.pd.dismiss();

		Bundle data = msg.getData();
		// A Bundle without errorCode reads as 0, which matches neither branch, so no dialog is
		// shown.
		int errorCode = data.getInt("errorCode");

		if (errorCode == -3) {

			activity.removeDialog(10);
			activity.showDialog(10);

		} else if (errorCode == -8) {
			activity.removeDialog(11);
			activity.showDialog(11);
		}

	}
};
