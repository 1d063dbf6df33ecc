/*
 * Closes the progress dialog, then shows a dialog chosen by the message's errorCode: -3 gives
 * dialog 10 and -8 gives dialog 11.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;

class ErrorCodeHandler extends Handler {

	final ShoppingListViewActivity activity;
	ErrorCodeHandler(ShoppingListViewActivity a){
		activity = a;
	}

	public void handleMessage(Message msg) {

		activity.pd.dismiss();
		activity.pd.dismiss();

		// A missing errorCode reads as 0, which shows no dialog.
		int errorCode = msg.getData().getInt("errorCode");

		if(errorCode == -3) {
			activity.removeDialog(10);
			activity.showDialog(10);
		}else if(errorCode == -8){
			activity.removeDialog(11);
			activity.showDialog(11);
		}

	}
}
