/*
 * Adapter that shows AisleReorder's categoryNameList, one name per rowdemo row. Each row's label
 * text is set from the list entry at the same position.
 */
package com.ixnonix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class AisleReorderAdapter extends ArrayAdapter {
	final AisleReorder reorder;

	AisleReorderAdapter(AisleReorder aislereorder) {
		super(aislereorder, R.layout.rowdemo, aislereorder.categoryNameList);
		reorder = aislereorder;
	}

	/**
	 * A recycled row is reused as is, and only its label is rewritten. Inflating with attach set
	 * to false lets the ListView add the row itself. Entries are cast to CharSequence, so the list
	 * must hold text values.
	 */
	public View getView(int i, View view, ViewGroup viewgroup) {
		View row = view;
		if (row == null) {
			LayoutInflater inflater = reorder.getLayoutInflater();
			row = inflater.inflate(R.layout.rowdemo, viewgroup, false);
		}
		CharSequence shoppingListString = (CharSequence) reorder.categoryNameList.get(i);
		TextView aisleLabel = (TextView) row.findViewById(R.id.label);
		aisleLabel.setText(shoppingListString);
		return row;
	}
}
