/*
 * Stand-in for the quick-action popup library's action item (NewQuickAction's ActionItem): an id,
 * a title and an icon, enabled unless set otherwise.
 */
package ui.quickaction.widget;

import android.graphics.drawable.Drawable;

public class QuickActionItem {

	private final int actionId;
	private final String title;
	private final Drawable icon;
	private boolean enabled = true;

	public QuickActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
