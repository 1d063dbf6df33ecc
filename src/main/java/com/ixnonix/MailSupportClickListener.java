/*
 * Opens the mail screen prefilled for a support request when the user accepts the offer shown for
 * error -11. It closes the dialog, puts an empty body, a subject from resources and a fixed
 * recipient into the extras, and starts MailActivity for a result.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class MailSupportClickListener implements DialogInterface.OnClickListener {

    final CreateListErrorHandler parent;

    MailSupportClickListener(final CreateListErrorHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();

        Intent callMailIntent = new Intent(parent.activity, MailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("messageBody", "");
        bundle.putString("messageSubject", parent.activity.getString(R.string.mailsubject));
        bundle.putString("toAddress", "support@mail.example");
        callMailIntent.putExtras(bundle);
        // Request code 1339 is the same one SyncSettingsActivity uses for its help screen; the
        // result returns to the activity's onActivityResult.
        parent.activity.startActivityForResult(callMailIntent, 1339);

    }
}
