package com.ixnonix;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import org.robolectric.fakes.RoboMenuItem;

/** Picks a context-menu item of a long-pressed row. */
final class LongPress {

	private LongPress() {
	}

	/** A context-menu item as the long-pressed row hands it over. */
	static MenuItem item(int menuItemId, final ContextMenu.ContextMenuInfo info) {
		return new RoboMenuItem(menuItemId) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
	}

	/** Picks the item for a child row of an expandable list. */
	static void choose(Activity activity, View row, int group, int child, int menuItemId) {
		activity.onContextItemSelected(item(menuItemId, new ExpandableListView.ExpandableListContextMenuInfo(row,
				ExpandableListView.getPackedPositionForChild(group, child), child)));
	}
}
