/*
 * Saves the aisle name typed in the aisle editor. A name that is empty after trimming opens a
 * dialog and nothing is saved. categoryId -1, which AddAisleClickListener passes, creates a new
 * aisle; any other id renames that aisle. Either path logs a Flurry event and calls the DAO. A
 * null result counts as success, and the editor finishes with RESULT_OK and a toast message. Any
 * other result shows a name-exists dialog kept in activity.ad.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

class AisleSaveListener implements android.view.View.OnClickListener {
	private final Context context;
	final EditAisleActivity activity;
	private final EditText nameField;

	AisleSaveListener(EditAisleActivity editaisleactivity, EditText paramEditText, Context paramContext) {
		activity = editaisleactivity;
		nameField = paramEditText;
		context = paramContext;
	}

	public void onClick(View v) {
		// A name of spaces only, such as "   ", trims to "" and is treated as empty.
		if (nameField.getText().toString().trim().equals("")) {
			activity.ad = (new android.app.AlertDialog.Builder(context)).setTitle(R.string.aisle_name_empty_title).setMessage(R.string.aisle_name_empty_message)
					.setPositiveButton(R.string.default_positive_button_caption_string, new EmptyAisleNameDialogListener(this)).create();
			activity.ad.show();
		} else {
			// The trimmed name is the one stored and reported, so " Dairy " is saved as "Dairy".
			String aisleName = nameField.getText().toString().trim();
			if (activity.categoryId != -1L) {
				// edit an existing aisle
				Map<String, String> params = new HashMap<String, String>();
				params.put("OldAisleName", activity.categoryName);
				params.put("NewAisleName", aisleName);

				com.flurry.android.FlurryAgent.logEvent("EditAisleEvent", params);

				if (activity.itemDAO.renameCategory(activity.categoryId, aisleName) == null) {
					Intent i = new Intent();
					// Renaming "Dairy" to "Milk" gives the aisle prefix string followed by Dairy'
					// updated to 'Milk'. The old name comes from activity.categoryName.
					i.putExtra("toastMessage", activity.getString(R.string.aisle_prefix) + activity.categoryName + "' updated to '" + aisleName + "'");
					activity.setResult(-1, i);
					activity.finish();
				} else {
					// an aisle with this name already exists
					activity.ad = (new android.app.AlertDialog.Builder(context)).setTitle(R.string.aisle_rename_exists_title)
							.setMessage(activity.getString(R.string.aisle_prefix) + aisleName + activity.getString(R.string.already_exists_suffix))
							.setPositiveButton(R.string.default_positive_button_caption_string, new EditAisleExistsDialogListener(this)).create();
					activity.ad.show();
				}
			} else {
				// create a new aisle
				Map<String, String> params = new HashMap<String, String>();
				params.put("NewAisleName", aisleName);
				com.flurry.android.FlurryAgent.logEvent("CreateNewAisleEvent", params);

				if (activity.itemDAO.addCategory(aisleName) == null) {
					Intent i = new Intent();
					i.putExtra("toastMessage", activity.getString(R.string.aisle_prefix) + aisleName + activity.getString(R.string.added_suffix));
					// Only the create path returns the new aisleName, along with the toast text.
					i.putExtra("aisleName", aisleName);
					activity.setResult(-1, i);
					activity.finish();
				} else {
					// an aisle with this name already exists
					activity.ad = (new android.app.AlertDialog.Builder(context)).setTitle(activity.getString(R.string.aisle_create_exists_title))
							.setMessage(activity.getString(R.string.aisle_prefix) + aisleName + activity.getString(R.string.already_exists_suffix))
							.setPositiveButton(R.string.default_positive_button_caption_string, new CreateAisleExistsDialogListener(this)).create();
					activity.ad.show();
				}

			}
		}

	}
}
