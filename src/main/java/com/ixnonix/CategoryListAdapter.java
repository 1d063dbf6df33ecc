/*
 * Supplies the rows of the category list. Each row is inflated from category_listrow and takes its
 * text from the aisle activity's categoryNameList. Its icon comes from the color code of the
 * DisplayOption at the same index in categoryList, so the two lists must stay aligned by position.
 */
package com.ixnonix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.database.Utility;
import com.ixnonix.model.DisplayOption;

class CategoryListAdapter extends ArrayAdapter {
	private final AisleViewActivity aisleActivity;
	Activity activity;

	CategoryListAdapter(AisleViewActivity aisleActivity,Activity activity){
		super(activity, R.layout.category_listrow, aisleActivity.categoryNameList);
		this.aisleActivity = aisleActivity;
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.category_listrow, null, false);

		TextView  name = (TextView ) rowView.findViewById(R.id.categoryNameTextView);
		String nameData = (String) this.aisleActivity.categoryNameList.get(position);
		String iconData = ((DisplayOption) this.aisleActivity.categoryList.get(position)).getColorCode();
		name.setText(nameData);

		ImageView colorView = (ImageView) rowView.findViewById(R.id.categoryIconImageView);

		// The color code names a drawable field that is looked up through
		// Utility.getStaticIntField. A null code, a blank one, "custom" or the text "null" in any
		// case all fall back to the custom drawable. For example, "  " trims to empty and gets
		// custom.
		if(iconData!=null && !iconData.equalsIgnoreCase("custom") && !iconData.equalsIgnoreCase("null")
				&& ! iconData.trim().equalsIgnoreCase("")){
			colorView.setImageResource(Utility.getStaticIntField(R.drawable.class,iconData));
		}else{
			colorView.setImageResource(Utility.getStaticIntField(R.drawable.class,"custom"));
		}

		return rowView;
	}
}
