/*
 * Ends a sync on the dashboard when a message arrives: it closes the progress dialog, rebuilds the
 * list adapter and shows a short sync-completed toast.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

	class SyncCompleteHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			activity.pd.dismiss();
			activity.setupListAdapter();
			Toast quitMessage = Toast.makeText(activity.context,
					R.string.syncCompleted_label, Toast.LENGTH_SHORT);
			// The toast sits at the bottom, raised by a y offset of 70 pixels.
			quitMessage.setGravity(Gravity.BOTTOM, 0, 70);
			quitMessage.show();
		}

		SyncCompleteHandler(DashboardViewActivity activity) {
			super();
			this.activity = activity;
		}

		final DashboardViewActivity activity;
}
