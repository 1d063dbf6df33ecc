/*
 * Closes the dialog it is attached to when its button is pressed, cancelling first so a cancel
 * listener runs, then dismissing.
 */
package com.ixnonix;

import android.content.DialogInterface;

class CancelDialogListener4 implements DialogInterface.OnClickListener {

    final CreateListErrorHandler parent;

    CancelDialogListener4(final CreateListErrorHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
