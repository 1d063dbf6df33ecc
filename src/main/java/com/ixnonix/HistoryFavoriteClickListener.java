/*
 * Flips the favorite flag of one history row when its icon is tapped. It reads the ReceiptLine at
 * the stored group and child positions and writes the new value through the activity's itemDAO. It
 * then updates the in-memory line and the icon to match.
 */
package com.ixnonix;

import android.view.View;
import android.widget.ImageView;

import com.ixnonix.model.ReceiptLine;

import java.util.List;
import java.util.Map;

class HistoryFavoriteClickListener implements View.OnClickListener {

	final HistoryExpandableListAdapter adapter;
	private final int groupPosition;
	private final int childPosition;
	
	HistoryFavoriteClickListener( HistoryExpandableListAdapter adapter, int groupPosition, int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public void onClick(View selectedImageView) {
		
		ImageView favImageView = (ImageView)selectedImageView;
		
		Map<String,ReceiptLine> map = (Map<String, ReceiptLine>) ((List) adapter.historyActivity.childList.get(groupPosition)).get(childPosition);
		ReceiptLine receiptLine = map.get("historyVO");
		
		String priorValue = receiptLine.getFavorite();
		String newValue = "";
		
		// Only Y in any case counts as set, so N, an empty string or any other value flips to Y.
		if (  priorValue.equalsIgnoreCase("Y") ){
			newValue = "N";
		}else{
			newValue = "Y";
		}
		
		
		adapter.historyActivity.itemDAO.setFavorite( receiptLine.getItemId(), receiptLine.getCategoryId(),  newValue);
		
		if ( newValue.equals("Y") ){		
			receiptLine.setFavorite("Y");
			 favImageView.setImageResource( adapter.historyActivity.favId );
		}else{
			receiptLine.setFavorite("N");
			 favImageView.setImageResource( adapter.historyActivity.notFavId );
		}
	}

}
