/*
 * Closes the error alert shown when a list delete fails, cancelling it and then dismissing it.
 */
package com.ixnonix;

import android.content.DialogInterface;

	class RenameListCancelListener implements DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			dialog.dismiss();
		}
		RenameListCancelListener(RenameListDialogListener parent) {
			this.parent = parent;
		}
		final RenameListDialogListener parent;
}
