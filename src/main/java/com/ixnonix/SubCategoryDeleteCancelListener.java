/*
 * Handles Cancel on the delete confirmation by doing nothing, so the dialog closes and the
 * subcategory stays.
 */
package com.ixnonix;

import android.content.DialogInterface;

class SubCategoryDeleteCancelListener implements DialogInterface.OnClickListener {
	
	final SubCategoryDeleteClickListener owner;
	
	SubCategoryDeleteCancelListener(SubCategoryDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
	}
}
