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
    // Rebuilt without scroll arguments, since no items remain to keep a position in.
    this.activity.setupExpandableListAdapter(true);
    
    // The empty-view message depends on the list type, compared case-insensitively with a string
    // resource.
    if(!this.activity.getString(2131296469).equalsIgnoreCase(this.activity.shoppingListType)) {
  		((TextView)this.activity.getExpandableListView().getEmptyView()).setText(2131296709);
  	}else{
  		((TextView)this.activity.getExpandableListView().getEmptyView()).setText(2131296739);
  	}
    
    Utility.showCustomToast(this.activity.context, this.activity.getString(2131296740), -1, null, 
      (int)(130.0F * this.activity.getResources().getDisplayMetrics().density));
  }
}
