/*
 * Saves the generic list editor. A name that is blank after trimming opens a dialog. An action
 * equal to "create" in any case creates a new generic list. A null or other action renames the
 * existing list.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

class EditGenericSaveListener implements android.view.View.OnClickListener {
	final EditGenericActivity activity;
	private final EditText nameField;

	EditGenericSaveListener(EditGenericActivity editgenericactivity, EditText paramEditText) {
		activity = editgenericactivity;
		nameField = paramEditText;
	}

	public void onClick(View v) {
		String genericName = nameField.getText().toString().trim();
		if (!genericName.equals("")) {
			// Create path: a name already used by a list opens the duplicate dialog, and a shake
			// on the field follows. Otherwise the list is created with activity.iconName and
			// MainActivity is started with request code 1339.
			if (activity.action != null && activity.action.equalsIgnoreCase("create")) {
				boolean exists = activity.shoppingListDAO.shoppingListNameExists(genericName.trim());

				if (!exists) {
					activity.shoppingListDAO.createGenericShoppingList(genericName, "Generic", activity.iconName);
					activity.finish();
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivityForResult(intent, 1339);
				} else {
					activity.ad = (new android.app.AlertDialog.Builder(activity.context)).setTitle(R.string.list_name_duplicate_title).setMessage(R.string.list_name_duplicate_message)
							.setPositiveButton(R.string.default_positive_button_caption_string, new DuplicateNameDialogListener(this, nameField)).create();
					activity.ad.show();
				}

			} else {
				// The stored image location changes only when a new image was attached, so a plain
				// rename keeps the old picture.
				if (activity.newImageAttached) {
					activity.shoppingListDAO.setListImageLocation(activity.shoppingListId, activity.iconName);
				}

				activity.shoppingListDAO.renameShoppingList(activity.shoppingListId, genericName);

				Intent i = new Intent();
				// The callers read toastMessage as a String, as AisleSaveListener sends it.
				i.putExtra("toastMessage", activity.getString(R.string.list_updated_message));
				activity.setResult(-1, i);
				activity.finish();
			}
		} else {
			activity.ad = (new android.app.AlertDialog.Builder(activity.context)).setTitle(R.string.list_name_empty_title).setMessage(R.string.list_name_empty_message)
					.setPositiveButton(R.string.default_positive_button_caption_string, new EmptyGenericNameDialogListener(this)).create();
			activity.ad.show();
		}

	}
}
