/*
 * Saves a new shopping list from the create screen, taking the branch chosen by the label text the
 * type spinner shows. Each branch trims the typed name and rejects an empty or existing name with
 * an alert whose OK button shakes that field. Otherwise it logs a Flurry event, creates the list
 * through the DAO and finishes the activity. The retailer branch reads three parallel lists at the
 * merchant spinner position and may start a background thread in place of a direct save.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.ixnonix.model.SimpleRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SaveShoppingListClickListener implements android.view.View.OnClickListener {
	/**
	 * These three lists are read at the same merchant spinner position, so they must share its
	 * length and order.
	 */
	private final List merchantNames;
	private final List merchantCodes;
	private final List merchantIds;
	SaveShoppingListClickListener(
			CreateShoppingListActivity activity, List merchantNames,
			List merchantCodes, List merchantIds) {
		this.activity = activity;
		this.merchantNames = merchantNames;
		this.merchantCodes = merchantCodes;
		this.merchantIds = merchantIds;
	}

	public void onClick(View v) {
		// Labels are matched case-insensitively, in the order retailer, generic, recipe; if none
		// matches, the click does nothing.
		if (activity.listTypesSpinner.getSelectedItem().toString()
				.equalsIgnoreCase(activity.getString(R.string.retailer_label))) {
			// The merchantNames entry serves as the "Y" switch tested below; the list name comes
			// from the manual entry field.
			String hasRetail = (String) merchantNames
					.get(activity.merchantSpinner.getSelectedItemPosition());
			String retailerCode = (String) merchantCodes
					.get(activity.merchantSpinner.getSelectedItemPosition());
			long spinnerRetailerId = 0;
			String gaRetailerName;
			// Each entry of merchantIds is a Long, as the merchant lookup fills it.
			spinnerRetailerId = ((Long) merchantIds
					.get(activity.merchantSpinner.getSelectedItemPosition()))
					.longValue();
			// Trimming turns "  Corner Shop " into "Corner Shop" and turns an all-space entry into
			// "", which the next check rejects.
			gaRetailerName = activity.manualRetailerEntry.getText().toString()
					.trim();

			// The method returns after the alert, which is kept in activity.ad, so nothing is
			// saved.
			if (gaRetailerName != null
					&& gaRetailerName.trim().equalsIgnoreCase("")) {
				activity.ad = (new android.app.AlertDialog.Builder(
						activity.context))
						.setTitle(R.string.invalidListName_label)
						.setMessage(R.string.validName_msg)
						.setPositiveButton(R.string.ok,
								new ManualEntryEmptyAnimListener(this)).create();
				activity.ad.show();
				return;
			}

			// The existence check runs on the trimmed name.
			if (gaRetailerName != null
					&& activity.shoppingListDAO.shoppingListNameExists(gaRetailerName.trim())) {

				activity.ad = new AlertDialog.Builder(
						activity.context)
						.setTitle(R.string.shopping_list_duplicate)
						.setMessage(R.string.duplicateShoppingList)
						.setPositiveButton(
								R.string.ok,
								new ManualEntryDuplicateAnimListener(this))
						.create();
				activity.ad.show();

				return;
			}

			// Only the retailer branch fills merchantVO, with the typed name, the retailer code
			// and the spinner's row id.
			activity.merchantVO = new SimpleRecord();
			activity.merchantVO.setName(gaRetailerName);
			activity.merchantVO.setDescription(retailerCode);
			activity.merchantVO
					.setRowId(((Long) merchantIds
							.get(activity.merchantSpinner
									.getSelectedItemPosition()))
							.longValue());

			// For a "Y" entry, in any case, the method sets threadId 1, shows a cancelable
			// progress dialog and runs the activity on a new thread; it creates no list and does
			// not finish here.
			if (hasRetail.equalsIgnoreCase("Y")) {
				activity.threadId = 1;
				activity.pd = ProgressDialog.show(activity.context,
						activity.getString(R.string.please_wait_label),
						activity.getString(R.string.loadingRetailerData_msg),
						false, true);
				(new Thread(activity)).start();
			} else {
				// Otherwise the method logs a Merchant creation and creates the list at once with
				// the spinner's retailer id.
				Map events = new HashMap();
				events.put("ShoppingListName", gaRetailerName);
				events.put("ShoppingListType", "Merchant");

				FlurryAgent.logEvent("CreateShoppingListEvent", events);

				activity.shoppingListDAO.createShoppingList(
						spinnerRetailerId, gaRetailerName, "Merchant");
				activity.finish();
			}

		} else if (activity.listTypesSpinner.getSelectedItem().toString()
				.equalsIgnoreCase(activity.getString(R.string.generic_label))) {

			// Generic lists go through the same empty and duplicate checks on the trimmed generic
			// name field.
			String genericListName = activity.genericListName.getText()
					.toString().trim();
			if (genericListName == null
					|| genericListName.trim().equalsIgnoreCase("")) {
				activity.ad = (new android.app.AlertDialog.Builder(
						activity.context))
						.setTitle(R.string.generic_name_empty_title)
						.setMessage(R.string.generic_name_empty_message)
						.setPositiveButton(R.string.ok,
								new GenericNameEmptyAnimListener(this)).create();
				activity.ad.show();
				return;
			}

			if (genericListName != null
					&& activity.shoppingListDAO.shoppingListNameExists(genericListName.trim())) {

				activity.ad = new AlertDialog.Builder(
						activity.context)
						.setTitle(R.string.shopping_list_duplicate)
						.setMessage(R.string.duplicateShoppingList)
						.setPositiveButton(
								R.string.ok,
								new GenericDuplicateManualEntryAnimListener(this))
						.create();
				activity.ad.show();

				return;
			}

			// Generic and recipe lists are stored with their label as the type and a retailer id
			// of 0.
			Map events = new HashMap();
			events.put("ShoppingListName", genericListName);
			events.put("ShoppingListType", activity.getString(R.string.generic_label));

			FlurryAgent.logEvent("CreateShoppingListEvent", events);

			activity.shoppingListDAO.createShoppingList(
					0, genericListName, activity
							.getString(R.string.generic_label));
			activity.finish();

		} else if (activity.listTypesSpinner.getSelectedItem().toString()
				.equalsIgnoreCase(activity.getString(R.string.recipe_label))) {

			// Recipe lists repeat the generic path on the recipe name field.
			String recipeListName = activity.recipeListName.getText()
					.toString().trim();
			if (recipeListName == null
					|| recipeListName.trim().equalsIgnoreCase("")) {
				activity.ad = (new android.app.AlertDialog.Builder(
						activity.context))
						.setTitle(R.string.recipe_name_empty_title)
						.setMessage(R.string.recipe_name_empty_message)
						.setPositiveButton(R.string.ok,
								new RecipeNameEmptyAnimListener(this)).create();
				activity.ad.show();
				return;
			}

			if (recipeListName != null
					&& activity.shoppingListDAO.shoppingListNameExists(recipeListName.trim())) {

				activity.ad = new AlertDialog.Builder(
						activity.context)
						.setTitle(R.string.shopping_list_duplicate)
						.setMessage(R.string.duplicateShoppingList)
						.setPositiveButton(
								R.string.ok,
								new RecipeDuplicateManualEntryAnimListener(this))
						.create();
				activity.ad.show();

				return;
			}

			Map events = new HashMap();
			events.put("ShoppingListName", recipeListName);
			events.put("ShoppingListType", activity.getString(R.string.recipe_label));

			FlurryAgent.logEvent("CreateShoppingListEvent", events);

			activity.shoppingListDAO.createShoppingList(
					0, recipeListName, activity
							.getString(R.string.recipe_label));
			activity.finish();

		}
	}

	/**
	 * The create screen whose spinners, fields, DAO and alert slot this listener reads and writes.
	 */
	final CreateShoppingListActivity activity;
}
