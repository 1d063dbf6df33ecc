/*
 * A cursor adapter for the search results list. Each row shows an item's name, subcategory and
 * price, plus an edit button whose tags carry the ids EditItemClickListener reads. Filtering runs
 * the item search with the activity's current search type, default list and click state. A row
 * with an empty subcategory is drawn as an add placeholder, not as a real item.
 */
package com.ixnonix;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnonix.database.Utility;

class SearchResultsAdapter extends CursorAdapter {
	Context context = null;
	private int columnIndex;
	final SearchViewActivity activity;

	public SearchResultsAdapter(final SearchViewActivity activity, final Context context, final Cursor c,
			final int columnIndex) {
		super(context, c);
		this.activity = activity;
		this.context = context;
		this.columnIndex = columnIndex;
	}

	/**
	 * Returns "" for a null cursor; otherwise returns the name column of the current row.
	 */
	public String getColumnText(final Cursor cursor) {
		String value = "";
		if (cursor != null) {
			value = cursor.getString(columnIndex);
		}

		return value;
	}

	@Override
	public void bindView(final View v, final Context c, final Cursor cursor) {
		if (cursor != null) {
			final String itemName = cursor.getString(columnIndex);
			// Columns used: 1 item id, 2 price, 3 subcategory name, 4 product-search flag, 5 unit
			// amount, 6 unit type and 9 originating list id; nulls in 4 and 6 fall back to "N" and
			// "".
			final String itemId = cursor.getString(1);
			final float itemPrice = cursor.getFloat(2);
			final String subCategoryName = cursor.getString(3);
			String prodSearch = cursor.getString(4);
			if (prodSearch == null) {
				prodSearch = "N";
			}
			final float unitAmount = cursor.getFloat(5);
			String unitType = cursor.getString(6);
			if (unitType == null) {
				unitType = "";
			}
			final long originatingListId = cursor.getInt(9);

			final LinearLayout layout = (LinearLayout) v.findViewById(R.id.rowlayout);
			final ImageView icon = (ImageView) v.findViewById(R.id.row_image);
			final TextView titleText = (TextView) v.findViewById(R.id.row_title);
			final TextView addedInfoText = (TextView) v.findViewById(R.id.row_added_info);
			final TextView priceText = (TextView) v.findViewById(R.id.value_spinner);
			final Button btn = (Button) v.findViewById(R.id.edit_button);
			// The plain tag holds the item id text and the keyed tag a boxed Long, matching the
			// casts that EditItemClickListener makes.
			btn.setTag(itemId);
			btn.setTag(R.id.rightArrow, originatingListId);

			btn.setOnClickListener(new EditItemClickListener(this));

			// A focusable button inside a list row stops the row itself from getting clicks, so
			// focus is turned off.
			btn.setFocusable(false);

			// A row that is not a product search and has an amount shows it, so Milk, 2.0 and L
			// give "Milk(2.0 L)".
			if (prodSearch.equalsIgnoreCase("N")) {
				if (unitAmount > 0) {
					titleText.setText(itemName + "(" + unitAmount + " " + unitType + ")");
				} else {
					titleText.setText(itemName);
				}
			} else {
				titleText.setText(itemName);
			}

			addedInfoText.setText(subCategoryName);

			if (itemPrice > 0) {
				// A priceSymbol of "$" and a price of 1.5 give "$1.5"; a price of 0 or less leaves
				// the field empty.
				priceText.setText(activity.priceSymbol + Float.toString(itemPrice));
			} else {
				priceText.setText("");
			}

			// Row views are reused, so each branch sets the background, icon and button visibility
			// again.
			if (subCategoryName != null && subCategoryName.equalsIgnoreCase("")) {
				layout.setBackgroundColor(Color.WHITE);
				btn.setVisibility(View.GONE);

				icon.setImageResource(Utility.getStaticIntField(R.drawable.class, "add"));

				// With one row in the cursor the placeholder says the item is not in the database;
				// otherwise it suggests a wider search.
				if (cursor.getCount() == 1) {
					addedInfoText.setText(R.string.not_in_database);
				} else {
					addedInfoText.setText(R.string.try_wider_search);
				}

			} else {
				btn.setVisibility(View.VISIBLE);

				// Items already in a list get a tinted background and the list icon; others get
				// their icon cleared.
				if (originatingListId > 0) {
					layout.setBackgroundColor(Color.argb(225, 255, 246, 143));
					icon.setImageResource(Utility.getStaticIntField(R.drawable.class, "shoplisticon"));

				} else {
					icon.setImageDrawable(null);
					layout.setBackgroundResource(R.drawable.alternate_rows_list_shape);
				}
			}
		} else {
			final TextView textView = (TextView) v.findViewById(R.id.row_title);
			textView.setText("");

		}
	}

	@Override
	public CharSequence convertToString(final Cursor cursor) {
		return getColumnText(cursor);
	}

	@Override
	public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.database_row2, null);
	}

	@Override
	public Cursor runQueryOnBackgroundThread(final CharSequence constraint) {
		// A null constraint gives a null cursor.
		if (constraint != null) {

			final String filter = constraint.toString();

			final Cursor c = activity.itemDAO.searchItems(filter, activity.searchType, activity.defaultListId,
					activity.clicked);

			return c;
		} else {
			return null;
		}
	}
}
