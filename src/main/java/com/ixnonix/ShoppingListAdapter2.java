/*
 * Binds the rewards screen's shopping list rows. The label comes from the activity's name array
 * and the icon from the GroceryItem at the same position in shoppingLists, so the two must stay
 * index-aligned. Rows are reused through a holder kept in the view tag. The icon depends on the
 * item's barcode value: empty or custommerchant gives the default drawable, a note of Y loads a
 * stored image by that value, and otherwise the value is decoded as a file path. A loaded bitmap
 * is set on the item and added to the activity's bitmapList.
 */
package com.ixnonix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.database.Utility;
import com.ixnonix.model.GroceryItem;

import java.io.File;

class ShoppingListAdapter2 extends ArrayAdapter
{

	final RewardViewActivity rewardActivity;
	
	Activity activity;
	
	ShoppingListAdapter2(RewardViewActivity rewardViewActivity, Activity activity2) 
	{
		// The array given to the superclass sets the row count, so getCount follows listNmArray's
		// length, not the size of shoppingLists.
		super(activity2, R.layout.shoplist_item, rewardViewActivity.listNmArray);
		this.rewardActivity = rewardViewActivity;
		
		this.activity = activity2;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;

		ShoppingListWrapper wrapper = null;

		GroceryItem shoppingListVO = (GroceryItem) rewardActivity.shoppingLists.get(position);

		// A new row is inflated and its views looked up once; recycled rows get them back from the
		// tag holder.
		if (row == null)
		{
			LayoutInflater inflater = activity.getLayoutInflater();

			row = inflater.inflate(R.layout.shoplist_item, null);

			wrapper = new ShoppingListWrapper(row);

			TextView tv = (TextView) row.findViewById(R.id.listName);

			wrapper.setShoppingListLabel(tv);

			ImageView iv = (ImageView) row.findViewById(R.id.icon);

			ImageView vcb = (ImageView) row.findViewById(R.id.viewcheckedbutton);

			wrapper.setShoppingListIcon(iv);
			wrapper.setShoppingListTypeIcon(vcb);

			row.setTag(wrapper);

		}
		else
		{
			wrapper = (ShoppingListWrapper) row.getTag();
			wrapper.getShoppingListLabel();
			wrapper.getShoppingListIcon();
			wrapper.getShoppingListTypeIcon();

		}

		TextView label = wrapper.getShoppingListLabel();
		label.setText(rewardActivity.listNmArray[position]);

		ImageView iv = wrapper.getShoppingListIcon();
		Log.d("RewardViewActivity", " shoppingListVO.getIconName() is : " + shoppingListVO.getBarcodeValue());

		
		// A null, empty or whitespace-only barcode value falls back to the custommerchant
		// drawable, as does the literal custommerchant in any letter case.
		if (null == shoppingListVO.getBarcodeValue() || shoppingListVO.getBarcodeValue().trim().equalsIgnoreCase(""))
		{
			iv.setImageResource(Utility.getStaticIntField(R.drawable.class, "custommerchant"));
			
		}		
		else if (shoppingListVO.getBarcodeValue().equalsIgnoreCase("custommerchant"))
		{
			iv.setImageResource((Utility.getStaticIntField(R.drawable.class, "custommerchant")));

		}
		
		else 
		{

			if (shoppingListVO.getNote() != null && shoppingListVO.getNote().equalsIgnoreCase("Y"))
			{

				Bitmap cm = null;

				// A bitmap already set on the item is reused, so the stored image is read only
				// while the item has none.
				if (shoppingListVO.getImage() == null)
				{
					cm = Utility.loadStoredImage(activity, shoppingListVO.getBarcodeValue());
				}
				else
				{
					cm = shoppingListVO.getImage();
				}

				// A failed load falls back to the default drawable and sets nothing on the item,
				// so the next bind tries to load again.
				if (cm == null)
				{
					iv.setImageResource((Utility.getStaticIntField(R.drawable.class, "custommerchant")));
				}
				else
				{
					iv.setImageBitmap(cm);
					shoppingListVO.setImage(cm);

					rewardActivity.bitmapList.add(cm);
				}

			}
			else
			{
				// In this branch the barcode value is read as a file path and decoded through the
				// scaled decoder unless the item already holds a bitmap.
				File downloadedImageFile = new File(shoppingListVO.getBarcodeValue());

				Bitmap cm = null;

				if (shoppingListVO.getImage() == null)
				{
					cm = Utility.decodeScaledBitmap(downloadedImageFile.getAbsolutePath());
				}
				else
				{
					cm = shoppingListVO.getImage();
				}

				if (cm == null)
				{
					iv.setImageResource((Utility.getStaticIntField(R.drawable.class, "custommerchant")));
				}
				else
				{
					iv.setImageBitmap(cm);
					shoppingListVO.setImage(cm);

					rewardActivity.bitmapList.add(cm);
				}

			}

		}

		row.setTag(wrapper);

		return row;
	}
}
