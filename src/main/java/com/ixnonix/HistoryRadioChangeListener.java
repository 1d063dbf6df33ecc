/*
 * On a radio change, reads the GroceryItem keyed by the checked button id from the activity's
 * shoppingMap, shows its name and stores its id as the default list. It then finishes the activity
 * and starts a new HistoryViewActivity for a result with request code 1339.
 */
package com.ixnonix;

import android.content.Intent;
import android.widget.RadioGroup;

import com.ixnonix.model.GroceryItem;

class HistoryRadioChangeListener implements  RadioGroup.OnCheckedChangeListener{

	final HistoryViewActivity activity;
	
	HistoryRadioChangeListener(HistoryViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 
		GroceryItem tempGroceryItem = (GroceryItem) activity.shoppingMap.get(checkedId);
		activity.shoppingListTextView.setText(tempGroceryItem.getName());
		activity.commonDAO.setDefaultListId( tempGroceryItem.getItemId());
		activity.finish();
		
		Intent intent = new Intent(this.activity, HistoryViewActivity.class);
		this.activity.startActivityForResult(intent, 1339);
	}
	
	
}
