/*
 * Dialog button handler with an empty body; pressing the button just dismisses the dialog, as
 * AlertDialog does by default.
 */
package com.ixnonix;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final LinkSyncHandler handler;

    EmptyDialogListener(LinkSyncHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
