/*
 * Handles a tap on a retailer search row. It reads the row's fields from the adapter's cursor,
 * then either shows a dialog or opens the retailer editor for a result. A row whose id is not -1
 * and whose item count is positive only gets the has-items dialog; every other row, the -1 add row
 * included, starts the editor with the row's fields, the action Create and, when set, the search's
 * fromView.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Row columns are fixed: 0 name, 1 merchant id, 2 and 4 icon data, 3 custom, 5 item count.
 */
class RetailerItemClickListener implements AdapterView.OnItemClickListener
{
	final RetailerSearch search;

	RetailerItemClickListener(RetailerSearch retailerSearch)
	{
		this.search = retailerSearch;
	}

	public void onItemClick(AdapterView list, View view, int pos, long id)
	{
		RetailerCursorAdapter adapter = (RetailerCursorAdapter) list.getAdapter();
		Cursor item = adapter.getCursor();
		// The cursor is moved to the tapped position before reading, because the adapter's cursor
		// may rest on any row.
		item.moveToPosition(pos);

		String shoppingListName = item.getString(0);
		long merchantId = item.getLong(1);
		String hasIcon = item.getString(2);
		String custom = item.getString(3);
		String iconName = item.getString(4);
		int hasItems = item.getInt(5);

		item.close();

		if (merchantId != -1)
		{
			if (hasItems > 0)
			{
				new AlertDialog.Builder(search.context).setTitle(R.string.has_items_title).setMessage(R.string.has_items_msg)
						.setNeutralButton(R.string.ok_btn, null).create().show();
			}
			else
			{
				Intent intent = new Intent(search, EditRetailerActivity.class);
				Bundle bundle = new Bundle();

				// The bundle keys and values match those in the add-row branch below, so the
				// editor receives the same extras either way.
				bundle.putString("shoppingListName", shoppingListName);
				bundle.putLong("merchantId", merchantId);
				bundle.putString("hasIcon", hasIcon);
				bundle.putString("custom", custom);
				bundle.putString("iconName", iconName);

				bundle.putString("action", "Create");

				// fromView is put only when set, so the editor then gets no such key rather than a
				// null value.
				if (search.fromView != null)
				{
					bundle.putString("fromView", search.fromView);
				}

				intent.putExtras(bundle);
				search.startActivityForResult(intent, 1339);

			}

		}
		else
		{

			Intent intent = new Intent(search, EditRetailerActivity.class);
			Bundle bundle = new Bundle();

			bundle.putString("shoppingListName", shoppingListName);
			bundle.putLong("merchantId", merchantId);
			bundle.putString("hasIcon", hasIcon);
			bundle.putString("custom", custom);
			bundle.putString("iconName", iconName);

			bundle.putString("action", "Create");

			if (search.fromView != null)
			{
				bundle.putString("fromView", search.fromView);
			}

			intent.putExtras(bundle);
			search.startActivityForResult(intent, 1339);
		}

	}
}
