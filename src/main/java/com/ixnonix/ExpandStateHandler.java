/*
 * Handles each message by reading the stored sync flag. When the flag is "Y", it rebuilds the list
 * at its current scroll position and shows a sync-completed toast. The flag is reset to "N" after
 * every message, whatever value it had.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixnonix.database.Utility;

class ExpandStateHandler extends Handler {
	final ShoppingListViewActivity activity;

	ExpandStateHandler(final ShoppingListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {

		final String syncCompleteFlag = activity.commonDAO.getNewSyncUpdate();
		// A null flag counts as not "Y", so nothing is reloaded.
		if (syncCompleteFlag != null && syncCompleteFlag.equals("Y")) {
			activity.allowExpandCollapseEvent = false;
			// reload list, keeping the scroll position
			int topOffset = 0;
			final ExpandableListView elv = activity.getExpandableListView();
			final int index = elv.getFirstVisiblePosition();
			final View v2 = elv.getChildAt(0);
			if (v2 != null) {
				topOffset = v2.getTop();
			}

			activity.setupExpandableListAdapter(index, topOffset, true);

			Utility.showSyncCompletedToast(activity.context);
		}

		activity.commonDAO.setNewSyncUpdate("N");
	}
}
