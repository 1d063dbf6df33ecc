/*
 * Replaces the search field's adapter with a fresh SearchResultsAdapter over a new searchItems
 * cursor for oldItemName, then sends message 999 to handlerEvent so the display step runs after
 * the new adapter is in place.
 */
package com.ixnonix;

import android.database.Cursor;
import android.os.Message;
import android.widget.CursorAdapter;

/**
 * 
 * Reloads the auto-complete results for the last typed text and asks the activity to show them
 * 
 *
 */
class SearchRefreshTask implements Runnable {
	
	final SearchViewActivity activity;
	
	SearchRefreshTask(SearchViewActivity p_activity){
		this.activity = p_activity;
	}
	
	@Override
	public void run() {		
		// The old adapter is detached and, if cursor-backed, given a null cursor; changeCursor
		// closes the cursor it replaces.
		Object oldAdapter = activity.textView.getAdapter();
		activity.textView.setAdapter(null);
		if (oldAdapter instanceof CursorAdapter) {
			((CursorAdapter) oldAdapter).changeCursor(null);
		}
		activity.textView.requestFocus();
		activity.textView.setThreshold(3);
		activity.textView.setText(activity.oldItemName);
		// Set after setText because setText runs any attached TextWatcher, and SearchTextWatcher2
		// clears clicked in onTextChanged.
		activity.clicked = true;
		Cursor cursor =  activity.itemDAO.searchItems(activity.oldItemName, "All", activity.defaultListId, activity.clicked);
		SearchResultsAdapter catAdapter = new SearchResultsAdapter(activity, activity, cursor, 0);
		activity.textView.setAdapter(catAdapter);
		catAdapter.notifyDataSetChanged();
		catAdapter.notifyDataSetInvalidated();
		
		Message msgObj = new Message();
		msgObj.what = 999;
		activity.handlerEvent.sendMessage(msgObj);
	}

}
