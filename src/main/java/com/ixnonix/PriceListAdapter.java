/*
 * Adapter that shows one price row per entry for ScanResultActivity using the view-holder pattern:
 * a new row is inflated once, its four text views and button are stored in a RowViewHolder tag,
 * and recycled rows reuse them. The row count comes from listNmArray, passed to ArrayAdapter,
 * while the shown values come from itemPrices at the same position, so itemPrices needs at least
 * as many entries as listNmArray. Each row's button opens that entry's link through
 * UrlClickListener.
 */
package com.ixnonix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.a.a.a.a.a.a_2;
import com.ixnonix.model.RowViewHolder;

class PriceListAdapter extends ArrayAdapter {
	Activity context;
	final ScanResultActivity resultActivity;

	PriceListAdapter(ScanResultActivity p_resultActivity, Activity context) {
		super(context, R.layout.scan_result_list_row, p_resultActivity.listNmArray);
		this.resultActivity = p_resultActivity;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		a_2 row = null;
		RowViewHolder wrapper = null;
		row = (a_2) resultActivity.itemPrices.get(position);

		View rowView = convertView;

		TextView label = null;
		TextView amountLabel = null;
		TextView categoryLabel = null;		
		TextView qtyLabel = null;
		Button viewButton = null;

		// convertView is null the first time a row slot is built; afterwards the list hands back a
		// recycled view whose tag already holds the views.
		if (null == rowView) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.scan_result_list_row, null);

			wrapper = new RowViewHolder(rowView);
			rowView.setTag(wrapper);

			label = (TextView) rowView.findViewById(R.id.merchant_name);
			amountLabel = (TextView) rowView.findViewById(R.id.amount);
			qtyLabel = (TextView) rowView.findViewById(R.id.quantity);
			categoryLabel = (TextView) rowView.findViewById(R.id.category_field);
			viewButton = (Button) rowView.findViewById(R.id.view_btn);

			wrapper.setNameView(label);
			wrapper.setPriceView(amountLabel);
			wrapper.setQuantityView(qtyLabel);
			wrapper.setCategoryView(categoryLabel);
			wrapper.setEditButton(viewButton);
		} 
		else {
			wrapper = (RowViewHolder) rowView.getTag();			
			label = wrapper.getNameView();
			amountLabel = wrapper.getPriceView();
			qtyLabel = wrapper.getQuantityView();
			categoryLabel = wrapper.getCategoryView();			
			viewButton = wrapper.getEditButton();
		}

		label.setText(((a_2) resultActivity.itemPrices.get(position)).c());
		// The price is printed with Float.toString, so 2.5 shows as "2.5" and 3 as "3.0".
		amountLabel.setText(Float.toString(((a_2) resultActivity.itemPrices.get(position)).a()));
		qtyLabel.setText(((a_2) resultActivity.itemPrices.get(position)).e());
		categoryLabel.setText(((a_2) resultActivity.itemPrices.get(position)).d());
		
		// A new listener is attached on every bind because a recycled row may now show a different
		// position.
		viewButton.setOnClickListener(new UrlClickListener(PriceListAdapter.this, position));

		rowView.setTag(wrapper);
		return rowView;
	}
}
