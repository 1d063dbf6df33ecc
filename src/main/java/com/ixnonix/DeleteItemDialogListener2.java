/*
 * Confirms deletion of the item held in the static ScanViewActivity.itemVO: removes it by id and
 * category through itemDAO, rebuilds the list adapter, then shows a short toast.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

class DeleteItemDialogListener2 implements DialogInterface.OnClickListener{
	
	final ScanViewActivity activity;
	
	DeleteItemDialogListener2(final ScanViewActivity p_activity){
		this.activity = p_activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {         
		activity.itemDAO.deleteItem(ScanViewActivity.itemVO.getId(), ScanViewActivity.itemVO.getCategoryId());
    	activity.setupListAdapter();
    	// The name still comes from the in-memory itemVO after the row is deleted; the toast sits
    	// 70 px above the bottom edge.
    	Toast toast = Toast.makeText(activity.context, activity.getString(R.string.the_item) + ScanViewActivity.itemVO.getName() + activity.getString(R.string.deleted), Toast.LENGTH_SHORT);
    	toast.setGravity(Gravity.BOTTOM, 0, 70);
    	toast.show();
	}

}
