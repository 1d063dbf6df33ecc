/*
 * Starts a background merchant lookup. It logs the click to Flurry, sets the activity's threadId
 * to 2, shows a progress dialog, and runs the activity itself as a Runnable on a new thread.
 */
package com.ixnonix;

import android.app.ProgressDialog;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class FetchMerchantsClickListener implements View.OnClickListener {


    final CreateShoppingListActivity activity;

    FetchMerchantsClickListener(final CreateShoppingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Map eventMap = new HashMap();
        eventMap.put("FetchMerchants", "Clicked");
        FlurryAgent.logEvent("FetchMerchantsEvent", eventMap);

        // Set before start(), so the new thread is guaranteed to see the value.
        activity.threadId = 2;

        // Passes indeterminate false and cancelable true; CreateListErrorHandler dismisses this
        // dialog on error.
        activity. pd = ProgressDialog.show(activity.context, activity.getString(R.string.wait),
                activity.getString(R.string.findingmerchant), false, true);

        Thread thread = new Thread(activity);
        thread.start();
    }

}
