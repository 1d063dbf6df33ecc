/*
 * Checks and saves a shopping list name. A blank name raises an error alert, and a name already in
 * use raises a duplicate alert whose OK shakes the field. Any other name is stored through
 * renameShoppingList, and the activity finishes with a result and a toast message.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class ShoppingListSaveClickListener implements View.OnClickListener {
	
	private final EditText nameEditText;
	private final Context context;
	final EditShoppingListActivity activity;
	
	ShoppingListSaveClickListener(EditShoppingListActivity activity, EditText nameEditText, Context context) {
		this.activity = activity;
		this.nameEditText = nameEditText;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		// Trimming first means a name of only spaces counts as empty, and the trimmed value is
		// what gets checked and saved.
		String listName = nameEditText.getText().toString().trim();
		
		if (listName.equals("")) {
			this.activity.ad = new AlertDialog.Builder(this.context)
					.setTitle(R.string.errorTitle)
					.setMessage(R.string.errorMsgEmptyName)
					.setPositiveButton(R.string.ok, new ShoppingListEmptyNameDialogListener(this)).create();
			this.activity.ad.show();
		} else {
			boolean nameExists = this.activity.shoppingListDAO.shoppingListNameExists(listName.trim());
			if (nameExists ) {
				this.activity.ad = new AlertDialog.Builder(this.context).setTitle(R.string.duplicateNameTitle).setMessage(R.string.duplicateNameLabel2)
						.setPositiveButton(R.string.ok, new ShoppingListDuplicateNameDialogListener(this, this.context, nameEditText)).create();
				this.activity.ad.show();
			} else {
				this.activity.shoppingListDAO.renameShoppingList(this.activity.shoppingListId, listName);
				Intent intent = new Intent();
				intent.putExtra("toastMessage", this.activity.getString(R.string.listSaveMsg));
				// -1 is Activity.RESULT_OK; the caller receives the saved-list message under
				// toastMessage.
				this.activity.setResult(-1, intent);
				this.activity.finish();
			}
		}
	}
}
