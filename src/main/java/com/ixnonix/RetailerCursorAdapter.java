/*
 * Backs a filterable retailer list. Each typed constraint is passed to the merchant search on the
 * filter's background thread, and each returned row is bound into an inflated shop-list row. The
 * display text comes from the column given to the constructor, and convertToString returns that
 * same column's text for a chosen row. Row style depends on merchant id and item count: id -1 is
 * the add-new row, a positive count marks a retailer already in use, and anything else is a plain
 * existing retailer.
 */
package com.ixnonix;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnonix.database.Utility;

class RetailerCursorAdapter extends CursorAdapter


{
	final RetailerSearch search;

	Context context = null;

	private int column;

	public RetailerCursorAdapter(RetailerSearch retailerSearch, Context context, Cursor c, int column)
	{
		super(context, c);
		this.search = retailerSearch;
		this.context = context;
		this.column = column;
	}

	/**
	 * Returns an empty string for a null cursor; otherwise reads the configured column at the
	 * cursor's current position.
	 */
	public String textAt(Cursor cursor)
	{
		if (cursor == null)
			return "";
		else
			return cursor.getString(this.column);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		if (cursor != null)
		{

			String text = cursor.getString(this.column);

			// Column 1 holds the merchant id and column 5 the items-sold count, read by fixed
			// index whatever display column was configured.
			long merchantId = cursor.getLong(1);

			long metaItemsSold = cursor.getLong(5);

			LinearLayout listRow = (LinearLayout) view.findViewById(R.id.ListRowLayout);

			ImageView imageView = (ImageView) view.findViewById(R.id.icon);

			TextView tvName = (TextView) view.findViewById(R.id.listName);

			TextView tvItems = (TextView) view.findViewById(R.id.itemCount);

			tvName.setText(text);
			tvItems.setText("");

			// An id of -1 marks the row that offers adding a new retailer; when it is the cursor's
			// only row, the no-exist message replaces the add message.
			if (merchantId == -1)
			{
				tvItems.setVisibility(View.VISIBLE);

				listRow.setBackgroundColor(Color.WHITE);

				imageView.setImageResource(Utility.getStaticIntField(R.drawable.class, "add"));

				if (cursor.getCount() == 1)
				{

					tvItems.setText(R.string.no_exist_msg);
				}
				else
				{
					tvItems.setText(R.string.add_msg);
				}
			}
			else if (metaItemsSold > 0)
			{
				listRow.setBackgroundColor(Color.argb(225, 255, 246, 143));

				imageView.setImageResource(Utility.getStaticIntField(R.drawable.class, "shoppinglist"));

				tvItems.setText(R.string.retailer_used);

			}
			else
			{

				// The label is followed by the name in quotes and parentheses, so a name Corner
				// Shop shows as the existing-retailer text plus ('Corner Shop').
				tvItems.setText(search.getString(R.string.existing_retailer) + " ('" + text + "')");
				imageView.setImageResource(Utility.getStaticIntField(R.drawable.class, "retailer"));
				listRow.setBackgroundResource(R.drawable.shop_list_background);

			}

		}
		else
		{

			TextView tv = (TextView) view.findViewById(R.id.listName);

			tv.setText("");

		}

	}

	public CharSequence convertToString(Cursor cursor)
	{
		return textAt(cursor);
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so layout attributes on the row's root are not applied from
		// the list.
		View view = inflater.inflate(R.layout.shoplist_items, null);
		return view;
	}

	public Cursor runQueryOnBackgroundThread(CharSequence constraint)
	{
		// A null constraint returns no cursor at all instead of running the merchant search.
		if (constraint != null)
		{
			Cursor c = search.commonDAO.searchMerchants(constraint.toString());

			return c;
		}
		else
		{
			return null;
		}
	}
}
