/*
 * Binds each cart item row of an expandable shopping list. getChildView inflates a row or reuses
 * one through a CartViewWrapper tag, reads the ShoppingItem stored under "cartVO" in the
 * activity's childList, and fills name, quantity, price, category and icons from it. The
 * activity's editMode picks one of two layouts: plus and minus buttons with a tappable photo icon,
 * or price, menu and status icons. Each bind attaches new click listeners carrying the row's
 * positions, and writes the row's widgets into shared ShoppingListViewActivity fields, so those
 * fields point at the most recently bound row.
 */
package com.ixnonix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.ixnonix.database.Utility;
import com.ixnonix.model.ShoppingItem;

import java.util.List;
import java.util.Map;

/**
 * Group rows come from SimpleExpandableListAdapter's own key-to-view mapping; only child rows are
 * built by hand here.
 */
class CartListAdapter extends SimpleExpandableListAdapter {
	/**
	 * Owning screen; supplies childList, number formatting, edit mode, icon ids and the DAO that
	 * the row listeners reach through this adapter.
	 */
	final ShoppingListViewActivity activity;
	/**
	 * Used here only for its layout inflater when a new row is inflated.
	 */
	Activity hostActivity;

	// Constructor
	public CartListAdapter(ShoppingListViewActivity activity, Activity context, List<? extends Map<String, ?>> groupData,
			int groupLayout, String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo) {
		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
				childLayout, childFrom, childTo);
		this.activity = activity;
		this.hostActivity = context;
	}

	/**
	 * The item lookup uses activity.childList rather than the superclass's child data, so both
	 * must hold the same rows in the same order for the positions to line up.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

        // These statics are overwritten on every bind, so they hold the last row drawn, not the
        // one the user tapped.
        ShoppingListViewActivity.viewGroupPosition = groupPosition;
		ShoppingListViewActivity.viewChildPosition = childPosition;

		CartViewWrapper cartViewWrapper = null;

		TextView itemName = null;
		ImageView cartIcon = null;
		ImageView noteIcon = null;
		ImageView couponIcon = null;
        TextView subcategory = null;
        ImageView barcodeIcon = null;
        ImageView photoIcon = null;

        ImageButton decreaseQuantity = null;
        ImageButton increaseQuantity = null;
        Button priceLabel = null;

        ImageView menuButtonDown = null;
        ImageView multiIconView = null;

		// No view to recycle: inflate the row layout and look up its widgets once, caching them in
		// a CartViewWrapper set as the view's tag so later binds skip findViewById.
		if (convertView == null) {

			convertView = hostActivity.getLayoutInflater().inflate(R.layout.cartitemeditrow, null);
			// shoppingListLayout, quantityLabel and quantityValue are activity fields reassigned
			// in both branches, so after this method they refer to this row's widgets.
			activity.shoppingListLayout = (LinearLayout) convertView.findViewById(R.id.listItemColumn);

			itemName = (TextView) convertView.findViewById(R.id.itemName);
			activity.quantityLabel = (Button) convertView.findViewById(R.id.quantity_label);
			priceLabel = (Button) convertView.findViewById(R.id.priceLabel);
            subcategory = (TextView) convertView.findViewById(R.id.subCategory);

			cartIcon = (ImageView) convertView.findViewById(R.id.cartIcon);
			noteIcon = (ImageView) convertView.findViewById(R.id.notesIcon);
			couponIcon = (ImageView) convertView.findViewById(R.id.couponflag);
            barcodeIcon = (ImageView) convertView.findViewById(R.id.barcodeIcon);
            photoIcon = (ImageView) convertView.findViewById(R.id.photoIcon);

            decreaseQuantity = (ImageButton) convertView.findViewById(R.id.decreaseQuantity);
			increaseQuantity = (ImageButton) convertView.findViewById(R.id.increaseQuantity);
			activity.quantityValue = (TextView) convertView.findViewById(R.id.quantityValue);

			menuButtonDown = (ImageView) convertView.findViewById(R.id.menuButtonDown);
			multiIconView = (ImageView) convertView.findViewById(R.id.itemMultiSelectedIcon);

			// save everything into the viewWrapper
			cartViewWrapper = new CartViewWrapper(convertView);
			cartViewWrapper.setCartIcon(cartIcon);
			cartViewWrapper.setItemLabel(itemName);
			cartViewWrapper.setNoteIcon(noteIcon);
			cartViewWrapper.setCouponIcon(couponIcon);
			cartViewWrapper.setQuantityLabel(activity.quantityLabel);
            cartViewWrapper.setPriceLabel(priceLabel);
            cartViewWrapper.setSubCategoryLabel(subcategory);
            cartViewWrapper.setBarcodeImage(barcodeIcon);
            cartViewWrapper.setPhotoImage(photoIcon);
            cartViewWrapper.setMinusButton(decreaseQuantity);
            cartViewWrapper.setPlusButton(increaseQuantity);
            cartViewWrapper.setQuantityValue(activity.quantityValue);
            cartViewWrapper.setShoppingListLayout(activity.shoppingListLayout);
            cartViewWrapper.setMenuButtonDown(menuButtonDown);
            cartViewWrapper.setMultipleIcon(multiIconView);

			convertView.setTag(cartViewWrapper);

		} else {
			// Recycled row: the tag set at inflation holds the same widgets in the same roles.
			cartViewWrapper = (CartViewWrapper) convertView.getTag();

			itemName = cartViewWrapper.getItemLabel();
            subcategory = cartViewWrapper.getSubCategoryLabel();
            cartIcon = cartViewWrapper.getCartIcon();
			noteIcon = cartViewWrapper.getNoteIcon();
			couponIcon = cartViewWrapper.getCouponIcon();
			activity.quantityLabel = cartViewWrapper.getQuantityLabel();
            priceLabel = cartViewWrapper.getPriceLabel();
            barcodeIcon = cartViewWrapper.getBarcodeImage();
            photoIcon = cartViewWrapper.getPhotoImage();
            decreaseQuantity = cartViewWrapper.getMinusButton();
            increaseQuantity = cartViewWrapper.getPlusButton();
			activity.quantityValue = cartViewWrapper.getQuantityValue();
			activity.shoppingListLayout = cartViewWrapper.getShoppingListLayout();

			menuButtonDown = cartViewWrapper.getMenuButtonDown();
			multiIconView = cartViewWrapper.getMultipleIcon();

		}

        // Focusable buttons inside a list row keep the row from getting its own click and expand
        // events, so every interactive child is made non-focusable on each bind, new or recycled.
        activity.quantityLabel.setFocusable(false);
		activity.quantityValue.setFocusable(false);
        priceLabel.setFocusable(false);
        menuButtonDown.setFocusable(false);
		decreaseQuantity.setFocusable(false);
		increaseQuantity.setFocusable(false);
		multiIconView.setFocusable(false);

		// Each child entry is a Map whose "cartVO" key holds the ShoppingItem for this position.
		Map cartMap = (Map) ((List) activity.childList
				.get(groupPosition)).get(childPosition);
		ShoppingItem cartVO = (ShoppingItem) cartMap
				.get("cartVO");

		// The displayed name comes from getCouponCode; a unit other than "ea" appends weight and
		// unit, e.g. "Rice", 2.5 and "kg" give "Rice (2.5 kg)". A null description or "EA" in any
		// case leaves the name bare.
		String nameItem = cartVO.getCouponCode();
		float qtyItem = cartVO.getWeight();
		String qtyItemType = cartVO.getDescription();
		if (qtyItemType != null && !qtyItemType.equalsIgnoreCase("ea")) {
			nameItem += " (" + qtyItem + " " + qtyItemType + ")";
		}


		cartVO.getQuantity();
		String checkFlag = cartVO.getChecked();
		// The multiplier is what the row shows as quantity, formatted with activity.df; the plus
		// and minus listeners later change it.
		activity.itemQuantity = cartVO.getUnitMultiplier();
		float priceItem = cartVO.getUnitPrice();
		String notesItem = cartVO.getNotes();
		String couponFlag = cartVO.getIsInCart();


        // The category name fills the subcategory label, which is hidden again in edit mode.
        subcategory.setText(cartVO.getCategoryName());


		itemName.setTextColor(Color.DKGRAY);
		itemName.setText(nameItem);


		// set the quantity label (multiplier field)
		activity.quantityLabel.setText("" + activity.df.format(activity.itemQuantity));
		// New listener objects are made on every bind, each holding this row's positions, so a
		// recycled view never keeps the previous row's positions.
		activity.quantityLabel.setOnClickListener(new QuantityClickListener(this, groupPosition, childPosition));

		menuButtonDown.setOnClickListener(new MenuButtonClickListener(this, groupPosition, childPosition));

		// A symbol longer than one character gets a space before the number, e.g. "Rs" then a
		// space then the formatted price, while "$" is followed by it directly; with no symbol the
		// label stays empty.
		String priceItemStr = "";
		if (activity.priceSymbol != null) {
			if (activity.priceSymbol.length() > 1) {
				priceItemStr = activity.priceSymbol + " " + activity.df.format(priceItem);
			} else {
				priceItemStr = activity.priceSymbol + activity.df.format(priceItem);
			}
        }

		// SPANNABLE makes getText return a Spannable, which the price colouring below casts to and
		// styles in place; setting new text also drops spans left by the row this view showed
		// before.
		priceLabel.setText(priceItemStr, TextView.BufferType.SPANNABLE);
		priceLabel.setOnClickListener(new PriceClickListener(this, groupPosition, childPosition));

        // quantityValue repeats the multiplier for the edit-mode step buttons; their listeners
        // find widgets from the tapped button rather than from these shared fields.
        activity.quantityValue.setText("" + activity.df.format(activity.itemQuantity));
		decreaseQuantity.setOnClickListener(new DecreaseQuantityListener(this, groupPosition, childPosition));
		increaseQuantity.setOnClickListener(new IncreaseQuantityListener(this, groupPosition, childPosition));

		// A row animates only if the item changed after lastUpdatedDate and its icon name is "Y";
		// AnimationEndListener sets it to "N" when the animation finishes, so it plays once per
		// flagged change.
		if (cartVO.getTimeStamp() > activity.lastUpdatedDate && cartVO.getIconName() != null && cartVO.getIconName().equalsIgnoreCase("Y")) {
			Animation animation1 = AnimationUtils.loadAnimation(activity.context, R.anim.myanimation);
			activity.shoppingListLayout.startAnimation(animation1);
			animation1.setAnimationListener(new AnimationEndListener(this, cartVO));
		} else {
			// A recycled view may still carry an animation from another row, so it is stopped
			// here.
			activity.shoppingListLayout.clearAnimation();
		}


		// Checked items are drawn red with a strike-through, unchecked ones dark gray without;
		// checkFlag must be non-null since equalsIgnoreCase is called on it. In edit mode the cart
		// icon set here is replaced below.
		if (checkFlag.equalsIgnoreCase("Y")) {
			cartIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartchecked"));
			itemName.setTypeface(Typeface.DEFAULT_BOLD);
			itemName.setTextColor(Color.RED);
			itemName.setPaintFlags(itemName.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			subcategory.setTypeface(Typeface.DEFAULT);
			subcategory.setTextColor(Color.RED);
			subcategory.setPaintFlags(itemName.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);


		} else {
			cartIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartunchecked"));
			itemName.setTypeface(Typeface.DEFAULT_BOLD);
			itemName.setTextColor(Color.DKGRAY);
			itemName.setPaintFlags(itemName.getPaintFlags()
					& ~Paint.STRIKE_THRU_TEXT_FLAG);
			subcategory.setTypeface(Typeface.DEFAULT);
			subcategory.setTextColor(Color.BLACK);
			subcategory.setPaintFlags(itemName.getPaintFlags()
					& ~Paint.STRIKE_THRU_TEXT_FLAG);
		}

		// Edit mode hides price, menu, category and status icons, shows the step buttons with
		// quantityValue, and turns the cart icon into a photo button.
		if (activity.editMode) {
			priceLabel.setVisibility(View.GONE);
			activity.quantityLabel.setVisibility(View.GONE);
			menuButtonDown.setVisibility(View.GONE);
			subcategory.setVisibility(View.GONE);
			barcodeIcon.setVisibility(View.GONE);
			
			photoIcon.setVisibility(View.GONE);
			noteIcon.setVisibility(View.GONE);
			couponIcon.setVisibility(View.GONE);
            multiIconView.setVisibility(View.GONE);

			itemName.setTypeface(Typeface.DEFAULT);


			cartIcon.setVisibility(View.VISIBLE);

			// Layout params persist on the reused view, so each mode sets both width and height;
			// sizes are dp times display density, e.g. 40 at density 2.0 gives 80 pixels.
			ViewGroup.LayoutParams layoutparam = cartIcon.getLayoutParams();
			// When the unit name is "Y", the icon shows a bitmap decoded by
			// Utility.decodeScaledBitmap from the item's merchant name string; otherwise it shows
			// the clickphoto drawable at 32 dp.
			if (cartVO.getUnitName() != null && cartVO.getUnitName().equalsIgnoreCase("Y")) {
				Bitmap bitmap = cartVO.getIcon();
				if (bitmap != null) {
					// The bitmap from an earlier bind of this item is recycled before a new one is
					// decoded and stored on the item, so only the newest decode per item is left
					// unrecycled by this code.
					bitmap.recycle();
				}
                layoutparam.width = (int)(40 * activity.getResources().getDisplayMetrics().density);
                layoutparam.height = (int)(40 * activity.getResources().getDisplayMetrics().density);
                cartIcon.setLayoutParams(layoutparam);

				bitmap = Utility.decodeScaledBitmap(cartVO.getMerchantName());
				cartIcon.setImageBitmap(bitmap);
				cartVO.setIcon(bitmap);
				// Every decode is also appended to activity.bitmapList; entries recycled on a
				// later bind stay in that list.
				activity.bitmapList.add(bitmap);
			} else {
				layoutparam.width = (int)(32 * activity.getResources().getDisplayMetrics().density);
				layoutparam.height = (int)(32 * activity.getResources().getDisplayMetrics().density);
				cartIcon.setLayoutParams(layoutparam);
				cartIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "clickphoto"));
			}

			// Tapping the icon opens the camera or pick-image dialog for this row's item.
			cartIcon.setOnClickListener(new PhotoClickListener2(this, cartVO));
			
			decreaseQuantity.setVisibility(View.VISIBLE);
            increaseQuantity.setVisibility(View.VISIBLE);
            activity.quantityValue.setVisibility(View.VISIBLE);
		} else {

			// Normal mode: the cart icon is shown but not tappable, and its listener is cleared so
			// a recycled edit-mode row doesn't keep its photo handler.
			priceLabel.setVisibility(View.VISIBLE);
			activity.quantityLabel.setVisibility(View.VISIBLE);
			menuButtonDown.setVisibility(View.VISIBLE);
			subcategory.setVisibility(View.VISIBLE);
			itemName.setTypeface(Typeface.DEFAULT_BOLD);
            cartIcon.setVisibility(View.VISIBLE);
            cartIcon.setOnClickListener(null);
            cartIcon.setClickable(false);

            ViewGroup.LayoutParams layoutparam = cartIcon.getLayoutParams();
            // 31 dp wide with natural height, undoing the fixed square size an edit-mode bind may
            // have set on this recycled view.
            layoutparam.width = (int)(31 * activity.getResources().getDisplayMetrics().density);
            layoutparam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            cartIcon.setLayoutParams(layoutparam);


			if (checkFlag.equalsIgnoreCase("Y")) {
				cartIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartchecked"));
			} else {
				cartIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartunchecked"));
			}

			// Status icons: barcode when subCategoryName is non-empty, photo when the unit name is
			// "Y", note when notes hold anything but whitespace, coupon unless the in-cart flag is
			// "N", and the multi-select mark when the item is selected.
			if (cartVO.getSubCategoryName() == null || cartVO.getSubCategoryName().equalsIgnoreCase("")) {
				barcodeIcon.setVisibility(View.GONE);
			} else {
				barcodeIcon.setImageResource(activity.barcodeIconId);
				barcodeIcon.setVisibility(View.VISIBLE);
			}

			if (cartVO.getUnitName() != null && cartVO.getUnitName().equalsIgnoreCase("Y")) {
				photoIcon.setVisibility(View.VISIBLE);
				photoIcon.setImageResource(activity.photoIconId);	
			} else {
				photoIcon.setVisibility(View.GONE);
			}
			

			if (notesItem == null || notesItem.trim().equalsIgnoreCase("")) {
				noteIcon.setVisibility(View.GONE);
			} else {
				noteIcon.setVisibility(View.VISIBLE);
				noteIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "red_note2"));
			}
			
			// getIsInCart must be non-null here; any value other than "N", in any case, shows the
			// coupon icon.
			if (couponFlag.equalsIgnoreCase("N")) {
				couponIcon.setVisibility(View.GONE);
			} else {
				couponIcon.setVisibility(View.VISIBLE);
				couponIcon.setImageResource(Utility.getStaticIntField(R.drawable.class, "couponsmall"));
			}


            if (cartVO.isSelected()) {
                multiIconView.setVisibility(View.VISIBLE);
            } else {
                multiIconView.setVisibility(View.GONE);
            }



            // The step buttons and quantityValue are shown only in edit mode.
            decreaseQuantity.setVisibility(View.GONE);
            increaseQuantity.setVisibility(View.GONE);
            activity.quantityValue.setVisibility(View.GONE);
		}


		// Spans index the label text by priceSymbol length, so this needs a non-null priceSymbol.
		// A zero price gets a bold italic symbol and a black italic number.
		if (cartVO.getUnitPrice() == 0) {

			Spannable WordtoSpan = (Spannable) priceLabel.getText();
			WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0,
					activity.priceSymbol.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
					priceItemStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC),
					activity.priceSymbol.length(), priceItemStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		} else {

			// For a nonzero cost the number turns red when price exceeds cost and green when it is
			// at most cost, e.g. price 4.0 against cost 3.0 is red, 2.0 against 3.0 green; with a
			// cost of 0 no spans are added.
			if (cartVO.getUnitPrice() > cartVO.getUnitCost()) {
				if (cartVO.getUnitCost() != 0) {

					Spannable WordtoSpan1 = (Spannable) priceLabel.getText();
					WordtoSpan1.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0,
							activity.priceSymbol.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					WordtoSpan1.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
							activity.priceSymbol.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					WordtoSpan1.setSpan(new ForegroundColorSpan(Color.RED),
							activity.priceSymbol.length(), priceItemStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					WordtoSpan1.setSpan(new StyleSpan(Typeface.ITALIC),
							activity.priceSymbol.length(), priceItemStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}

			} else if (cartVO.getUnitPrice() <= cartVO.getUnitCost()) {

				if (cartVO.getUnitCost() != 0) {
					Spannable WordtoSpan1 = (Spannable) priceLabel.getText();
					WordtoSpan1.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0,
							activity.priceSymbol.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					WordtoSpan1.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
							activity.priceSymbol.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					WordtoSpan1.setSpan(
							new ForegroundColorSpan(Color.argb(255, 98, 171, 61)),
							activity.priceSymbol.length(), priceItemStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					WordtoSpan1.setSpan(new StyleSpan(Typeface.ITALIC),
							activity.priceSymbol.length(), priceItemStr.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
		}


		// The same view, now tagged and filled, is returned for the list to show and later
		// recycle.
		return convertView;
	}
}
