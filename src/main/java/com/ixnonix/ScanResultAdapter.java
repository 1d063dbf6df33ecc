/*
 * Adapter for ScanViewActivity's item list, building each row from the ItemVO at the same position
 * in scanResult while the row count comes from itemNameList given to ArrayAdapter. New rows are
 * inflated once and their views cached in a CartViewWrapper tag; recycled rows reuse them. Each
 * bind sets the in-list icon and background, the merchant and category line, the name and the
 * favorite icon, and attaches a FavoriteClickListener that writes changes back to the same ItemVO.
 */
package com.ixnonix;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.database.Utility;
import com.ixnonix.model.ItemVO;

class ScanResultAdapter extends ArrayAdapter{

	Activity hostActivity;
    final ScanViewActivity scanViewActivity;
    
    ScanResultAdapter(final ScanViewActivity p_activity, final Activity p_hostActivity){
    	super(p_hostActivity, R.layout.custom_cart_row, p_activity.itemNameList);
    	this.scanViewActivity = p_activity;
    	this.hostActivity = p_hostActivity;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

			TextView label = null;
			TextView subCategoryLabel = null;
			ImageView cartIcon = null;
			ImageView favIcon = null;
			CartViewWrapper wrapper = null;
			String itemName = null;
			String isInListFlag = null;
			String categoryName = null;
			String merchantName = null;
			String barcode = null;

			View rowView = convertView;

			if(rowView == null) {					
				LayoutInflater inflater = hostActivity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.custom_cart_row, null);
				label = (TextView) rowView.findViewById(R.id.label);
				subCategoryLabel = (TextView) rowView.findViewById(R.id.subLabel);
				cartIcon = (ImageView) rowView.findViewById(R.id.icon);
				wrapper = new CartViewWrapper(rowView);
				wrapper.setCartIcon(cartIcon);
				wrapper.setItemLabel(label);
				wrapper.setSubCategoryLabel(subCategoryLabel);
				favIcon = (ImageView) rowView.findViewById(R.id.favicon);
				wrapper.setFavIcon(favIcon);
				rowView.setTag(wrapper);
			}
			else {

				wrapper = (CartViewWrapper) rowView.getTag();
				label = wrapper.getItemLabel();
				subCategoryLabel = wrapper.getSubCategoryLabel();
				cartIcon = wrapper.getCartIcon();
				favIcon = wrapper.getFavIcon();
			}

			ItemVO itemVO = (ItemVO) scanViewActivity.scanResult.get(position);
			itemName = itemVO.getName();
			isInListFlag = itemVO.getNotes();
			categoryName = itemVO.getCategoryName();
			merchantName = itemVO.getSubCategoryName();
			barcode = itemVO.getBarcode();			
			
			// Notes holds the in-list flag: Y in any case shows the list icon on a yellow
			// background; any other value clears the icon and uses a faint white, which also
			// resets recycled rows.
			if (isInListFlag.equalsIgnoreCase("Y")){
				cartIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "shoplisticon"));
				rowView.setBackgroundColor(Color.argb(225, 255, 246, 143));
			}else{
				cartIcon.setImageDrawable(null);
				rowView.setBackgroundColor(Color.argb(50, 255, 255, 255));
			}

			if (merchantName != null){
					String merchantCategory = merchantName + " (" + categoryName+ ")";
				// Long lines are cut to 49 characters plus "...": a 60-character merchant and
				// category line ends up 52 characters long.
				if (merchantCategory.length() > 50){
					merchantCategory = merchantCategory.substring(0, 49);
					merchantCategory += "...";
				}
				subCategoryLabel.setText(merchantCategory);
			}
			else{
				// Set to blank rather than skipped, so a recycled row does not keep the previous
				// item's text.
				subCategoryLabel.setText("");
			}
			label.setText(itemName);
			
			// The favorite flag is stored in the barcode field, as FavoriteClickListener expects.
			if (barcode.equalsIgnoreCase("Y")){
				favIcon.setImageResource(scanViewActivity.favId);
			}else{
				favIcon.setImageResource(scanViewActivity.notFavId);
			}
			// Rebound on each call because a recycled row's icon may now belong to another
			// position.
			favIcon.setOnClickListener(new FavoriteClickListener(this, position));

			return rowView;	
		}

		

}
