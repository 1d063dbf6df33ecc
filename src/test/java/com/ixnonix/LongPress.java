package com.ixnonix;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import org.robolectric.fakes.RoboMenuItem;

/** Picks a context-menu item of a long-pressed child row of an expandable list. */
final class LongPress {

	private LongPress() {
	}

	static void choose(Activity activity, View row, int group, int child, int menuItemId) {
		ContextMenu.ContextMenuInfo info = new ExpandableListView.ExpandableListContextMenuInfo(row,
				ExpandableListView.getPackedPositionForChild(group, child), child);
		activity.onContextItemSelected(new RoboMenuItem(menuItemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
	}
}
