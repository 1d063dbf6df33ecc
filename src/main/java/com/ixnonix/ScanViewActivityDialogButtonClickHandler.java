/*
 * Handles the buttons of the multi-list dialog (id 6). Save reads the item's lists again, applies
 * the checked flags, stores them, shows a toast and reloads the scan list. Cancel, and any other
 * button, only closes the dialog.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

public class ScanViewActivityDialogButtonClickHandler implements
		DialogInterface.OnClickListener {

	private final ScanViewActivity activity;

	public ScanViewActivityDialogButtonClickHandler(ScanViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {

		switch (item) {
		case DialogInterface.BUTTON_POSITIVE: {
			dialog.cancel();
			dialog.dismiss();
			// save the chosen lists for the item and then refresh the list
			activity.listData = activity.shoppingListDAO.getListNamesForItem(ScanViewActivity.itemVO.getId());
			activity.extractSelectionsIntoListData(activity.listData,
					activity.selections);
			activity.shoppingListDAO.updateListForItem(activity.listData,
					ScanViewActivity.itemVO.getId(),
					ScanViewActivity.itemVO.getMerchantId(),
					ScanViewActivity.itemVO.getCategoryId());
			Toast toast = Toast
					.makeText(
							activity.context,
							activity.getString(R.string.multiple_dialog_item_added_string_prefix)
									+ ScanViewActivity.itemVO.getName()
									+ activity.getString(R.string.multiple_dialog_item_added_string_postfix),
							Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 70);
			toast.show();

			// Reloads the list so that row flags reflect the saved lists.
			activity.setupListAdapter();

			break;
		}

		case DialogInterface.BUTTON_NEGATIVE: {
			dialog.cancel();
			dialog.dismiss();
			break;
		}

		default: {
			dialog.cancel();
			dialog.dismiss();
			break;
		}

		}

	}

}
