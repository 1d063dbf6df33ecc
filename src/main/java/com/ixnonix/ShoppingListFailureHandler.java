/*
 * On any message, dismisses the progress dialog if one exists and shows an error dialog about
 * creating the shopping list.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class ShoppingListFailureHandler extends Handler {
    final CreateShoppingListActivity activity;

    ShoppingListFailureHandler(CreateShoppingListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.activity.pd != null) {
            this.activity.pd.dismiss();
        }
        // The dialog is stored on the activity in ad. Its OK button hands control to
        // ShoppingListNoInternetListener, which still creates the list locally.
        this.activity.ad = new AlertDialog.Builder(this.activity.context)
                .setTitle(R.string.error_createshoppinglist_title)
                .setMessage(R.string.error_createshoppinglist_message)
                .setPositiveButton(R.string.ok, new ShoppingListNoInternetListener(this))
                .create();
        this.activity.ad.show();
    }
}
