/*
 * When it receives any message, dismisses the activity's progress dialog if one exists and
 * finishes the shopping-list creation screen. It then starts that screen again with the failure
 * text in the "message" extra, so the user retries from a fresh screen.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ShoppingListErrorHandler extends Handler {
    private final CreateShoppingListActivity activity;

    ShoppingListErrorHandler(CreateShoppingListActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void handleMessage(Message message) {
        if (this.activity.pd != null) {
            this.activity.pd.dismiss();
        }
        // Finishing comes before the relaunch, so the new screen replaces the old one rather than
        // stacking on top of it.
        this.activity.finish();

        Intent intent = new Intent(this.activity, CreateShoppingListActivity.class);
        Bundle b = new Bundle();
        b.putString("message", this.activity.getString(R.string.shoppinglist_fail_message));
        intent.putExtras(b);
        this.activity.startActivityForResult(intent, 1339);
    }
}
