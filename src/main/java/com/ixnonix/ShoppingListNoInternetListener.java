/*
 * Runs when OK is pressed on the creation error dialog. It closes the dialog, logs a separate
 * Flurry event for this case, still creates the merchant list from the activity's merchantVO, and
 * finishes the activity.
 */
package com.ixnonix;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class ShoppingListNoInternetListener implements DialogInterface.OnClickListener {
    /**
     * The failure handler is kept only as a route to its activity.
     */
    final ShoppingListFailureHandler owner;

    ShoppingListNoInternetListener(ShoppingListFailureHandler shoppingListErrorHandler) {
        super();
        this.owner = shoppingListErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
        dialog.dismiss();
        Map<String, String> FlurryParams = new HashMap<String, String>();

        FlurryParams.put("ShoppingListName", this.owner.activity.merchantVO.getName());
        FlurryParams.put("ShoppingListType", "Merchant");
        FlurryAgent.logEvent("CreateShoppingListEventNoInternet", FlurryParams);

        // The stored list is the same one the success path creates, so the user gets the list even
        // when this path is taken.
        this.owner.activity.shoppingListDAO.createShoppingList(this.owner.activity.merchantVO.getRowId(), this.owner.activity.merchantVO.getName(), "Merchant");

        this.owner.activity.finish();
    }

}
