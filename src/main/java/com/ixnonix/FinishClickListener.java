/*
 * Click handler that closes SyncSettingsActivity by calling finish() on the activity it was given.
 */
package com.ixnonix;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SyncSettingsActivity activity;

    FinishClickListener(SyncSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
