/*
 * Stand-in for the quick-action popup library's dismiss listener: told when the popup closes.
 */
package ui.quickaction.widget;

public interface QuickActionDismissListener {

	void onDismiss();
}
