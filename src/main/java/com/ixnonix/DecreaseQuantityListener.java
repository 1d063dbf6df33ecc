package com.ixnonix;

import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnonix.model.ShoppingItem;

import java.util.List;
import java.util.Map;

/**
 * Lowers the item's multiplier by one, not below 1, stores it, and updates both quantity widgets
 * of the tapped row.
 */
class DecreaseQuantityListener implements View.OnClickListener {

    private final int groupPosition;
    private final int childPosition;
    final CartListAdapter adapter;


    DecreaseQuantityListener(CartListAdapter cartListAdapter, int groupPosition, int childPosition) {
        this.adapter = cartListAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // Widgets are found through the tapped button's parents, not the activity fields, which
        // point at the row bound last. The layout must keep quantityValue beside the button and
        // itemInfoLayout one level up.
        ViewParent buttonRelative = ((ImageButton) v).getParent();
        LinearLayout shoppingListLayout = (LinearLayout) ((View) buttonRelative.getParent()).findViewById(R.id.itemInfoLayout);
        TextView quantityValue = (TextView) ((View) buttonRelative).findViewById(R.id.quantityValue);

        Button quantity_label = (Button) shoppingListLayout.findViewById(R.id.quantity_label);

        Map cartMap = (Map) ((List) adapter.activity.childList
                .get(groupPosition)).get(childPosition);
        ShoppingItem cartVO = (ShoppingItem) cartMap
                .get("cartVO");

        // modify item quantity
        float iQuantity = cartVO.getUnitMultiplier();




        // A multiplier of 1 or less is left as is; otherwise it drops by one but not below 1,
        // e.g. 3.0 to 2.0 and 1.5 to 1.0.
        if (iQuantity > 1) {
            iQuantity = Math.max(1, iQuantity - 1);

            // The item is identified by getQuantity, getSubCategoryId and getMerchantId within the
            // current shopping list.
            adapter.activity.shoppingListDAO.updateItemQuantity(cartVO.getQuantity(), cartVO.getSubCategoryId(), cartVO.getMerchantId(),
                    adapter.activity.shoppingListId, iQuantity);

            // Float.toString shows 2 as "2.0", which can differ from the df format used when the
            // row is bound.
            quantityValue.setText("" + Float.toString(iQuantity));
            quantity_label.setText("" + Float.toString(iQuantity));
            cartVO.setUnitMultiplier(iQuantity);

        }

        // The pulse plays even when the value stayed as it was.
        Animation animation1 = AnimationUtils.loadAnimation(adapter.activity.context, R.anim.myanimation2);
        quantityValue.startAnimation(animation1);

    }
}
