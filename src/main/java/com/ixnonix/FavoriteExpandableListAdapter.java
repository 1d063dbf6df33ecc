/*
 * Renders the child rows of the favorites expandable list and reuses row views through a
 * CartViewWrapper kept in each view's tag. The constructor's data feeds
 * SimpleExpandableListAdapter for groups and child counts. Child rows, however, read their ItemVO
 * from the activity's childList, so that list must match the childData by group and child
 * position.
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

class FavoriteExpandableListAdapter extends SimpleExpandableListAdapter {

	final FavoriteViewActivity favoriteActivity;
	Activity hostActivity;
	
	public FavoriteExpandableListAdapter(FavoriteViewActivity favoriteActivity, Activity context, List<? extends Map<String, ?>> groupData, int groupLayout, String[] groupFrom, int[] groupTo, List<? extends List<? extends Map<String, ?>>> childData, int childLayout, String[] childFrom, int[] childTo){
		super( context, groupData,  groupLayout,  groupFrom,  groupTo,  childData,  childLayout,  childFrom,  childTo);
		this.favoriteActivity = favoriteActivity;
		this.hostActivity = context;
	}


	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
	
		
		TextView itemTextView;
		TextView subCategoryTextView;
		ImageView inCartImageView;

		// With no recycled view, the layout is inflated and its three views are looked up once and
		// cached in the wrapper. A recycled row takes them back from its tag without a second
		// lookup.
		if (convertView == null) {
			convertView = this.hostActivity.getLayoutInflater().inflate(
					R.layout.simplelistitem2_inadapter, null);
	
			itemTextView = (TextView) convertView.findViewById(R.id.TextView01);
			subCategoryTextView = (TextView) convertView.findViewById(R.id.TextView02);
			inCartImageView = (ImageView) convertView.findViewById(R.id.ImageView01);
	
			CartViewWrapper cartViewWrapper = new CartViewWrapper(convertView);
			
			cartViewWrapper.setCartIcon(inCartImageView);
			cartViewWrapper.setItemLabel(itemTextView);
			cartViewWrapper.setSubCategoryLabel(subCategoryTextView);
			convertView.setTag(cartViewWrapper);
		} else {
			CartViewWrapper cartViewWrapper = (CartViewWrapper) convertView .getTag();
			itemTextView = cartViewWrapper.getItemLabel();
			subCategoryTextView = cartViewWrapper.getSubCategoryLabel();
			inCartImageView = cartViewWrapper.getCartIcon();
		}
		// The cast assumes each childList group is a list of maps that hold the item under the key
		// itemVO.
		Map<String,ItemVO> map = (Map<String, ItemVO>) ((List) this.favoriteActivity.childList.get(groupPosition)).get(childPosition);
		ItemVO itemHolder = map.get("itemVO");
		
		String itemName = itemHolder.getName();
		long itemId = itemHolder.getId();
		String isInList = itemHolder.getNotes();
		String assignedMerchantName = itemHolder.getSubCategoryName();
		
		// The notes field carries the in-list flag here and must not be null; Y in any case marks
		// the item as on the list.
		if(isInList.equalsIgnoreCase("Y")){
			inCartImageView.setImageResource(Utility.getStaticIntField(R.drawable.class, "shoplisticon"));
			// The first argument of Color.argb is alpha, so on-list rows get a nearly opaque tint
			// (225 of 255) and others a faint one (50). Both branches set the icon and the colour,
			// so a recycled row keeps neither from an earlier row.
			convertView.setBackgroundColor(Color.argb(225, 255, 246, 143));
		}else{
			inCartImageView.setImageDrawable(null);
			convertView.setBackgroundColor(Color.argb(50, 255, 255, 255));
		}

		if (assignedMerchantName != null && !assignedMerchantName.equals("")) {
			// Long names are cut: a 60-character name becomes its first 49 characters plus ..., 52
			// in all, while a 50-character name is left whole.
			if (assignedMerchantName.length() > 50) {
				assignedMerchantName = assignedMerchantName.substring(0, 49);
				assignedMerchantName += "...";
			}
			subCategoryTextView.setText( assignedMerchantName);
		} else {
			// Cleared so a recycled row does not show an earlier row's sub-category.
			subCategoryTextView.setText( "");
		}
		
		itemTextView.setText(itemName);

		return convertView;
	}
	
	
}
