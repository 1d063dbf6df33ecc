/*
 * Lets the user drag aisles into a new order on a TouchListView, then returns to the caller when
 * Back is released. onCreate reads the shoppingListId and reorderType extras. setupListAdapter
 * then picks the aisle source: every category for "general", otherwise the stored aisle order of
 * one shopping list. onCreate also installs the drag and remove listeners. A drop renumbers the
 * sort orders of the affected DisplayOption entries, and releasing Back sets RESULT_OK with a
 * toastMessage extra and finishes.
 */
package com.ixnonix;

import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.commonsware.cwac.tlv.TouchListView;
import com.flurry.android.FlurryAgent;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.model.DisplayOption;

import java.util.ArrayList;
import java.util.List;

public class AisleReorder extends ListActivity implements DialogInterface.OnKeyListener {

	AisleReorderAdapter adapter = null;
	/**
	 * Holds DisplayOption entries in screen order; reorderAisles indexes it by list position, so
	 * it has to match the rows shown.
	 */
	List categoryDataList = new ArrayList();
	/**
	 * Names parallel to categoryDataList, rebuilt each time setupListAdapter reloads the data.
	 */
	List categoryNameList = new ArrayList();
	long shoppingListId;
	ItemDao itemDAO = null;
	ShoppingListDAO shoppingListDAO = null;
	Context context = null;
	String reorderType;
	
	/**
	 * Copies each option's name in list order, so index i of the result names entry i of the
	 * input; an empty input gives an empty list.
	 */
	private List getCategoryNames(List <DisplayOption> categoryList){
		List <String> namesList = new ArrayList <String> ();
		
		for ( DisplayOption groceryCategory : categoryList ){
			namesList.add(groceryCategory.getName());
		}
		return namesList;
	}// end of method getCategoryNames
	
	/**
	 * Passes the dragged row's start and end positions straight to reorderAisles.
	 */
	private TouchListView.DropListener onDrop = new TouchListView.DropListener() {
		public void drop(int from, int to) {
			reorderAisles(from, to);
		}
	};

	// Renumbers the sort order of the aisles between the dragged and the dropped position
	final void reorderAisles(int fromPosition, int toPosition ) {
		
		// Sort orders here are position + 1. Moving 1 to 3 gives item1 = 4, item2 = 2, item3 = 3.
		// If both positions are equal, nothing changes. Only the sort orders are set; the entries
		// in categoryDataList stay where they are, and ReorderDropListener saves them.
		if ( toPosition > fromPosition  ) {
			// Moving down the list, every entry after the dragged one shifts up a slot, so its
			// sort order becomes its own position, one less than position + 1.
			for (int i = fromPosition; i<= toPosition ; i++ ) {
				
				DisplayOption category = (DisplayOption) categoryDataList.get(i);
				
				if ( i == fromPosition ) {
					category.setSortOrder(toPosition + 1);
				}else{
					category.setSortOrder(i);
				}
			}
		}else if ( fromPosition > toPosition  ){
				
				// Moving up the list, every entry passed over shifts down a slot and gets position
				// + 2; moving 2 to 0 gives item2 = 1, item1 = 3, item0 = 2.
				for (int i = fromPosition; i>= toPosition ; i-- ) {
					
					DisplayOption category = (DisplayOption) categoryDataList.get(i);
					
					if ( i == fromPosition ) {
						category.setSortOrder(toPosition + 1);
					}else{
						category.setSortOrder(i + 2);
					}
				}

		}
		
	}
	
	private TouchListView.RemoveListener onRemove = new AisleReorderRemoveListener(this);
	
	/**
	 * Only a reorderType of "general", in any letter case, loads every category; a null or other
	 * value loads the aisle order of shoppingListId. The name list is rebuilt from the new data
	 * before the adapter is created and set.
	 */
	final void setupListAdapter() {
		if (reorderType != null && reorderType.equalsIgnoreCase("general")){
			categoryDataList = itemDAO.getCategories();
		}else {
			categoryDataList = shoppingListDAO.getAisleOrder(shoppingListId);
		}
		categoryNameList = getCategoryNames(categoryDataList);

		adapter = new AisleReorderAdapter(this);		

		setListAdapter(adapter);
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list);
		context = this;
		
 		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
 		setTitle("Re-Arrange Aisles");
 		Toast toast = Toast.makeText(context, R.string.aisle_reorder_info, Toast.LENGTH_SHORT);
 		toast.setGravity(Gravity.BOTTOM, 0, 70);
 		toast.show();
 		
		FlurryAgent.onPageView();
		  
		// getExtras returns null when the intent carries no extras, so a caller has to pass at
		// least one; a missing shoppingListId reads as 0, which the "general" path never uses.
		Bundle bundle = this.getIntent().getExtras();
		shoppingListId = bundle.getLong("shoppingListId");
		reorderType = bundle.getString("reorderType");
		
	    itemDAO = DatabaseManager.getListDao(context);		
		shoppingListDAO = DatabaseManager.getProductDao(context);
 		
		setupListAdapter();
		
        TouchListView tlv = (TouchListView) getListView();

        // Drops go to ReorderDropListener rather than the onDrop field.
        tlv.setDropListener(new ReorderDropListener(this));
        tlv.setRemoveListener(onRemove);
	}

	@Override
	public boolean onKey(DialogInterface dialog, int event, KeyEvent keyEvent) {

		// Back from a dialog using this listener ends the screen the same way onKeyUp does;
		// returning false leaves the key unconsumed.
		switch (event) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.putExtra("toastMessage",
					getString(R.string.aisle_reorder_complete));
			setResult(RESULT_OK, intent);
			finish();
			break;
		}// end switch
		
		return false;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
        // The first Back press is consumed without acting, so the default handling cannot finish
        // the activity before onKeyUp sets the result; repeats and other keys fall through to the
        // default handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
        	result = true;
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		
        // On Back release the caller gets RESULT_OK with a toastMessage extra; AisleViewActivity
        // shows it as a toast when it handles request code 1339.
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
    		
    		switch (keyCode) {
    		case KeyEvent.KEYCODE_BACK:
    			Intent intent = new Intent();
    			intent.putExtra("toastMessage",
    					getString(R.string.aisle_reorder_complete));
    			setResult(RESULT_OK, intent);
    			finish();
    			break;
        	}// end switch
	        	
        	result = true;
        }
        else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }    
    
	@Override
	public void onStart()
	{
	    super.onStart();
	    // Each onStart opens an analytics session that onStop closes, so the two stay paired
	    // across visibility changes.
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	public void onStop()
	{
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	}	
	
}// end class
