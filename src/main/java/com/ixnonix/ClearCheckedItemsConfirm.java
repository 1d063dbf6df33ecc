/*
 * Confirm handler that deletes the checked items of the current list, redraws the list at its
 * current scroll place and shows a toast.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixnonix.database.Utility;

class ClearCheckedItemsConfirm
  implements DialogInterface.OnClickListener
{
  final ShoppingListViewActivity activity;

  ClearCheckedItemsConfirm(ShoppingListViewActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id)
  {
    dialog.cancel();
    dialog.dismiss();

    // The list is rebuilt either way. deleteCheckedItems tells whether active rows remain, and the
    // empty-view text is set when none do.
    boolean saveResult = this.activity.shoppingListDAO.deleteCheckedItems(this.activity.shoppingListId);

    this.activity.allowExpandCollapseEvent = false;

    ExpandableListView lv = this.activity.getExpandableListView();
    int indexOfTopVisibleElement = lv.getFirstVisiblePosition();
    View topVisibleElement = lv.getChildAt(0);

    // getTop() of the first child is its pixel offset, which is negative when the child is partly
    // scrolled off. When there is no child, the offset is 0.
    int up = topVisibleElement == null ? 0 : topVisibleElement.getTop();

    this.activity.setupExpandableListAdapter(indexOfTopVisibleElement, up, true);

    if(!saveResult){
		((TextView)this.activity.getExpandableListView().getEmptyView()).setText(R.string.empty_list_text);
	}
 
    // The toast offset is 130 dp converted to pixels and truncated by the cast. Density 2.0 gives
    // 260 px, and density 1.5 gives 195 px.
    Utility.showCustomToast(this.activity.context, this.activity.getString(R.string.checkout_done_toast), -1, null, 
      (int)(130.0F * this.activity.getResources().getDisplayMetrics().density));
  }
}
