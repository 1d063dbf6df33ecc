/*
 * When a locale is chosen in the spinner, fills the locale field with that record's product URL
 * and the currency field with its image URL.
 */
package com.ixnonix;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;

import com.ixnonix.database.ProductRecord;

import java.util.List;

class SettingsLocaleSelectListener implements OnItemSelectedListener {
	/**
	 * A raw list of ProductRecord entries; its order must match the spinner's, so that pos picks
	 * the right record.
	 */
	private final List rsList;
	final SettingsViewActivity activity;

	SettingsLocaleSelectListener(final SettingsViewActivity activity, final List list) {
		this.activity = activity;
		rsList = list;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
		final EditText editInput = (EditText) activity.findViewById(R.id.localeContent);
		editInput.setText(((ProductRecord) rsList.get(pos)).getProductUrl());

		final EditText editInputImage = (EditText) activity.findViewById(R.id.currencyCdEditText);

		editInputImage.setText(((ProductRecord) rsList.get(pos)).getImageUrl());
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}
