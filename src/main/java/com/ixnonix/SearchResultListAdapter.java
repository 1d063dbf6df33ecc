/*
 * Draws each search result row by first letting the base adapter bind the row, then reading the
 * ItemVO stored under "itemVO" in searchResultActivity.childList at the same group and child
 * position. The item's name replaces the bound text, and its notes flag picks either the list icon
 * on a yellow background or no icon on a faint white one.
 */
package com.ixnonix;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.ixnonix.database.Utility;
import com.ixnonix.model.ItemVO;

import java.util.List;
import java.util.Map;

/**
 * Search result rows: each child map of the activity's childList holds its ItemVO under "itemVO".
 * Items on the default list get the list icon and the yellow background, as onChildClick sets
 * them.
 */
class SearchResultListAdapter extends SimpleExpandableListAdapter {

	final SearchResultActivity searchResultActivity;

	public SearchResultListAdapter(SearchResultActivity searchResultActivity, Activity context, List<? extends Map<String, ?>> groupData, int groupLayout, String[] groupFrom, int[] groupTo, List<? extends List<? extends Map<String, ?>>> childData, int childLayout, String[] childFrom, int[] childTo){
		super( context, groupData,  groupLayout,  groupFrom,  groupTo,  childData,  childLayout,  childFrom,  childTo);
		this.searchResultActivity = searchResultActivity;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The base adapter binds every row, new or reused, and the child views are searched again
		// on each call.
		View rowView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

		// childList must match the childData given to the constructor group by group and child by
		// child, or this reads the wrong item or goes out of range.
		Map map = (Map) ((List) searchResultActivity.childList.get(groupPosition)).get(childPosition);
		ItemVO itemVO = (ItemVO) map.get("itemVO");

		((TextView) rowView.findViewById(R.id.listItem)).setText(itemVO.getName());
		ImageView star = (ImageView) rowView.findViewById(R.id.star);

		// getNotes must not be null here; "Y" in either case marks the item for the highlight.
		if (itemVO.getNotes().equalsIgnoreCase("Y")) {
			star.setImageResource(Utility.getStaticIntField(R.drawable.class, "shoplisticon"));
			rowView.setBackgroundColor(Color.argb(225, 255, 246, 143));
		} else {
			// A reused row may still carry the previous item's icon and colour, so both are
			// cleared for unmarked items.
			star.setImageDrawable(null);
			rowView.setBackgroundColor(Color.argb(50, 255, 255, 255));
		}
		return rowView;
	}
}
