/*
 * Asks before deleting the activity's subcategory. It builds an alert that puts the subcategory
 * name between two string resources, with Yes leading to SubCategoryDeleteConfirmListener and
 * Cancel to SubCategoryDeleteCancelListener.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.view.View;

class SubCategoryDeleteClickListener implements View.OnClickListener {
	

	
	SubCategoryDeleteClickListener(EditSubCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		
			// The dialog is kept in the activity's ad field and then shown.
			this.activity.ad = new AlertDialog.Builder(this.activity.context)
				.setTitle(R.string.alertTitle)
				.setMessage( activity.getString( R.string.subcategoryDeleteMsg1 )+ activity.subCategoryVO.getName() + activity.getString( R.string.subcategoryDeleteMsg2))
				.setPositiveButton(R.string.yes,  new SubCategoryDeleteConfirmListener(this))
				.setNegativeButton(R.string.cancel, new SubCategoryDeleteCancelListener(this))
				.create();
			activity.ad.show();
	}

	final EditSubCategoryActivity activity;
}
