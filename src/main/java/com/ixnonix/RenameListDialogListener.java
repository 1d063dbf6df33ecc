package com.ixnonix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

	class RenameListDialogListener implements DialogInterface.OnClickListener {

		/**
		 * deleteShoppingList returns false when the list is the last one and stays. The error
		 * message shown is the duplicateShoppingListName text.
		 */
		public void onClick(DialogInterface dialog, int which) {
			boolean success = activity.shoppingListDAO.deleteShoppingList(listId);

			if (!success) {
				// Closes this dialog before the error alert opens, so the two are not
				// stacked.
				dialog.cancel();
				dialog.dismiss();

				(new android.app.AlertDialog.Builder(
						activity.context))
						.setTitle(R.string.list_not_changed_title)
						.setMessage(activity.getString(R.string.duplicateShoppingListName))
						.setPositiveButton(R.string.ok,
								new RenameListCancelListener(this)).create().show();
				return;
			}					
			
			// Rebuilds the list adapter after the delete, so the list shows the lists left.
			activity.setupListAdapter();	
			

			// The toast is built from two localized strings with listName, the name captured at
			// construction, between them.
			Toast quitMessage = Toast.makeText(activity.context,
					activity.getString(R.string.listNameChanged_label) + listName + activity.getString(R.string.deleted_suffix), Toast.LENGTH_SHORT);
			quitMessage.setGravity(Gravity.BOTTOM, 0, 70);
			quitMessage.show();
			
		}

		RenameListDialogListener(DashboardViewActivity activity,
				long listId, String listName) {
			this.activity = activity;
			this.listId = listId;
			this.listName = listName;
		}
		
		private final long listId;
		private final String listName;
		final DashboardViewActivity activity;
}
