/*
 * Handles the buttons of the edit screen's list-picking dialog. The positive button reloads the
 * item's list records, applies the activity's checked states to them, stores them and finishes the
 * activity with a confirmation toast message. Every other button only closes the dialog.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public class DialogButtonClickHandler implements DialogInterface.OnClickListener{
	final EditItemActivity activity;
	public DialogButtonClickHandler(EditItemActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.cancel();
			dialog.dismiss();
            // The records are fetched again here, so the activity's selections array must still
            // follow the order in which the DAO returns them.
            activity.listData = activity.shoppingListDAO.getListNamesForItem(activity.editItemVO.getItemId());
            activity.extractSelectionsIntoListData(activity.listData, activity.selections);
            
            activity.shoppingListDAO.updateListForItem(activity.listData,activity.editItemVO.getItemId(),activity.editItemVO.getSubCategoryId(),activity.editItemVO.getCategoryId());
            Intent intent = new Intent();
            intent.putExtra("toastMessage", activity.getString(R.string.item_save_confirmation_1) +activity.editItemVO.getItemName()+activity.getString(R.string.item_save_successful));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
		default:
			dialog.cancel();
			dialog.dismiss();
		break;
		}
	}

}
