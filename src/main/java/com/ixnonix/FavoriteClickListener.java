/*
 * Toggles the favorite state of one scan-result row when its icon is tapped, writing the new flag
 * to the database through itemDAO first and then updating the cached ItemVO and the icon so the
 * row matches without a reload.
 */
package com.ixnonix;

import android.view.View;
import android.widget.ImageView;

import com.ixnonix.model.ItemVO;

class FavoriteClickListener implements View.OnClickListener{
	
	final ScanResultAdapter adapter;
	/**
	 * Row index into scanResult, fixed when ScanResultAdapter binds the row.
	 */
	private final int position;
	
	FavoriteClickListener(final ScanResultAdapter p_adapter, final int p_position){
		this.adapter = p_adapter;
		this.position = p_position;
	}

	@Override
	public void onClick(View view) {			
		ImageView favIcon = (ImageView) view;
		final ItemVO itemVO = (ItemVO)adapter.scanViewActivity.scanResult.get(position);
		// The favorite flag lives in the item's barcode field; any value other than Y (ignoring
		// case) counts as not favorite, so "y" becomes "N" while "N" or "" becomes "Y".
		String favorite = itemVO.getBarcode();
		String newFavorite = favorite.equalsIgnoreCase("Y")? "N": "Y";	
		adapter.scanViewActivity.itemDAO.setFavorite(itemVO.getId(), itemVO.getCategoryId(), newFavorite);
		if (newFavorite.equals("Y")){
			itemVO.setBarcode("Y");
			favIcon.setImageResource(adapter.scanViewActivity.favId);
		}else{
			itemVO.setBarcode("N");
			favIcon.setImageResource(adapter.scanViewActivity.notFavId);
		}
	}
}
