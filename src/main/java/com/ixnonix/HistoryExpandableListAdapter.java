/*
 * Renders the child rows of the history expandable list and reuses row views through a
 * HistoryViewWrapper stored in each view's tag. Each row reads a ReceiptLine from the activity's
 * childList, shows its item and subcategory names, and picks a favorite icon from its flag. A
 * HistoryFavoriteClickListener attached to each row's icon lets a tap flip that flag.
 */
package com.ixnonix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.ixnonix.model.ReceiptLine;

import java.util.List;
import java.util.Map;

class HistoryExpandableListAdapter extends SimpleExpandableListAdapter {

	final HistoryViewActivity historyActivity;
	Activity hostActivity;
	
	public HistoryExpandableListAdapter(HistoryViewActivity historyActivity, Activity context, List<? extends Map<String, ?>> groupData, int groupLayout, String[] groupFrom, int[] groupTo,  List<? extends List<? extends Map<String, ?>>> childData, int childLayout, String[] childFrom, int[] childTo) {
		
		super( context, groupData,  groupLayout,  groupFrom,  groupTo,  childData,  childLayout,  childFrom,  childTo);
		this.historyActivity = historyActivity;
		this.hostActivity = context;
	}


	@Override
	public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
 
		TextView itemTextView;
		TextView subCategoryTextView;
		ImageView favImageView;

		// Without a recycled view, the layout is inflated and its three views are cached in the
		// wrapper; a recycled row gets the same views back from its tag.
		if (convertView == null) {			
			LayoutInflater vi = hostActivity.getLayoutInflater();
			int orientation = historyActivity.getResources().getConfiguration().orientation;

			convertView = vi.inflate( R.layout.simplelistitem3_landscape_inadapter, null);
		
			itemTextView = (TextView) convertView.findViewById(R.id.TextView01);
			subCategoryTextView = (TextView) convertView.findViewById(R.id.TextView02);
			favImageView = (ImageView) convertView.findViewById(R.id.ImageView03);

			HistoryViewWrapper itemViewWrapper = new HistoryViewWrapper(convertView);
			itemViewWrapper.setItemLabel(itemTextView);
			itemViewWrapper.setSubCategoryLabel(subCategoryTextView);
			itemViewWrapper.setFavImageView(favImageView);
			convertView.setTag(itemViewWrapper);
		} else {
			HistoryViewWrapper itemViewWrapper = (HistoryViewWrapper) convertView.getTag();
			itemTextView = itemViewWrapper.getItemLabel();
			subCategoryTextView = itemViewWrapper.getSubCategoryLabel();
			favImageView = itemViewWrapper.getFavImageView();
		}

		
		// The cast assumes each childList group is a list of maps holding a ReceiptLine under
		// historyVO, in the same order as the childData given to the constructor.
		Map<String,ReceiptLine> map = (Map<String, ReceiptLine>) ((List) this.historyActivity.childList.get(groupPosition)).get(childPosition);
		ReceiptLine historyHolder = map.get("historyVO");
		
		

		String itemName = historyHolder.getItemName();

		String groupMerchantName = historyHolder.getSubCategoryName();
		
		String favValue = historyHolder.getFavorite();
		// favorite must not be null; Y in any case shows favId, anything else notFavId. Both
		// branches set an image, so a reused row drops the icon of the row it showed before.
		if ( favValue.equalsIgnoreCase("Y") ){
			favImageView.setImageResource( historyActivity.favId );		
		}else{
			favImageView.setImageResource( historyActivity.notFavId );
		}
		
		// A fresh listener is set on every bind and replaces the one from a recycled row, so a tap
		// acts on the positions this row now shows.
		favImageView.setOnClickListener( new HistoryFavoriteClickListener(this, groupPosition, childPosition) );
		
		// The subcategory is shown only when the line has one; otherwise the label is cleared for
		// recycled rows.
		if (groupMerchantName != null) {
			subCategoryTextView.setText(historyHolder.getSubCategoryName());
		} else {
			subCategoryTextView.setText("");
		}
		
		itemTextView.setText(itemName);

		return convertView;
	}
	
	
	
}
