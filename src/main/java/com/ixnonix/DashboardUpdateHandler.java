/*
 * Refreshes the dashboard each time a message arrives, without reading the message. When the
 * common DAO's new-sync flag is exactly "Y", it rebuilds the list adapter and shows the
 * sync-completed toast. When the shopping list DAO reports updated data and the sync status is
 * other than null or "N", it plays the roll animation on the sync button.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.ixnonix.database.Utility;

	class DashboardUpdateHandler extends Handler {

		public void handleMessage(Message msg) {

			String syncFrequency = activity.commonDAO.getNewSyncUpdate();
			// The "Y" test is case-sensitive, while the "N" status test below ignores case.
			if (syncFrequency != null
					&& (syncFrequency.equals("Y"))) {
				activity.setupListAdapter();
				Utility.showSyncCompletedToast(activity.context);
			}
			
			if (activity.shoppingListDAO.hasUpdatedData()) {

				final ImageButton sync = (ImageButton) activity
				.findViewById(R.id.btnSyncStatus);
				String syncStatus = activity.commonDAO.getSyncStatus();

				if (syncStatus == null || syncStatus.equalsIgnoreCase("N")) {
					// not synchronizing
				} else {
					
					Animation animation = AnimationUtils.loadAnimation(
							activity.context, R.anim.roll);
					sync.startAnimation(animation);

				}

			}
			// The flag is reset after every message, so a "Y" value causes one rebuild and toast
			// until it is set again.
			activity.commonDAO.setNewSyncUpdate("N");
		}

		DashboardUpdateHandler(DashboardViewActivity activity) {
			super();
			this.activity = activity;
		}

		final DashboardViewActivity activity;
}
