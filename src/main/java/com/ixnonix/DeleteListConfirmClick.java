/*
 * Confirm handler that removes the open list's items through deleteListItemById and rebuilds the
 * list without a saved scroll place. It then sets the empty-view text and shows a toast.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ixnonix.database.Utility;

class DeleteListConfirmClick
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  DeleteListConfirmClick(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
    dialog.dismiss();

    this.activity.shoppingListDAO.deleteListItemById(this.activity.shoppingListId);

    this.activity.allowExpandCollapseEvent = false;
    this.activity.setupExpandableListAdapter(true);
    
    // equalsIgnoreCase returns false for a null shoppingListType, so such a list gets the general
    // empty text. Only a type matching list_type_recipe, in any letter case, gets the recipe text.
    if(!this.activity.getString(R.string.list_type_recipe).equalsIgnoreCase(this.activity.shoppingListType)) {
  		((TextView)this.activity.getExpandableListView().getEmptyView()).setText(R.string.empty_list_text);
  	}else{
  		((TextView)this.activity.getExpandableListView().getEmptyView()).setText(R.string.empty_recipe_text);
  	}
    
    Utility.showCustomToast(this.activity.context, this.activity.getString(R.string.all_items_removed_toast), -1, null, 
      (int)(130.0F * this.activity.getResources().getDisplayMetrics().density));
  }
}
