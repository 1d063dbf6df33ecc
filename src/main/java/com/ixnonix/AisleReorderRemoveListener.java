/*
 * Removes an item from the reorder screen's list adapter when the touch list view reports a
 * removal at a position.
 */
package com.ixnonix;

import com.commonsware.cwac.tlv.TouchListView;

	class AisleReorderRemoveListener implements
			TouchListView.RemoveListener {
		public void remove(int which) {
			activity.adapter.remove((String) activity.adapter.getItem(which));
		}

		AisleReorderRemoveListener(AisleReorder activity2) {
			activity = activity2;
		}

		final AisleReorder activity;
}
