/*
 * Button listener for the activity's ITEM_EXISTS_IN_MULTIPLE dialog. Every button closes the
 * dialog, and only the positive one changes data: it applies the ticked lists to activity.cartVO
 * and rebuilds the activity's list.
 */
package com.ixnonix;

import android.content.DialogInterface;

import com.ixnonix.database.Utility;

import java.util.List;

public class ShoppingListViewActivityDialogButtonClickHandler2
	implements android.content.DialogInterface.OnClickListener
{

    final ShoppingListViewActivity activity;

    public ShoppingListViewActivityDialogButtonClickHandler2(ShoppingListViewActivity arg0)
    {
        super();
        activity = arg0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	switch (which) {
        case DialogInterface.BUTTON_NEGATIVE:
            //No button clicked
        	dialog.cancel();
        	dialog.dismiss();
            break;
   	

        case DialogInterface.BUTTON_POSITIVE:
            //Yes button clicked
        	dialog.cancel();
        	dialog.dismiss();
	            	
        	// The lists are reloaded in the order the dialog was built from, so entry i of
        	// selections still matches record i. extractSelectionsIntoListData sets the hidden
        	// flags, and the records then go to checkUncheckListsForItem.
        	List listsForThisItem = activity.shoppingListDAO.getListsContainingItem(activity.cartVO.getQuantity(), activity.cartVO.getSubCategoryId(), activity.cartVO.getMerchantId());
        	activity.extractSelectionsIntoListData(listsForThisItem, activity.selections, activity.cartVO.getChecked());
			activity.shoppingListDAO.checkUncheckListsForItem(listsForThisItem, activity.cartVO);
			
	        Utility.showCustomToast(activity.context, activity.getString(R.string.item_uppercase) + activity.cartVO.getCouponCode() + activity.getString(R.string.middle_add_message),
	    			  -1,  
					  null, (int)(70 * (activity.getResources().getDisplayMetrics().density)) );			    
			
        	// Expand events stay off during the rebuild so that the groups it opens are not stored
        	// as the user's choice.
        	activity.allowExpandCollapseEvent = false;
        	activity.setupExpandableListAdapter(true);		
			
            break;
            
        default:
        	dialog.cancel();
        	dialog.dismiss();
            break;
        }
    }
    
    
}
