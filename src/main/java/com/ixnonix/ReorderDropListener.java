/*
 * Handles a drop in the aisle reorder list. It moves the item inside the adapter and has
 * AisleReorder update its category order. That order is saved as the general category order or as
 * this shopping list's aisle order. It then rebuilds the adapter and shows two short toasts.
 */
package com.ixnonix;

import android.view.Gravity;
import android.widget.Toast;

import com.commonsware.cwac.tlv.TouchListView;

class ReorderDropListener implements TouchListView.DropListener {

    final AisleReorder reorder;

    ReorderDropListener(final AisleReorder reorder) {
        this.reorder = reorder;
    }

    @Override
    public void drop(int fromPosition, int toPosition) {
        // Removal happens before insertion, so toPosition indexes the shortened list: moving from
        // 1 to 3 in [A,B,C,D] gives [A,C,D,B]. remove drops the first equal item, so with
        // duplicate names the first copy moves.
        String item = (String) reorder.adapter.getItem(fromPosition);
        reorder.adapter.remove(item);
        reorder.adapter.insert(item, toPosition);

        reorder.reorderAisles(fromPosition, toPosition);

        // A null reorderType takes the per-list branch.
        if (reorder.reorderType != null && reorder.reorderType.equals("general")) {
            reorder.itemDAO.saveCategoryOrder(reorder.categoryDataList);
        } else {
            reorder.shoppingListDAO.replaceAisleOrder(reorder.categoryDataList,
                    reorder.shoppingListId);
        }

        reorder.setupListAdapter();

        // Android queues the two short toasts, so they appear one after the other at the same
        // bottom offset.
        Toast toast = Toast.makeText(reorder.context, R.string.reorderaislesuccess,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();

        toast = Toast.makeText(reorder.context, R.string.reorderhelp,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();

    }
}
