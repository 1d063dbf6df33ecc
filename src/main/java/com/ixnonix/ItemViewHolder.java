/*
 * Caches the subviews of one inflated item row so that ItemExpandableListAdapter can rebind a
 * recycled row without calling findViewById again. The adapter fills each field through the
 * setters right after inflating and stores the holder as the row's tag. Later binds read the
 * fields back through the getters.
 */
package com.ixnonix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

	/**
	 * The fields start null, so a getter called before its setter returns null.
	 */
	TextView nameText = null;
	ImageView favouriteIcon = null;
	ImageView shoplistIcon = null;
	ImageView barcodeIcon = null;
	ImageView photoIcon = null;
	ImageView noteIcon = null;
	ImageView couponIcon = null;
	/**
	 * extraIcon and actionButton have no initializer, but as fields they also start null.
	 */
	ImageView extraIcon;
	Button priceButton = null;
	ImageButton actionButton;
	/**
	 * The row this holder was created for, fixed at construction.
	 */
	View rowView;

	ItemViewHolder(View paramView) {
		rowView = paramView;
	}
	
	public TextView getNameText() {
		return nameText;
	}

	public void setPriceButton(Button priceButton) {
		this.priceButton = priceButton;
	}

	public void setActionButton(ImageButton actionButton) {
		this.actionButton = actionButton;
	}

	public void setFavouriteIcon(ImageView favouriteIcon) {
		this.favouriteIcon = favouriteIcon;
	}

	public void setNameText(TextView nameText) {
		this.nameText = nameText;
	}

	public ImageView getFavouriteIcon() {
		return favouriteIcon;
	}

	public void setShoplistIcon(ImageView shoplistIcon) {
		this.shoplistIcon = shoplistIcon;
	}

	public ImageView getShoplistIcon() {
		return shoplistIcon;
	}

	public void setBarcodeIcon(ImageView barcodeIcon) {
		this.barcodeIcon = barcodeIcon;
	}
	
	public ImageView getBarcodeIcon() {
		return barcodeIcon;
	}
	
	public void setPhotoIcon(ImageView photoIcon) {
		this.photoIcon = photoIcon;
	}
	
	public ImageView getPhotoIcon() {
		return photoIcon;
	}
	
	public void setNoteIcon(ImageView noteIcon) {
		this.noteIcon = noteIcon;
	}

	public Button getPriceButton() {
		return priceButton;
	}

	public void setCouponIcon(ImageView couponIcon) {
		this.couponIcon = couponIcon;
	}

	public ImageButton getActionButton() {
		return actionButton;
	}

	public void setExtraIcon(ImageView extraIcon) {
		this.extraIcon = extraIcon;
	}

	public ImageView getNoteIcon() {
		return noteIcon;
	}

	public ImageView getCouponIcon() {
		return couponIcon;
	}

	public ImageView getExtraIcon() {
		return extraIcon;
	}

}
