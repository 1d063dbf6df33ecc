/*
 * Completes merchant-based shopping list creation when a message arrives. It dismisses any
 * progress dialog, logs a Flurry event with the merchant name, stores a new list from merchantVO's
 * row id and name with type "Merchant", and then finishes the activity.
 */
package com.ixnonix;

import android.os.Handler;
import android.os.Message;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class ShoppingListMerchantHandler extends Handler {

    private final CreateShoppingListActivity activity;

    ShoppingListMerchantHandler(CreateShoppingListActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message message) {

        if (this.activity.pd != null) {
            this.activity.pd.dismiss();
        }

        Map<String, String> FlurryParams = new HashMap<String, String>();

        FlurryParams.put("ShoppingListName", this.activity.merchantVO.getName());
        FlurryParams.put("ShoppingListType", "Merchant");
        FlurryAgent.logEvent("CreateShoppingListEvent", FlurryParams);

        // merchantVO must already be set on the activity before this message arrives, since both
        // the event and the new list read it.
        this.activity.shoppingListDAO.createShoppingList(this.activity.merchantVO.getRowId(), this.activity.merchantVO.getName(), "Merchant");

        this.activity.finish();

    }
}
