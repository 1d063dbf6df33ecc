/*
 * Handles OK on the duplicate-name alert raised by a rename by doing nothing, so the dialog closes
 * and the name can be changed.
 */
package com.ixnonix;

import android.content.DialogInterface;

class SubCategoryUpdateDuplicateDialogListener implements DialogInterface.OnClickListener {
	
	SubCategoryUpdateDuplicateDialogListener(SubCategorySaveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
	}
	
	final SubCategorySaveClickListener owner;
}
