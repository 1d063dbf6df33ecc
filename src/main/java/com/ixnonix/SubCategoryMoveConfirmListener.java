/*
 * Carries out a confirmed move of the edited subcategory. It calls moveSubCategory with the source
 * category id and subCategoryVO, which already holds the category chosen in the spinner.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

class SubCategoryMoveConfirmListener implements DialogInterface.OnClickListener {
	
	
	SubCategoryMoveConfirmListener(SubCategorySaveClickListener owner) { 
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	
		// A null return finishes the activity with RESULT_OK and a toast. Any other return shows
		// the duplicate-name alert and leaves the activity open, and unlike the other alerts this
		// one is not kept in the activity's ad field.
		if (owner.activity.itemDAO.moveSubCategory( owner.activity.sourceCategoryId,  owner.activity.subCategoryVO) == null) {
			Intent intent = new Intent();
			intent.putExtra("toastMessage", this.owner.activity.getString(R.string.subcategorySaveMsg1) + owner.activity.subCategoryVO.getName() + this.owner.activity.getString(R.string.subcategorySaveMsg4));
			this.owner.activity.setResult(-1, intent);
			this.owner.activity.finish();
		} else {
				
				new AlertDialog.Builder(this.owner.activity.context)
					.setTitle(R.string.subcategoryDuplicateNameTitle)
					.setMessage( owner.activity.getString(R.string.subcategoryDuplicateNameMessage1) + owner.activity.subCategoryVO.getName() +  owner.activity.getString(R.string.subcategoryDuplicateNameMessage2))
					.setPositiveButton(R.string.ok, new SubCategoryMoveFailedDialogListener(this)).create().show();	
				
		}
	}

	final SubCategorySaveClickListener owner;
}
