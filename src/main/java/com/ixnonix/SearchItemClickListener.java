/*
 * Handles a tap on a search suggestion. Unknown items open EditItemActivity to create a new item
 * named after the tapped text; known items are toggled in the default list through
 * shoppingListDAO, with a toast, a row color change and a delayed reload of the suggestions
 * through refreshAutoCompleteTask.
 */
package com.ixnonix;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.database.Utility;

import java.util.StringTokenizer;

class SearchItemClickListener implements AdapterView.OnItemClickListener{
	
	final SearchViewActivity activity;
	
	SearchItemClickListener(final SearchViewActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void onItemClick(AdapterView listView, View view, int position, long id) {
		// Marks the change as coming from a selection; SearchTextWatcher2 clears the flag again on
		// each text change.
		activity.clicked = true;
		SearchResultsAdapter sea = (SearchResultsAdapter) listView.getAdapter(); 
        Cursor cursor = sea.getCursor();  
        cursor.moveToPosition(position);
        
        // Column 1 is "itemId-categoryId-subCategoryId", e.g. "5-3-7" gives item 5, category 3,
        // subcategory 7. Column 9 is greater than 0 when the item is in the list.
        String itemTypeId = cursor.getString(1);
        activity.itemName = cursor.getString(0);
        activity.itemPosition = position;
        int isInListFlag = cursor.getInt(9);
        long itemId = 0;
		long categoryId = 0;
		long subCategoryId = 0;
		StringTokenizer st = new StringTokenizer(itemTypeId, "-");
		// With fewer than two tokens, such as an id string with no dashes, all three ids stay 0
		// and the tap is treated as a new item.
		if (st.countTokens() > 1){
			itemId = new Long(st.nextToken().trim());		
			categoryId = new Long(st.nextToken().trim()); 
			subCategoryId = new Long(st.nextToken().trim());
		}
		
		// Id 0 means the suggestion is not a stored item; the editor gets itemId -1, the tapped
		// name, the same fixed category ids as NewItemDialogListener, and no barcode.
		if (itemId == 0){
			Intent intent = new Intent(activity, EditItemActivity.class);
	    	Bundle bundle = new Bundle();
			bundle.putLong("itemId",-1);
			bundle.putString("itemName", activity.itemName);			 		
			bundle.putLong("categoryId",24);
			bundle.putString("categoryName","");
			bundle.putLong("subCategoryId",908);
			bundle.putString("barcodeType", null);
			bundle.putString("barcodeValue", null);
			bundle.putString("isInList", "N");
			bundle.putLong("defaultListId", activity.defaultListId);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 1339); 		
		}
		else{
			// A flag above 0 removes the item from the default list and 0 restores or inserts it;
			// a flag of 1 therefore shows the removed toast and turns the row white.
			if (isInListFlag > 0){
				activity.shoppingListDAO.markItemDeleted(itemId, subCategoryId, categoryId, activity.defaultListId);
				Utility.showCustomToast(activity.context, ("\'" + activity.itemName + "\' " + activity.getString(R.string.removedfromlist) + " " + activity.defaultListName + "'"), -1, null, (int)(280 * activity.getResources().getDisplayMetrics().density));	
			}
			else{
				activity.shoppingListDAO.restoreOrInsertListItem(itemId, subCategoryId, categoryId, activity.defaultListId);
				Utility.showCustomToast(activity.context, ("\'" + activity.itemName + "\' " + activity.getString(R.string.addedtolist) + " " + activity.defaultListName + "'"),  -1, null, (int)(280 * activity.getResources().getDisplayMetrics().density));
			}
			
			// Colors follow the new state: yellow after adding (flag was 0), faint white after
			// removing, matching the in-list colors in ScanResultAdapter.
			if (isInListFlag == 0){
				view.setBackgroundColor(Color.argb(225, 255, 246, 143));
			}
			else{
				view.setBackgroundColor(Color.argb(50, 255, 255, 255));
			}
			
			activity.textView.performCompletion(); // call to clear drop down list
			activity.refreshAutoCompleteHandler.removeCallbacks(activity.refreshAutoCompleteTask);
			// Any pending refresh is cancelled first, so repeated taps within 200 ms lead to a
			// single reload.
			activity.refreshAutoCompleteHandler.postDelayed(activity.refreshAutoCompleteTask, 200);
		}
	}				

}
