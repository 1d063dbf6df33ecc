/*
 * Stand-in for the quick-action popup library's item click listener: told the popup, the item's
 * position and the item's action id.
 */
package ui.quickaction.widget;

public interface QuickActionItemListener {

	void onItemClick(QuickActionView source, int pos, int actionId);
}
