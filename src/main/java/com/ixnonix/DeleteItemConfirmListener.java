/*
 * Confirms deletion of the item chosen from a row's quick-action menu. It deletes the activity's
 * selectedItemVO by item and category id, rebuilds the list at the current scroll position, and
 * shows a toast naming the item.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

class DeleteItemConfirmListener implements DialogInterface.OnClickListener {

	final ChildItemMenuListener parent;

	public DeleteItemConfirmListener(ChildItemMenuListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		parent.activity.itemDAO.deleteItem(parent.activity.selectedItemVO.getItemId(), parent.activity.selectedItemVO.getCategoryId());

		// The first visible position and its top offset are read before the rebuild so the list
		// keeps its place; with no child view the offset is 0.
		ExpandableListView expandableList = parent.activity.getExpandableListView();
		int index = expandableList.getFirstVisiblePosition();
		View v = expandableList.getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		parent.activity.setupExpandableListAdapter(index, top, true);

		String message = parent.activity.getString(R.string.remove_todo_msg) + parent.activity.selectedItemVO.getItemName() + parent.activity.getString(R.string.remove_using_list);
		Toast toast = Toast.makeText(parent.activity.context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 70);
		toast.show();
	}
}
