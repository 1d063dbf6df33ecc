package com.ixnonix;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixnonix.model.DisplayOption;

import java.util.HashMap;
import java.util.Map;

class SubCategorySaveClickListener implements View.OnClickListener {
	private final Spinner categorySpinner;
	private final EditText nameEditText;
	final EditSubCategoryActivity activity;

	SubCategorySaveClickListener(EditSubCategoryActivity activity, EditText nameEditText, Spinner categorySpinner) {
		this.activity = activity;
		this.nameEditText = nameEditText;
		this.categorySpinner = categorySpinner;
	}

	@Override
	public void onClick(View view) {
		
		// Only the emptiness check uses this trimmed copy.
		String name = nameEditText.getText().toString().trim();
		
		// Whitespace-only names are rejected here with a dialog, and the screen stays open.
		if (name.equals("")) {
			activity.ad = new AlertDialog.Builder(activity.context)
					.setTitle(R.string.subcategoryErrorTitle)
					.setMessage(R.string.errorMsgSubCategoryEmptyName)
					.setPositiveButton(R.string.ok, new SubCategoryEmptyNameDialogListener(this, nameEditText)).create();
			activity.ad.show();
		} else {
			// The stored name is the raw field text, not trimmed, so leading or trailing spaces
			// are kept.
			activity.subCategoryVO.setName( this.nameEditText.getText().toString() );
			
			/**
			 *  Take the category selected in the spinner as the categoryId reference
			 */
			long categoryId = ((DisplayOption) activity.aisleDataList.get( this.categorySpinner.getSelectedItemPosition() )).getId();
			
			// The spinner position indexes aisleDataList, so the list must be in the same order as
			// the spinner entries.
			String categoryName = ((DisplayOption) activity.aisleDataList.get( this.categorySpinner.getSelectedItemPosition() )).getName();
		 
			// The category is set on the value object before any add, update or move, so each DAO
			// call sees the selected category.
			activity.subCategoryVO.setCategoryId(categoryId);
			/**
			 *  Code to check for -1 in case of adding new subcategory
			 */
			if ( activity.sourceSubCategoryId == -1 ){
				 Map<String, String> eventParams = new HashMap<String, String>();
			     eventParams.put("SubCategoryName",  activity.subCategoryVO.getName());
				 // These parameters are passed before the add, so they are sent even when the name
				 // turns out to be a duplicate.
				 com.flurry.android.FlurryAgent.logEvent("AddSubCategoryEvent", eventParams);
				 
				// null means the save succeeded, otherwise the name is a duplicate
				if ( activity.itemDAO.addSubCategory( activity.subCategoryVO ) == null ){
					Intent intent = new Intent();
					intent.putExtra("toastMessage",  activity.getString(R.string.subcategorySaveMsg1) + activity.subCategoryVO.getName() +  activity.getString(R.string.subcategorySaveMsg2));
					// Only a newly added subcategory returns its name to the caller.
					intent.putExtra("subCategoryName", activity.subCategoryVO.getName());
					activity.setResult(-1, intent);
					activity.finish();
				}else{
					// On a duplicate the screen stays open so the user can edit the name.
					activity.ad = new AlertDialog.Builder(activity.context).setTitle(R.string.subcategoryDuplicateNameTitle).setMessage( activity.getString(R.string.subcategoryDuplicateNameMessage1) + activity.subCategoryVO.getName() +  activity.getString(R.string.subcategoryDuplicateNameMessage2))
						.setPositiveButton(R.string.ok, new SubCategoryDuplicateDialogListener(this)).create();
					activity.ad.show();
				}
		
			}else{ // not adding new subcategory
				
				/**
				 *  If they change the category, ask them to confirm the move
				 */
				if ( activity.sourceCategoryId != categoryId ){
					
					activity.ad = new AlertDialog.Builder(activity.context)
					.setTitle(R.string.alertTitle)
					.setMessage( activity.getString( R.string.subcategoryMoveMsg1)+ activity.sourceSubCategoryName + activity.getString( R.string.subcategoryMoveMsg2) + categoryName + "'")
					.setPositiveButton(R.string.yes,  new SubCategoryMoveConfirmListener(this))
					.setNegativeButton(R.string.cancel, new SubCategoryMoveCancelListener(this))
					.create();
					activity.ad.show();
					
				
				}else { // Category Did not change, this is a normal update so just do the regular update
					
					 // Sent before the update, so it is also sent when the update reports a
					 // duplicate.
					 Map<String, String> eventParams = new HashMap<String, String>();
				     eventParams.put("OriginalSubCategoryName",  activity.sourceSubCategoryName);
				     eventParams.put("NewSubCategoryName",  activity.subCategoryVO.getName());
					 com.flurry.android.FlurryAgent.logEvent("UpdateSubCategoryEvent", eventParams);
					 

					// As with add, null means success and anything else a duplicate name.
					if (  activity.itemDAO.updateSubCategory(  activity.subCategoryVO) == null ){
						Intent intent = new Intent();
						intent.putExtra("toastMessage", activity.getString(R.string.subcategorySaveMsg1) +  activity.subCategoryVO.getName() + activity.getString(R.string.subcategorySaveMsg2));
						activity.setResult(-1, intent);
						activity.finish();
					} else{ // Duplicate name
						 activity.ad = new AlertDialog.Builder(activity.context)
								.setTitle(R.string.subcategoryDuplicateNameTitle)
								.setMessage(  activity.getString(R.string.subcategoryDuplicateNameMessage1) +  activity.subCategoryVO.getName() +  activity.getString(R.string.subcategoryDuplicateNameMessage2))
								.setPositiveButton(R.string.ok, new SubCategoryUpdateDuplicateDialogListener(this)).create();
						 
						 activity.ad.show();
					}
				}
			 
			} //  end check for new subcategory.
		}

	} // onClick()
}
