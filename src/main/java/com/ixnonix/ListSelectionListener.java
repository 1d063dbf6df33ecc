/*
 * Records each checkbox change in the list-choice dialog into the activity's selections array at
 * the clicked index.
 */
package com.ixnonix;

import android.content.DialogInterface;

class ListSelectionListener implements DialogInterface.OnMultiChoiceClickListener {

	final ItemViewActivity activity;

	public ListSelectionListener(ItemViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which must be below selections.length; the array is sized to listData just before dialog
		// 9 is shown.
		activity.selections[which] = isChecked;
	}

}
