/*
 * Does nothing when the move confirmation is cancelled, so the dialog closes without saving.
 */
package com.ixnonix;

import android.content.DialogInterface;

class SubCategoryMoveCancelListener implements
		DialogInterface.OnClickListener {
	
	SubCategoryMoveCancelListener(SubCategorySaveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
	}
	
	final SubCategorySaveClickListener owner;
}
