/*
 * On confirmation it hides the aisle given by listId in an AisleViewActivity's default list,
 * reloads and animates that list, and shows a toast naming the entry.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

class RemoveFromListConfirmListener implements DialogInterface.OnClickListener {

	final AisleViewActivity activity;
	private final long listId;
	/**
	 * The name is used only in the toast message.
	 */
	private final String itemName;

	public RemoveFromListConfirmListener(AisleViewActivity activity, long listId, String itemName) {
		this.activity = activity;
		this.listId = listId;
		this.itemName = itemName;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		activity.shoppingListDAO.hideAisle(activity.defaultListId, listId);
		activity.setupListAdapter();
		activity.animateList();
		String message = activity.getString(R.string.remove_item_msg) + itemName + activity.getString(R.string.remove_item_msg_periods);
		Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 70);
		toast.show();
	}
}
