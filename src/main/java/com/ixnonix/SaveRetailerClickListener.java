/*
 * Saves the retailer form of the editor. Every click first copies the form fields, phone and icon
 * name into retailerVO, then takes one of three paths. An empty name shows an alert and saves
 * nothing. Action "create" checks for an existing list name, then creates or updates the merchant,
 * creates a "Merchant" shopping list for it, and opens MainActivity. Any other action updates the
 * merchant, renames the list, and returns RESULT_OK with a toast text.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class SaveRetailerClickListener implements View.OnClickListener{
	final EditRetailerActivity activity;
	private final EditText editText;
	private final Context context;

	SaveRetailerClickListener(EditRetailerActivity activity, EditText notesETFinal, Context context) {
		this.activity = activity;
		this.editText = notesETFinal;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		String nameString = activity.retailerNameEditText.getText().toString().trim();
		
		// The value object is filled before validation, so it holds the form contents even when a
		// later check stops the save.
		activity.retailerVO.setIconName(activity.iconName);
		
		// An empty or blank icon name marks the default icon; a null name leaves defaultIcon as it
		// was.
		if (activity.iconName != null &&  activity.iconName.trim().equalsIgnoreCase("")) {
			activity.retailerVO.setDefaultIcon("Y");
		}
		
		activity.retailerVO.setUserModified("Y");
		activity.retailerVO.setName(nameString);
		activity.retailerVO.setUrl(activity.retailerURLEditText.getText().toString());
		activity.retailerVO.setFlyerUrl(activity.retailerFlyerEditText.getText().toString());
		activity.retailerVO.setPhone(activity.phone);
		activity.retailerVO.setNotes(editText.getText().toString());

		// The name was trimmed above, so a name made only of spaces also counts as empty.
		if (nameString.equals("")) {

			// name the store
			activity.ad = new AlertDialog.Builder(
					context)
					.setTitle(R.string.name_store_dialog_title)
					.setMessage(R.string.name_store_dialog_message)
					.setPositiveButton(
							R.string.ok_dialog_button,
							new NoOpDialogListener(this))
					.create();
			
			activity.ad.show();
			
			
		} else if (activity.action != null && activity.action.equalsIgnoreCase("create")){

			
			// check for existing store name
			boolean merchantExists = activity.shoppingListDAO
					.shoppingListNameExists(nameString.trim());
			// An existing shopping list with this name stops the create, and the name field shakes
			// once the alert is acknowledged.
			if (merchantExists) {
				activity.ad = new AlertDialog.Builder(
						context)
						.setTitle(R.string.duplicate_name_dialog_title)
						.setMessage(R.string.duplicate_name_dialog_message)
						.setPositiveButton(
								R.string.ok_dialog_button,
								new NameShakeDialogListener(this, context))
						.create();
				activity.ad.show();
			}
			else
			{

				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("ShoppingListName", nameString);
				parameters.put("ShoppingListType", "Merchant");
				// Logs a creation event to Flurry with the list name and the type "Merchant".
				FlurryAgent.logEvent("CreateShoppingListEvent", parameters);				

				// -1 means no merchant row yet. Once createMerchant stores the new id, a repeated
				// save here updates that row instead.
				if (activity.merchantId == -1) // first create, add new merchant
				{
					// Also rejects a name already used by another merchant. The early return
					// leaves merchantId at -1 and saves nothing.
					boolean duplicate = activity.shoppingListDAO
							.merchantNameExists(nameString.trim());
					
					if (duplicate)
					{
						activity.ad = new AlertDialog.Builder(context)
								.setTitle(R.string.duplicate_store_dialog_title)
								.setMessage(R.string.duplicate_store_dialog_message)
								.setPositiveButton(
										R.string.ok_dialog_button,
										new DuplicateNameDialogListener2(this, context))
								.create();
						activity.ad.show();
						return;
					}
					activity.merchantId = activity.shoppingListDAO.createMerchant(activity.retailerVO);
				} 
				else
				{
					activity.shoppingListDAO.updateMerchant(activity.retailerVO);	
				}
				
				// The list is linked to the merchant id just created or kept, so the create or
				// update above must run first.
				activity.shoppingListDAO.createShoppingList(activity.merchantId, nameString, "Merchant");
				// finish() does not return from this method, so the MainActivity start below still
				// runs.
				activity.finish();
			
	
				if (activity.fromView == null)
				{
					Intent mainView = new Intent(activity, MainActivity.class);
					activity.startActivityForResult(mainView, 1339);
				}
				else
				{
					Intent mainView = new Intent(activity, MainActivity.class);
					Bundle extras = new Bundle();
					// When opened from another view, MainActivity gets tab 3 and a toast text.
					// Otherwise it starts with no extras.
					extras.putInt("tabId", 3);
					extras.putString("toastMessage", activity.getString(R.string.store_created_message));
					mainView.putExtras(extras);
					activity.startActivityForResult(mainView, 1339);
				}
				
				
				
			}
		}
		else
		{
			// The edit path runs no duplicate checks. It updates the merchant row and renames the
			// list identified by shoppingListId to the new name.
			activity.shoppingListDAO.updateMerchant(activity.retailerVO);
			
			// rename
			activity.shoppingListDAO.renameShoppingList(activity.shoppingListId, nameString);
			Intent result = new Intent();
			result.putExtra("toastMessage", activity.getString(R.string.update_list_notification));
			activity.setResult(Activity.RESULT_OK, result);
			activity.finish();

		}

	}
}
