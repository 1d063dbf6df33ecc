/*
 * Switches the active shopping list when a radio button in the panel is checked. It shows the
 * chosen list's name, saves it as the default list, rebuilds the bottom panel and list adapter,
 * closes the panel and animates the list.
 */
package com.ixnonix;

import android.widget.RadioGroup;

import com.ixnonix.model.GroceryItem;

import org.miscwidgets.widget.Panel;

class AisleShoppingListChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final AisleViewActivity activity;
    private final Panel panel;
    AisleShoppingListChangeListener(AisleViewActivity aisleViewActivity, Panel panel){
        super();
        this.activity = aisleViewActivity;
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports -1 when the check is cleared, so nothing changes in that case.
        if(checkedId!=-1) {
            // The checked radio id is the key into shoppingMap, so each button's id must match the
            // key of its list item.
            GroceryItem groceryItem = (GroceryItem) this.activity.shoppingMap.get(checkedId);
            this.activity.shoppingListTextView.setText(groceryItem.getName());
            this.activity.commonDAO.setDefaultListId(groceryItem.getItemId());
            this.activity.setupBottomPanel();
            this.panel.closePanel();
            this.activity.setupListAdapter();
            this.activity.animateList();

        }


    }
}
