/*
 * Records each checkbox change in a multi-choice dialog into the activity's selections array,
 * indexed by the item's position.
 */
package com.ixnonix;

import android.content.DialogInterface;

class AisleSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
	final AisleViewActivity activity;

	AisleSelectionListener(final AisleViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {

		activity.selections[which] = isChecked;
	}
}
