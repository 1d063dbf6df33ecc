/*
 * Carries out a confirmed subcategory delete. It logs a Flurry event with the name and deletes the
 * subcategory by id through itemDAO. It then finishes with RESULT_OK and a toast built around the
 * name.
 */
package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

class SubCategoryDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final SubCategoryDeleteClickListener owner;
	
	SubCategoryDeleteConfirmListener(SubCategoryDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 Map<String, String> eventParams = new HashMap<String, String>();
	     // The event is logged before deleteSubCategory runs.
	     eventParams.put("SubCategoryName",  owner.activity.subCategoryVO.getName());
		 com.flurry.android.FlurryAgent.logEvent("DeleteSubCategoryEvent", eventParams);
		 
		this.owner.activity.itemDAO.deleteSubCategory(this.owner.activity.subCategoryVO.getId());
		Intent intent = new Intent();
		// The name is read from subCategoryVO after the delete, so the in-memory object must still
		// hold it.
		intent.putExtra("toastMessage", owner.activity.getString(R.string.subcategorySaveMsg1) + owner.activity.subCategoryVO.getName() + owner.activity.getString(R.string.subcategorySaveMsg3));
		this.owner.activity.setResult(-1, intent);
		this.owner.activity.finish();
	}
}
