/*
 * Reacts to a quick-action choice on one row of the item list. It looks up the row's item in the
 * activity's child list, stores the item and the row positions in shared activity fields, and then
 * branches on the action id. Edit and delete hand off to the item editor or a confirmation dialog
 * whose listeners read the stored item. Choosing lists and barcode lookup hand off to an activity
 * dialog or a background thread. The other actions write to the database and rebuild the list at
 * the current scroll position.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import ui.quickaction.widget.QuickActionItemListener;
import ui.quickaction.widget.QuickActionView;

import com.ixnonix.model.ItemVO;

import java.util.List;
import java.util.Map;

/**
 * Handles quick-action choices for one child row, found by the group and child positions captured
 * when the menu opened. Action ids: 1 edit, 2 delete, 6 choose lists, 7 barcode lookup, 8 remove from
 * default list, 9 and 10 toggle favorite, 11 decrease quantity.
 */
class ChildItemMenuListener implements QuickActionItemListener {

	final ItemViewActivity activity;
	private final QuickActionView actionMenu;
	/**
	 * These positions are fixed when the menu opens and the row is looked up again at click time,
	 * so they must still index the same row in childList.
	 */
	private final int groupPosition;
	private final int childPosition;

	public ChildItemMenuListener(ItemViewActivity activity, QuickActionView actionMenu, int groupPosition, int childPosition) {
		this.activity = activity;
		this.actionMenu = actionMenu;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@SuppressWarnings("unchecked")
	public void onItemClick(QuickActionView source, int pos, int actionId) {
		actionMenu.getActionItem(pos);
		// childList holds one list of maps per group, and each row's map keeps its item under the
		// key itemVO; a position past either list's end throws IndexOutOfBoundsException.
		activity.selectedItemVO = (ItemVO) ((Map<String, Object>) ((List<?>) activity.childList.get(groupPosition)).get(childPosition)).get("itemVO");
		// These are static fields, so the last selected row is shared by every instance of the
		// activity.
		ItemViewActivity.viewChildPosition = childPosition;
		ItemViewActivity.viewGroupPosition = groupPosition;

		// Both itemVO and selectedItemVO now refer to the row's item, so dialog listeners that
		// read either field act on it.
		activity.itemVO = activity.selectedItemVO;

		if (actionId == 1) {
			actionMenu.dismiss();
			Intent intent = new Intent(activity, EditItemActivity.class);
			Bundle extras = new Bundle();
			extras.putLong("itemId", activity.selectedItemVO.getItemId());
			extras.putString("itemName", activity.selectedItemVO.getItemName());
			extras.putLong("categoryId", activity.selectedItemVO.getCategoryId());
			extras.putString("categoryName", activity.selectedItemVO.getCategoryName());
			extras.putString("isInList", activity.selectedItemVO.getIsInList());
			extras.putLong("defaultListId", activity.defaultListId);
			intent.putExtras(extras);
			// Request code 1339 identifies the editor's result when it returns to the activity.
			activity.startActivityForResult(intent, 1339);

		} else if (actionId == 2) {
			actionMenu.dismiss();
			// The confirm listener deletes selectedItemVO, which was set above, and the cancel
			// listener does nothing.
			AlertDialog dialog = new AlertDialog.Builder(activity.context).setTitle(R.string.delete_item_title).setIcon(R.drawable.dialog_stop)
					.setMessage(activity.getString(R.string.delete_item_msg) + "\n\n" + activity.selectedItemVO.getItemName() + "\n\n" + activity.getString(R.string.deafult_list_update_msg))
					.setPositiveButton(R.string.button_submit, new DeleteItemConfirmListener(this)).setNegativeButton(R.string.button_cancel, new CancelDeleteListener(this))
					.create();
			dialog.show();
		} else if (actionId == 6) {
			actionMenu.dismiss();
			// Builds the data for dialog 9: the item's list names plus one selection flag per
			// list, filled from the current membership.
			activity.listData = activity.shoppingListDAO.getListNamesForItem(activity.selectedItemVO.getItemId());
			activity.listNames = activity.getListNames(activity.listData);
			activity.selections = new boolean[activity.listData.size()];
			activity.setListSelections(activity.listData, activity.selections);
			activity.itemInContext = activity.selectedItemVO.getItemName();
			// removeDialog drops the cached dialog, so showDialog builds it again with the fresh
			// names and selections.
			activity.removeDialog(9);
			activity.showDialog(9);

		} else if (actionId == 7) {
			// look up the item's barcode on a background thread
			actionMenu.dismiss();
			// These fields are set before the thread starts so they are in place when the
			// activity's run executes; BarcodeLookupHandler dismisses pd when it gets a message.
			activity.scanType = "lookup";
			activity.threadId = 1;
			activity.barcodeValue = activity.selectedItemVO.getIconName();
			// The two true arguments make the progress dialog indeterminate and cancelable.
			activity.pd = ProgressDialog.show(activity.context, activity.getString(R.string.scanner_dialog_title), activity.getString(R.string.scanner_dialog_message), true, true);
			new Thread(activity).start();
		} else if (actionId == 8) {

			actionMenu.dismiss();
			activity.shoppingListDAO.markItemDeleted(activity.selectedItemVO.getItemId(), activity.selectedItemVO.getSubCategoryId(), activity.selectedItemVO.getCategoryId(), activity.defaultListId);

			// Reads the first visible position and its pixel offset so the rebuilt adapter can
			// restore the scroll; with no child view the offset falls back to 0.
			ExpandableListView expandableList = activity.getExpandableListView();
			int index = expandableList.getFirstVisiblePosition();
			View v = expandableList.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			activity.setupExpandableListAdapter(index, top, true);

			String message = "'" + activity.selectedItemVO.getItemName() + activity.getString(R.string.removed_from_list) + activity.defaultListName + "'";
			Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 30);
			toast.show();

		} else if (actionId == 9 || actionId == 10) {

			actionMenu.dismiss();
			// The current flag picks the new value: Y becomes N, and anything else becomes Y.
			String favoriteFlag = activity.selectedItemVO.getBarcode();
			activity.itemDAO.setFavorite(activity.selectedItemVO.getItemId(), activity.selectedItemVO.getCategoryId(), favoriteFlag.equalsIgnoreCase("Y") ? "N" : "Y");

			ExpandableListView expandableList = activity.getExpandableListView();
			int index = expandableList.getFirstVisiblePosition();
			View v = expandableList.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			activity.setupExpandableListAdapter(index, top, true);

			// A flag of N, which was just stored as Y, shows the favorite toast; every other flag
			// shows the regular toast.
			if (favoriteFlag.equalsIgnoreCase("N")) {
				String message = "'" + activity.selectedItemVO.getItemName() + activity.getString(R.string.item_list_make_favorite_toast);
				Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 30);
				toast.show();
			} else {
				String message = "'" + activity.selectedItemVO.getItemName() + activity.getString(R.string.item_list_make_regular_toast);
				Toast toast = Toast.makeText(activity.context, message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 30);
				toast.show();
			}
		} else if (actionId == 11) { // decrease the quantity by one

			actionMenu.dismiss();

			float quantity = activity.selectedItemVO.getQuantity();

			// Quantities below 1 are left alone and the list isn't refreshed; for example 2.5
			// becomes 1.5 and 1 becomes 0, but 0.5 stays unchanged.
			if (quantity >= 1) {

				activity.shoppingListDAO.updateItemQuantityInList(activity.defaultListId, activity.selectedItemVO.getItemId(), activity.selectedItemVO.getCategoryId(), activity.selectedItemVO.getSubCategoryId(),
						(float) quantity - 1);

				ExpandableListView expandableList = activity.getExpandableListView();
				int index = expandableList.getFirstVisiblePosition();
				View v = expandableList.getChildAt(0);
				int top = (v == null) ? 0 : v.getTop();
				activity.setupExpandableListAdapter(index, top, true);

			}

		}

	}
}
