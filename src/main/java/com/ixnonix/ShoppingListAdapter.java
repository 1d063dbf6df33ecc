/*
 * Builds each row of the dashboard's shopping-list view. Labels come from dashboard.listNmArray,
 * the array given to the superclass. Item data for the same position comes from
 * dashboard.shoppingLists, so both must hold the same lists in the same order. A row's views are
 * found once and kept in a ShoppingListWrapper stored as the row's tag. The icon is chosen by the
 * item's unit type. A bitmap that is decoded is kept on the item and added to
 * dashboard.bitmapList.
 */
package com.ixnonix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.database.Utility;
import com.ixnonix.model.GroceryItem;

import java.io.File;

class ShoppingListAdapter extends ArrayAdapter {
	final DashboardViewActivity dashboard;
	/**
	 * The host activity supplies the layout inflater and the context for loading stored images. It
	 * is also the context handed to ArrayAdapter.
	 */
	Activity hostActivity;

	ShoppingListAdapter(DashboardViewActivity dashboardviewactivity, Activity activity) {
		super(activity, R.layout.shoppinglistrow, dashboardviewactivity.listNmArray);
		dashboard = dashboardviewactivity;
		hostActivity = activity;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		View row = view;
		final GroceryItem sl = (GroceryItem) dashboard.shoppingLists.get(i);
		String typeIcon = "";
		String typeText = "";

		ShoppingListWrapper wrapper = null;
		ImageView shopListIcon;
		ImageView shopListCircleIcon;

		Button badgeButton;

		Bitmap bitmap;
		TextView shopListLabel;

		// A fresh row looks up its views once and stores them in the wrapper. A recycled row reads
		// them back from its tag and clears both icons, so the previous list's picture does not
		// show through.
		if (row == null) {
			LayoutInflater inflater = hostActivity.getLayoutInflater();
			row = inflater.inflate(R.layout.shoppinglistrow, null);
			wrapper = new ShoppingListWrapper(row);
			shopListLabel = (TextView) row.findViewById(R.id.shoppinglistname);
			wrapper.setShoppingListLabel(shopListLabel);

			shopListIcon = (ImageView) row.findViewById(R.id.shoppinglistimage);
			shopListCircleIcon = (ImageView) row.findViewById(R.id.listtypeimage);

			badgeButton = (Button) row.findViewById(R.id.badgeButton);
			wrapper.setBadgeButton(badgeButton);

			wrapper.setShoppingListIcon(shopListIcon);
			wrapper.setShoppingListTypeIcon(shopListCircleIcon);

			row.setTag(wrapper);
		} else {
			wrapper = (ShoppingListWrapper) row.getTag();
			shopListLabel = wrapper.getShoppingListLabel();

			shopListIcon = wrapper.getShoppingListIcon();
			badgeButton = wrapper.getBadgeButton();
			shopListCircleIcon = wrapper.getShoppingListTypeIcon();
			shopListIcon.setImageDrawable(null);
			shopListCircleIcon.setImageDrawable(null);
		}

		shopListLabel.setText(dashboard.listNmArray[i]);
		// The badge shows the count string the dashboard builds for this list's item id. Keeping
		// the badge unfocusable lets the row itself still take list clicks.
		badgeButton.setText(dashboard.getShoppingListCountString(sl.getItemId()));
		badgeButton.setFocusable(false);
		badgeButton.setOnClickListener(new BadgeClickListener(this));

		// Type matching ignores case. A null type, or one matching no branch below, leaves a
		// recycled row's icons empty.
		typeText = sl.getUnitType();
		// Merchant is matched as a fixed word, while the recipe and generic branches compare
		// against string resources. Stored types for those two must therefore equal the resource
		// text.
		if (typeText != null && typeText.equalsIgnoreCase("Merchant")) {
			// For merchants the barcode value picks the picture. Empty, or the word
			// custommerchant, gives the built-in drawable. With note Y it names an image loaded by
			// loadStoredImage. Otherwise it is a file path decoded at reduced size. A failed load
			// falls back to custommerchant.
			if (sl.getBarcodeValue() == null || sl.getBarcodeValue().trim().equalsIgnoreCase("")) {
				shopListIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "custommerchant"));
			} else if (sl.getBarcodeValue().equalsIgnoreCase("custommerchant")) {
				shopListIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "custommerchant"));
			} else if (sl.getNote() != null && sl.getNote().equalsIgnoreCase("Y")) {
				typeIcon = sl.getBarcodeValue();
				// An image already kept on the item is reused, so loading runs only while the item
				// has none. Every bind that shows a bitmap adds it to bitmapList again.
				if (sl.getImage() == null) {
					bitmap = Utility.loadStoredImage(hostActivity, typeIcon);
				} else {
					bitmap = sl.getImage();
				}
				if (bitmap == null) {
					shopListIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "custommerchant"));
				} else {
					shopListIcon.setImageBitmap(bitmap);
					sl.setImage(bitmap);
					dashboard.bitmapList.add(bitmap);
				}
			} else {

				File myFile = new File(sl.getBarcodeValue());

				if (sl.getImage() == null) {
					bitmap = Utility.decodeScaledBitmap(myFile.getAbsolutePath());
				} else {
					bitmap = sl.getImage();
				}
				if (bitmap == null) {
					shopListIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "custommerchant"));
				} else {
					shopListIcon.setImageBitmap(bitmap);
					sl.setImage(bitmap);
					dashboard.bitmapList.add(bitmap);
				}
			}

			shopListCircleIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "retailer"));
		} else if (typeText != null && typeText.equalsIgnoreCase(getContext().getString(R.string.list_type_recipe))) {

			// A recipe with no barcode value leaves the main icon as it was, which is empty on a
			// recycled row. Otherwise the category holds the image path, and the recipes drawable
			// is used when the path is blank or cannot be decoded.
			if (sl.getBarcodeValue() == null || sl.getBarcodeValue().equalsIgnoreCase("")) {
				// do nothing
			} else {
				if (sl.getCategory() == null || sl.getCategory().trim().equalsIgnoreCase("")) {
					shopListIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "recipes"));
				} else {
					File myFile = new File(sl.getCategory());

					if (sl.getImage() == null) {
						bitmap = Utility.decodeScaledBitmap(myFile.getAbsolutePath());
					} else {
						bitmap = sl.getImage();
					}
					if (bitmap == null) {
						shopListIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "recipes"));
					} else {
						shopListIcon.setImageBitmap(bitmap);
						sl.setImage(bitmap);
						dashboard.bitmapList.add(bitmap);
					}
				}
			}
			shopListCircleIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "recipesmall2"));

		} else if (typeText != null && typeText.equalsIgnoreCase(getContext().getString(R.string.list_type_generic))) {

			// Generic lists take their image path from the photo location. A blank path uses
			// genericlist, and a failed decode falls back to genericicon.
			if (sl.getPhotoLocation() == null || sl.getPhotoLocation().trim().equalsIgnoreCase("")) {
				shopListIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "genericlist"));
				shopListIcon.setMaxHeight(20);
				shopListIcon.setMaxWidth(20);
			} else {
				File myFile = new File(sl.getPhotoLocation());

				if (sl.getImage() == null) {
					bitmap = Utility.decodeScaledBitmap(myFile.getAbsolutePath());
				} else {
					bitmap = sl.getImage();
				}
				if (bitmap == null) {
					shopListIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "genericicon"));
				} else {
					shopListIcon.setImageBitmap(bitmap);
					sl.setImage(bitmap);
					dashboard.bitmapList.add(bitmap);
				}
			}

			shopListCircleIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "genericicon"));
		}

		row.setTag(wrapper);
		return row;
	}

}
