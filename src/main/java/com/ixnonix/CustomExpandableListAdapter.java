/*
 * Draws each child row of an expandable list from the ItemVO stored under "itemVO" in
 * customActivity.childList at the same group and child position, not from the child maps handed to
 * the base adapter. A row is inflated by the base adapter only the first time, its name text and
 * icon views are cached in an ItemViewHolder kept as the row's tag, and reused rows take that
 * holder back instead of searching the views again. The item's in-list flag then picks either the
 * list icon on a yellow background or no icon on a faint white one.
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
 * Child rows of the custom view: the item name and, for items on the default list, the list icon
 * on a yellow row. The row keeps an ItemViewHolder as its tag for CustomViewActivity.onChildClick.
 */
class CustomExpandableListAdapter extends SimpleExpandableListAdapter {

	final CustomViewActivity customActivity;

	public CustomExpandableListAdapter(CustomViewActivity customActivity, Activity context, List<? extends Map<String, ?>> groupData, int groupLayout, String[] groupFrom, int[] groupTo, List<? extends List<? extends Map<String, ?>>> childData, int childLayout, String[] childFrom, int[] childTo) {
		super( context, groupData,  groupLayout,  groupFrom,  groupTo,  childData,  childLayout,  childFrom,  childTo);
		this.customActivity = customActivity;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		ItemViewHolder holder;

		// Only a new row goes through the base adapter; a reused row keeps its earlier binding,
		// which is why the name is always set again below.
		if (convertView == null) {
			convertView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			holder = new ItemViewHolder(convertView);
			holder.setNameText((TextView) convertView.findViewById(R.id.listItem));
			holder.setShoplistIcon((ImageView) convertView.findViewById(R.id.shoplistIcon));
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// childList must have the same groups and children, in the same order, as the childData
		// given to the constructor, or this lookup reads the wrong item or goes out of range.
		ItemVO itemVO = (ItemVO) ((Map) ((List) customActivity.childList.get(groupPosition)).get(childPosition)).get("itemVO");

		holder.getNameText().setText(itemVO.getItemName());

		// getIsInList must not be null here; "Y" in either case marks the item as on the list.
		if (itemVO.getIsInList().equalsIgnoreCase("Y")) {
			holder.getShoplistIcon().setImageResource(Utility.getStaticIntField(R.drawable.class, "shoplisticon"));
			convertView.setBackgroundColor(Color.argb(225, 255, 246, 143));
		} else {
			// A reused row may still show the icon and colour of the item it held before, so both
			// are reset for items that are not on the list.
			holder.getShoplistIcon().setImageDrawable(null);
			convertView.setBackgroundColor(Color.argb(90, 255, 255, 255));
		}

		return convertView;
	}
}
