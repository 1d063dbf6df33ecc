/*
 * Opens the item editor for a search result row, reading the item, category and subcategory ids
 * from the clicked button's tag.
 */
package com.ixnonix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.StringTokenizer;

class EditItemClickListener implements OnClickListener {
	final SearchResultsAdapter adapter;

	EditItemClickListener(final SearchResultsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {

		// The keyed tag must hold a Long, which SearchResultsAdapter provides by boxing a long, or
		// this cast fails; a value above 0 marks the item as already in a list.
		final long originatingListId = (Long) v.getTag(R.id.rightArrow);
		String isInList = "Y";

		if (originatingListId > 0) {
			isInList = "Y";
		} else {
			isInList = "N";
		}
		final String tagValue = (String) v.getTag();

		// The plain tag is split on "-", so "12-3-45" gives item 12, category 3 and subcategory
		// 45; a tag with no "-" is one token, and nothing opens.
		final StringTokenizer strTok = new StringTokenizer(tagValue, "-");
		if (strTok.countTokens() > 1) {
			final long itemId = new Long(strTok.nextToken().trim());
			final long categoryId = new Long(strTok.nextToken().trim());
			final long subCategoryId = new Long(strTok.nextToken().trim());

			final Intent intent = new Intent(adapter.activity, EditItemActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putLong("itemId", itemId);
			bundle.putLong("categoryId", categoryId);
			bundle.putLong("subCategoryId", subCategoryId);
			bundle.putString("isInList", isInList);
			bundle.putLong("defaultListId", adapter.activity.defaultListId);
			intent.putExtras(bundle);
			adapter.activity.startActivityForResult(intent, 1339);

		}
	}

}
