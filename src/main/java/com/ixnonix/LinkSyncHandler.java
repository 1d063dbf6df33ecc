/*
 * Receives the result of a sync-link request on the handler's looper, closes the progress dialog
 * and reacts to the resultCode in the message bundle. For -4 it shows an alert whose OK button
 * animates the user id field; any other code shows a warning, records the link and turns sync on.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class LinkSyncHandler extends Handler {
    final SyncSettingsActivity activity;

    LinkSyncHandler(SyncSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        activity.pd.dismiss();

        // The stored id is trimmed and lowercased; the analytics event below logs the trimmed text
        // with its original case.
        String userId = activity.userIdEditText.getText().toString().trim().toLowerCase();

        Bundle data = msg.getData();
        // A missing key reads as 0 from Bundle.getLong, which falls into the success branch.
        long errorCode = data.getLong("resultCode");

        // -4 means the server holds no file for this id, so there is nothing to link to; every other
        // code is treated as a successful link.
        if (errorCode == -4) {
            AlertDialog dlg = new AlertDialog.Builder(activity.context)
                    .setTitle(
                            R.string.uidAlreadyExists)
                    .setMessage(
                            R.string.uidAlreadyExists1)
                    .setNegativeButton(R.string.ok, new ShakeAnimationListener(this))
                    .create();
            dlg.show();

        } else {

            AlertDialog dlg = new AlertDialog.Builder(activity.context)
                    .setTitle(
                            R.string.linkSyncTxt)
                    .setMessage(activity.getString(R.string.linkSyncWarning) + "\n\n" + activity.getString(R.string.linkSyncWarning1) )
                    .setPositiveButton(R.string.okText,
                            new EmptyDialogListener(this))
                    .create();
            dlg.show();

            Map<String, String> localParams = new HashMap<String, String>();
            localParams.put("linkedUserId", activity.userIdEditText.getText().toString().trim());

            FlurryAgent.logEvent(
                    "SyncSettingLinking",
                    localParams);

            // Saves the lowercased id and enables sync, then starts the shared SyncTimer and
            // redraws the settings screen.
            activity.commonDAO.setSyncUserId(userId);
            activity.commonDAO.setSyncEnabled("Y");

            SyncTimer.getInstance(activity.context).start();
            activity.setupUIComponents();
        }
    }

}
