/*
 * Requests a pull sync from a dialog button. It sets the static sync type on the sync timer
 * singleton to "Pull", then interrupts the timer's thread. If the stored sync status shows a sync
 * in progress, it plays the roll animation on the sync button.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

	class PullSyncDialogListener implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
				SyncTimer syncTimer = SyncTimer.getInstance(activity.context);
				SyncTimer.syncType = "Pull";
				syncTimer.interruptThread();
				

				final ImageButton sync = (ImageButton) activity
						.findViewById(R.id.btnSyncStatus);
				String syncStatus = activity.commonDAO.getSyncStatus();

				// A null status counts as not synchronizing, the same as "N" in any letter case.
				if (syncStatus == null || syncStatus.equalsIgnoreCase("N")) {
					// not synchronizing
				} else {
					Animation animation = AnimationUtils.loadAnimation(
							activity.context, R.anim.roll);
					sync.startAnimation(animation);

				}
			
		}

		PullSyncDialogListener(DashboardViewActivity activity) {
			this.activity = activity;

		}
		final DashboardViewActivity activity;
}
