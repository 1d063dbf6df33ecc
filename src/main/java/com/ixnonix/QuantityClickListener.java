/*
 * Tapping the quantity label opens the row's action menu through setupActionMenu, with the tapped
 * view and the group and child positions stored when the row was bound.
 */
package com.ixnonix;

import android.view.View;

class QuantityClickListener implements View.OnClickListener {

    private final int groupPosition;
    private final int childPosition;
    final CartListAdapter adapter;


    QuantityClickListener(CartListAdapter cartListAdapter, int groupPosition, int childPosition) {
        this.adapter = cartListAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.setupActionMenu(v, groupPosition, childPosition);
    }
}
