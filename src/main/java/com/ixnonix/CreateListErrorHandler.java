/*
 * Handles error messages sent by a background worker: it closes the activity's progress dialog,
 * then shows an alert chosen by the errorCode in the message data. Codes -3 and -4 show an error
 * alert with only an OK button. Code -11 offers to mail support through MailSupportClickListener
 * or to cancel through CancelDialogListener4. Any other code only closes the progress dialog.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

class CreateListErrorHandler extends Handler {

    final CreateShoppingListActivity activity;

    CreateListErrorHandler(final CreateShoppingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Runs for every code, including those with no alert, so activity.pd must already be set
        // by whoever started the worker.
        activity.pd.dismiss();

        // getInt returns 0 when the key is absent, and 0 matches no branch.
        int resultCode = msg.getData().getInt("errorCode");

        if (resultCode == -3) {
            // The new dialog replaces any previous reference in activity.ad.
            activity.ad = new AlertDialog.Builder(activity.context).setIcon(R.drawable.alert_dialog_icon)
                    .setTitle(R.string.error)
                    .setMessage(R.string.lookupfailed)
                    .setNegativeButton(R.string.ok, null).create();
            activity.ad.show();
        } else if (resultCode == -4) {
            activity.ad = new AlertDialog.Builder(activity.context).setIcon(R.drawable.alert_dialog_icon)
                    .setTitle(R.string.error)
                    .setMessage(R.string.formatfailed)
                    .setNegativeButton(R.string.ok, null).create();
            activity.ad.show();
        } else if (resultCode == -11) {

            // Both button listeners receive this handler and reach the activity through its
            // activity field.
            activity.ad = new AlertDialog.Builder(activity.context).setTitle(R.string.alertTitle)
                    .setMessage(R.string.mailsupport)
                    .setPositiveButton(R.string.mailsupportyes, new MailSupportClickListener(CreateListErrorHandler.this))
                    .setNegativeButton(R.string.cancel, new CancelDialogListener4(CreateListErrorHandler.this))
                    .create();

            activity.ad.show();
        }

    }

}
