/*
 * Button listener for the move dialog: OK discards and reopens the activity's dialog 7,
 * CONFIRM_MOVE_DIALOG, so its message names the list chosen just now, and Cancel does nothing.
 */
package com.ixnonix;

import android.content.DialogInterface;

public class ShoppingListViewActivityDialogButtonClickHandler
	implements android.content.DialogInterface.OnClickListener
{

    final ShoppingListViewActivity activity;

    public ShoppingListViewActivityDialogButtonClickHandler(ShoppingListViewActivity arg0)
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
            break;
        // Dialog 7 reads selectedShoppingListPosition, so it is rebuilt at this point.
        case DialogInterface.BUTTON_POSITIVE:
            //Yes button clicked
	            	
	        	activity.removeDialog(7);					
	        	activity.showDialog(7);				
			
            break;
            
        }
    }
    
    
}
