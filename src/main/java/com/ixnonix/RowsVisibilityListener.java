/*
 * Shows three settings rows when the checkbox is checked and hides them when it is cleared, so the
 * rows follow the box.
 */
package com.ixnonix;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TableRow;

class RowsVisibilityListener implements OnCheckedChangeListener {
	private final TableRow firstRow;
	private final TableRow secondRow;
	private final TableRow thirdRow;
	final SettingsViewActivity activity;

	RowsVisibilityListener(final SettingsViewActivity activity, final TableRow row1, final TableRow row2, final TableRow row3) {
		this.activity = activity;
		firstRow = row1;
		secondRow = row2;
		thirdRow = row3;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		if (!isChecked) {
			// GONE is used rather than INVISIBLE, so the hidden rows take no space in the layout.
			firstRow.setVisibility(View.GONE);
			secondRow.setVisibility(View.GONE);
			thirdRow.setVisibility(View.GONE);
		} else {
			// All three rows change together, so they are either all shown or all hidden.
			firstRow.setVisibility(View.VISIBLE);
			secondRow.setVisibility(View.VISIBLE);
			thirdRow.setVisibility(View.VISIBLE);
		}

	}
}
