/*
 * Handles the confirm button of a delete dialog: it deletes the record through the activity's DAO
 * by id, rebuilds the list adapter, animates the list and then shows a short toast naming the
 * removed item.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

class AisleDeleteConfirmListener implements
        DialogInterface.OnClickListener 
{
	
	final AisleViewActivity activity;
	
    private final long itemId;
    private final String itemName;

    AisleDeleteConfirmListener(AisleViewActivity aisleViewActivity,
            long itemId, String itemName) 
    {
        this.activity = aisleViewActivity;
        this.itemId = itemId;
        this.itemName = itemName;
    }

    public void onClick(DialogInterface dialog, int id) 
    {
        activity.itemDAO.deleteCategory(itemId);
        activity.setupListAdapter();

        activity.animateList();

        // The message joins the remove prefix string, the item name and the shopping-list suffix
        // string with no spaces added between them.
        Toast toast = Toast
                .makeText(activity.context,
                		new StringBuilder(String.valueOf(activity.getString(R.string.toast_msg_remove))).append(itemName)
                                .append(activity.getString(R.string.toast_msg_shoplist))
                                .toString(), Toast.LENGTH_SHORT);
        // With bottom gravity, a y offset of 70 pixels lifts the toast above the screen's bottom
        // edge.
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();
    }
}
