/*
 * Keeps one inflated root view together with references to the widgets inside it, so code that has
 * already found those widgets can reach them again through plain getters and setters. The
 * constructor takes only the root, and each widget reference is filled in afterwards, either
 * through its setter or by direct field access from the same package. No method looks anything up
 * or checks a value, so a getter returns exactly what was last stored, or null if nothing was.
 */
package com.ixnonix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CartViewWrapper
{
	/**
	 * Root view passed to the constructor; nothing here checks that the widget fields below
	 * actually belong to it.
	 */
	View base;

	LinearLayout groupLayout;
	Button nextButton;

	LinearLayout shoppingListLayout;
	TextView subCategoryLabel;
	
	TextView itemLabel;
	ImageView cartIcon;
	ImageView photoImage;
	ImageButton capturePhotoButton;
	
	ImageView menuButtonDown;
	
	Button dummyButton;
	ImageButton minusButton;
	TextView quantityValue;
	ImageButton plusButton;

	Button quantityLabel;
	Button priceLabel;
	ImageView multipleIcon;
	
	/**
	 * Explicitly null, which is also the default value every other field in this class starts
	 * with.
	 */
	ImageView favIcon = null;
	ImageView barcodeImage;
	ImageView couponIcon;
	ImageView noteIcon;
		
	/**
	 * Package-private, so only classes in com.ixnonix can create a wrapper.
	 */
	CartViewWrapper(View base) {
		// Only the root is stored, so each widget getter returns null until the matching setter
		// has run.
		this.base = base;
	}
	
	/**
	 * Getters perform no lookup and no null check; a caller that reads a widget before it was set
	 * receives null and must handle that.
	 */
	public ImageView getBarcodeImage() {
		return barcodeImage;
	}


	public View getBase() {
		return base;
	}


	public ImageButton getCapturePhotoButton() {
		return capturePhotoButton;
	}


	public ImageView getCartIcon() {
		return cartIcon;
	}
	
	public ImageView getCouponIcon() {
		return couponIcon;
	}


	public Button getDummyButton() {
		return dummyButton;
	}


	public ImageView getFavIcon() {
		return favIcon;
	}


	public LinearLayout getGroupLayout() {
		return groupLayout;
	}


	public TextView getItemLabel() {
		return itemLabel;
	}


	public ImageView getMenuButtonDown() {
		return menuButtonDown;
	}


	public ImageButton getMinusButton() {
		return minusButton;
	}


	public ImageView getMultipleIcon() {
		return multipleIcon;
	}


	public Button getNextButton() {
		return nextButton;
	}
	
	public ImageView getNoteIcon() {
		return noteIcon;
	}


	public ImageView getPhotoImage() {
		return photoImage;
	}


	public ImageButton getPlusButton() {
		return plusButton;
	}


	public Button getPriceLabel() {
		return priceLabel;
	}


	public Button getQuantityLabel() {
		return quantityLabel;
	}


	public TextView getQuantityValue() {
		return quantityValue;
	}

	public LinearLayout getShoppingListLayout() {
		return shoppingListLayout;
	}

	public TextView getSubCategoryLabel() {
		return subCategoryLabel;
	}	


	public void setBarcodeImage(ImageView barcodeImage) {
		this.barcodeImage = barcodeImage;
	}	

	/**
	 * Replaces the root alone; widget references already stored keep pointing at views of the
	 * previous root until each is set again.
	 */
	public void setBase(View base) {
		this.base = base;
	}	

	public void setCapturePhotoButton(ImageButton capturePhotoButton) {
		this.capturePhotoButton = capturePhotoButton;
	}


	public void setCartIcon(ImageView cartIcon) {
		this.cartIcon = cartIcon;
	}

	public void setCouponIcon(ImageView couponIcon) {
		this.couponIcon = couponIcon;
	}

	public void setDummyButton(Button dummyButton) {
		this.dummyButton = dummyButton;
	}

	public void setFavIcon(ImageView favIcon) {
		this.favIcon = favIcon;
	}

	public void setGroupLayout(LinearLayout groupLayout) {
		this.groupLayout = groupLayout;
	}

	public void setItemLabel(TextView itemLabel) {
		this.itemLabel = itemLabel;
	}

	public void setMenuButtonDown(ImageView menuButtonDown) {
		this.menuButtonDown = menuButtonDown;
	}
	
	public void setMinusButton(ImageButton minusButton) {
		this.minusButton = minusButton;
	}

	public void setMultipleIcon(ImageView multipleIcon) {
		this.multipleIcon = multipleIcon;
	}
	
	public void setNextButton(Button nextButton) {
		this.nextButton = nextButton;
	}

	public void setNoteIcon(ImageView noteIcon) {
		this.noteIcon = noteIcon;
	}	
	
	public void setPhotoImage(ImageView photoImage) {
		this.photoImage = photoImage;
	}
	
	public void setPlusButton(ImageButton plusButton) {
		this.plusButton = plusButton;
	}
	
	public void setPriceLabel(Button priceLabel) {
		this.priceLabel = priceLabel;
	}

	public void setQuantityLabel(Button quantityLabel) {
		this.quantityLabel = quantityLabel;
	}

	public void setQuantityValue(TextView quantityValue) {
		this.quantityValue = quantityValue;
	}	

	public void setShoppingListLayout(LinearLayout shoppingListLayout) {
		this.shoppingListLayout = shoppingListLayout;
	}

	public void setSubCategoryLabel(TextView subCategoryLabel) {
		this.subCategoryLabel = subCategoryLabel;
	}	
}
