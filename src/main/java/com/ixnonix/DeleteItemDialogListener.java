/*
 * Deletes the activity's itemVO by item and category id, then rebuilds the list at its current
 * scroll position and shows a toast naming the deleted item.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

class DeleteItemDialogListener implements DialogInterface.OnClickListener {

	final ItemViewActivity activity;

	public DeleteItemDialogListener(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		// It acts on itemVO rather than selectedItemVO; ChildItemMenuListener points both fields
		// at the same item.
		activity.itemDAO.deleteItem(activity.itemVO.getItemId(), activity.itemVO.getCategoryId());

		// Captures the first visible position and its offset, which is 0 when no child view
		// exists, so the rebuild keeps the scroll.
		ExpandableListView expandableList = activity.getExpandableListView();
		int index = expandableList.getFirstVisiblePosition();
		View v = expandableList.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		activity.setupExpandableListAdapter(index, top, true);

		String message = activity.getString(R.string.remove_todo_msg) + activity.itemVO.getItemName() + activity.getString(R.string.remove_using_list);
		Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 70);
		toast.show();
	}
}
