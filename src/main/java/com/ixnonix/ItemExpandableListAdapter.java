/*
 * Builds the child rows of the item list. For each child position it reads the ItemVO from the
 * activity's childList and shows or hides the name, price and icons from that item's fields. Group
 * rows keep SimpleExpandableListAdapter's own binding of the maps given to the constructor.
 * Recycled rows reuse an ItemViewHolder kept in the view's tag, and every bind attaches fresh
 * listeners that route clicks to setupActionMenu.
 */
package com.ixnonix;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import com.ixnonix.database.Utility;
import com.ixnonix.model.ItemVO;

import java.util.List;
import java.util.Map;

class ItemExpandableListAdapter extends SimpleExpandableListAdapter {
  final ItemViewActivity itemViewActivity;
  /**
   * itemVO, itemName, itemId and inList are overwritten on each getChildView, so after a scroll
   * they describe the row bound last, not a row the user picked.
   */
  ItemVO itemVO;

  String itemName;

  long itemId;


  String inList = "N";
  Activity activity;

  public ItemExpandableListAdapter(ItemViewActivity itemViewActivity, Activity activity, List<? extends Map<String, ?>> paramList1,
      int paramInt1, String[] paramArrayOfString1, int[] paramArrayOfInt1, List<? extends List<? extends Map<String, ?>>> paramList2, int paramInt2,
      String[] paramArrayOfString2, int[] paramArrayOfInt2) {
    super(activity, paramList1, paramInt1, paramArrayOfString1, paramArrayOfInt1, paramList2, paramInt2, paramArrayOfString2, paramArrayOfInt2);
    this.itemViewActivity = itemViewActivity;
    this.activity = activity;
  }

  public View getChildView(int viewGroupPosition, int viewChildPosition, boolean isLastChild, View view, ViewGroup parent) {

    // The static fields on ItemViewActivity likewise end up holding the positions of the most
    // recently bound child row.
    ItemViewActivity.viewGroupPosition = viewGroupPosition;
    ItemViewActivity.viewChildPosition = viewChildPosition;

    ItemViewHolder holder;

    // Reuse the row's views through its holder when the row is recycled
    if (view == null) {
      // The row is inflated with no parent, so the list supplies the layout parameters rather than
      // the layout's root attributes.
      view = activity.getLayoutInflater().inflate(R.layout.item_row, null);
      ImageView shoplistIcon = (ImageView) view.findViewById(R.id.shoplistIcon);
      TextView nameText = (TextView) view.findViewById(R.id.itemName);
      ImageView barcodeIcon = (ImageView) view.findViewById(R.id.barcodeIcon);
      ImageView photoIcon = (ImageView) view.findViewById(R.id.photoIcon);
      Button priceButton = (Button) view.findViewById(R.id.itemButton);
      ImageButton actionButton = (ImageButton) view.findViewById(R.id.itemActionButton);
      ImageView favouriteIcon = (ImageView) view.findViewById(R.id.favouriteIcon);
      ImageView noteIcon = (ImageView) view.findViewById(R.id.noteIcon);
      ImageView couponIcon = (ImageView) view.findViewById(R.id.couponIcon);
      ImageView extraIcon = (ImageView) view.findViewById(R.id.extraIcon);
      holder = new ItemViewHolder(view);
      holder.setNameText(nameText);
      holder.setShoplistIcon(shoplistIcon);
      holder.setBarcodeIcon(barcodeIcon);
      holder.setPhotoIcon(photoIcon);
      holder.setPriceButton(priceButton);
      holder.setActionButton(actionButton);
      holder.setFavouriteIcon(favouriteIcon);
      holder.setCouponIcon(couponIcon);
      holder.setNoteIcon(noteIcon);
      holder.setExtraIcon(extraIcon);
      view.setTag(holder);
    } else {
      holder = (ItemViewHolder) view.getTag();
    }
    TextView nameText2 = holder.getNameText();
    ImageView shoplistIcon2 = holder.getShoplistIcon();
    ImageView barcodeIcon2 = holder.getBarcodeIcon();
    ImageView photoIcon2 = holder.getPhotoIcon();
    Button priceButton2 = holder.getPriceButton();
    ImageButton actionButton2 = holder.getActionButton();
    ImageView favouriteIcon2 = holder.getFavouriteIcon();
    ImageView couponIcon2 = holder.getCouponIcon();
    ImageView noteIcon2 = holder.getNoteIcon();
    ImageView extraIcon2 = holder.getExtraIcon();

    // Focusable widgets inside a list row take focus and keep the row itself from getting clicks,
    // so these three are made non-focusable on every bind.
    priceButton2.setFocusable(false);
    actionButton2.setFocusable(false);
    extraIcon2.setFocusable(false);

    // childList must mirror the child data given to the superclass: each entry in the group's list
    // is a map that holds an ItemVO under the key "itemVO".
    itemVO = (ItemVO) ((Map) ((List) itemViewActivity.childList.get(viewGroupPosition)).get(viewChildPosition)).get("itemVO");

    itemName = itemVO.getName();
    itemId = itemVO.getId();
    inList = itemVO.getNotes();

    String favourite = itemVO.getBarcode();
    float price = itemVO.getUnitMultiplier();
    itemVO.getSubCategoryName();
    String note = itemVO.getImageUrl();
    String coupon = itemVO.getHasIcon();

    // The notes field decides both the price button and inList. For example, notes "y" shows the
    // button with the unit multiplier formatted by the activity's df, while null or "N" hides it
    // and clears its text.
    if (itemVO.getNotes() != null && itemVO.getNotes().equalsIgnoreCase("Y")) {
      priceButton2.setVisibility(View.VISIBLE);
      priceButton2.setText(itemViewActivity.df.format(price) + "");
    } else {
      priceButton2.setVisibility(View.GONE);
      priceButton2.setText("");
    }
    nameText2.setText(itemName);

    // Every branch below sets both states of its view, because a recycled row still carries the
    // icons and background of the item it showed before. Notes "Y" gets the shoplist icon and a
    // near-opaque tint, and anything else clears the icon and uses a faint translucent white.
    if (inList.equalsIgnoreCase("Y")) {
      shoplistIcon2.setImageResource(Utility.getStaticIntField(R.drawable.class, "shoplisticon"));
      view.setBackgroundColor(Color.argb(225, 255, 246, 143));
    } else {
      shoplistIcon2.setImageDrawable(null);
      view.setBackgroundColor(Color.argb(50, 255, 255, 255));
    }

    // Each flag checks a different field: a coupon code of "Y" shows the barcode icon, a favorite
    // of "Y" shows the photo icon, and a barcode of "Y" shows the favourite icon.
    if (itemVO.getCouponCode() != null && itemVO.getCouponCode().equalsIgnoreCase("Y")) {
      barcodeIcon2.setImageResource(itemViewActivity.barcodeIconId);
      barcodeIcon2.setVisibility(View.VISIBLE);
    } else {
      barcodeIcon2.setImageDrawable(null);
      barcodeIcon2.setVisibility(View.GONE);
    }

    if (itemVO.getFavorite() != null && itemVO.getFavorite().equalsIgnoreCase("Y")) {
      photoIcon2.setImageResource(itemViewActivity.photoIconId);
      photoIcon2.setVisibility(View.VISIBLE);
    } else {
      photoIcon2.setImageDrawable(null);
      photoIcon2.setVisibility(View.GONE);
    }

    if (favourite.equalsIgnoreCase("Y")) {
      favouriteIcon2.setImageResource(itemViewActivity.favourite);
      favouriteIcon2.setVisibility(View.VISIBLE);
    } else {
      favouriteIcon2.setImageDrawable(null);
      favouriteIcon2.setVisibility(View.GONE);
    }

    // The note icon appears when the image URL is non-null and not blank after trimming, so "  "
    // hides it.
    if (note != null && !note.trim().equalsIgnoreCase("")) {
      noteIcon2.setVisibility(View.VISIBLE);
      noteIcon2.setImageResource(Utility.getStaticIntField(R.drawable.class, "red_note2"));
    } else {
      noteIcon2.setVisibility(View.GONE);
    }

    // The coupon icon needs hasIcon to be non-blank and not "N" in any case, so "n" and "" hide it
    // while "Y" shows it.
    if (coupon != null && !coupon.trim().equalsIgnoreCase("") && !coupon.equalsIgnoreCase("N")) {
      couponIcon2.setVisibility(View.VISIBLE);
      couponIcon2.setImageResource(Utility.getStaticIntField(R.drawable.class, "couponsmall"));
    } else {
      couponIcon2.setVisibility(View.GONE);
    }

    if (itemVO.isSelected()) {
      extraIcon2.setVisibility(View.VISIBLE);
    } else {
      extraIcon2.setVisibility(View.GONE);
    }

    // New listeners are made on every bind, so a recycled row's buttons report its current
    // positions rather than those of the item it held before.
    actionButton2.setOnClickListener(new ItemActionMenuListener(this, viewGroupPosition, viewChildPosition));

    priceButton2.setOnClickListener(new ItemActionMenuButtonListener(this, viewGroupPosition, viewChildPosition));

    return view;
  }

}
