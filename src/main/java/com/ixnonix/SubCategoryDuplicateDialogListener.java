/*
 * Handles OK on the duplicate-name alert raised when adding a subcategory by doing nothing, so the
 * dialog closes and editing goes on.
 */
package com.ixnonix;

import android.content.DialogInterface;

class SubCategoryDuplicateDialogListener implements DialogInterface.OnClickListener {
	
	final SubCategorySaveClickListener owner;
	
	SubCategoryDuplicateDialogListener( SubCategorySaveClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick( DialogInterface dialog,
			int which) {
	}
}
