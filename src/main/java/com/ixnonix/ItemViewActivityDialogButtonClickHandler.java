/*
 * Handles the Done and Cancel buttons of the add-to-lists dialog. Done re-reads the lists for the
 * current item, applies the ticked boxes to them by position, saves, shows a toast and rebuilds
 * the list at the current scroll position; Cancel only closes the dialog.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

public class ItemViewActivityDialogButtonClickHandler implements DialogInterface.OnClickListener
{
    private final ItemViewActivity activity;

    public ItemViewActivityDialogButtonClickHandler(ItemViewActivity activity_)
    {
        activity = activity_;
    }

    public void onClick(DialogInterface dialog, int which)
    {
      switch (which)
      {
        case DialogInterface.BUTTON_POSITIVE:
	              
        	dialog.cancel();
            dialog.dismiss();
            
        	// Re-read fresh, so selections line up only if this query returns the lists in the
        	// same order and number as when the dialog was built.
        	activity.listData = activity.shoppingListDAO.getListNamesForItem(activity.itemVO.getId());
			activity.extractSelectionsIntoListData(activity.listData, activity.selections);
			activity.shoppingListDAO.updateListForItem(activity.listData,
					activity.itemVO.getId(), activity.itemVO.getMerchantId(), activity.itemVO.getCategoryId());
			
			Toast toast = Toast.makeText(activity.context, activity.getString(R.string.added)
					+ activity.itemVO.getName() + activity.getString(R.string.to_list), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 70);
	        toast.show();
			
			
			ExpandableListView myView = activity.getExpandableListView();
			int listPosition = myView.getFirstVisiblePosition();
			View v = myView.getChildAt(0);
			int listItemPosition = (v == null) ? 0 : v.getTop();

			// Rebuilt so the item's on-list state matches what was just saved.
			activity.setupExpandableListAdapter(listPosition,
					listItemPosition, true);
			

          break;

        case DialogInterface.BUTTON_NEGATIVE:
        default:
        	dialog.cancel();
            dialog.dismiss();
          
      }
    }
}
