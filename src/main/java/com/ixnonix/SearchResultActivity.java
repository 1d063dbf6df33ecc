/*
 * Shows search results grouped by category name, each item marked for whether it is in the default
 * shopping list chosen from radio buttons in a sliding panel. onCreate reads the search parameters
 * from the intent, loads the default list, builds the radio buttons and calls
 * setupExpandableListAdapter. That method runs the search and rebuilds the group and child lists,
 * storing childList for the click and context-menu handlers to index by position. Tapping an item
 * toggles its membership in the default list, editing goes through EditItemActivity, and deleting
 * happens immediately and reloads the results.
 */
package com.ixnonix;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;
import com.ixnonix.model.GroceryItem;
import com.ixnonix.model.ItemVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.miscwidgets.interpolator.EasingType.Type;
import org.miscwidgets.interpolator.ElasticInterpolator;
import org.miscwidgets.widget.Panel;

public class SearchResultActivity extends ExpandableListActivity implements Panel.OnPanelListener{
 
	String itemName;
	long itemId;
	long categoryId;
	long subCategoryId;
	/**
	 * Rebuilt by each setupExpandableListAdapter; one inner list per group, in group order,
	 * indexed by list-view positions.
	 */
	List childList = null;	
	Context context = this;
	CommonDao commonDAO = null;
	long defaultListId;
	RadioButton rb;
	/**
	 * Maps a radio button's view id to its shopping list, for the checked-change listener.
	 */
	Map shoppingMap = new HashMap();
	TextView shoppingListTextView = null;
	String defaultListName;
	ItemDao itemDAO = null;
	ShoppingListDAO shoppingListDAO = null;
	final int favId = Utility.getStaticIntField(R.drawable.class, "favourite");
	final int notFavId = Utility.getStaticIntField(R.drawable.class, "notfavourite");
	static final int editItemMenuId = Menu.FIRST;
	static final int deleteItemMenuId = Menu.FIRST + 1;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchresult_main);
		
		shoppingListDAO = DatabaseManager.getProductDao(context);
		itemDAO = DatabaseManager.getListDao(context);
		commonDAO =  DatabaseManager.getCommonDao(context);
		com.flurry.android.FlurryAgent.onPageView();
		
		// get the search parameters passed in with the intent.
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras; getLong yields 0 for any missing id.
		itemName = extras.getString("itemName");
		itemId = extras.getLong("itemId");
		categoryId = extras.getLong("categoryId");
		subCategoryId = extras.getLong("subCategoryId");
		
		Map listMap =  commonDAO.getDefaultList();
		// The stored default must map listId to a non-null Long, or the unboxing throws.
		defaultListId = (Long)listMap.get("listId") ;
		defaultListName = (String)listMap.get("listName");
		shoppingListTextView = (TextView) findViewById(R.id.shoppinglabel);
		shoppingListTextView.setText(defaultListName);
		
		Panel panel  = (Panel)findViewById(R.id.panel1);
		panel.setOnPanelListener(this);
		panel.setInterpolator(new ElasticInterpolator(Type.OUT, 1.0F, 0.3F));
		
		RadioGroup shoppingListGroup = (RadioGroup)findViewById(R.id.shoppinglist);
		List shoppingList = shoppingListDAO.getShoppingListNames();
		for (Iterator iterator = shoppingList.iterator(); iterator.hasNext();) {
			GroceryItem favorite = (GroceryItem) iterator.next();
					
					
					rb = new RadioButton(this);
					rb.setText(favorite.getName());
					rb.setTextColor(Color.BLACK);
					rb.setTextSize(16f);
					if(favorite.getItemId()==defaultListId){
						rb.setChecked(true);
					} else {
						rb.setChecked(false);
					}
 					// Added before the map entry because RadioGroup assigns the id of a child
 					// added without one, and the listener receives that id.
 					shoppingListGroup.addView(rb);
					shoppingMap.put(rb.getId(), favorite);
		}
		// Attached after the loop, so the initial check of the default button does not fire it.
		shoppingListGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
	           public void onCheckedChanged(RadioGroup group, int checkedId) 
	           {	               
	               // A new choice becomes the default in memory and in storage, then the search
	               // reruns so the marks match that list.
	               GroceryItem shoppingListVO = (GroceryItem)shoppingMap.get(checkedId);
	               defaultListId = shoppingListVO.getItemId();
	               defaultListName = shoppingListVO.getName();
	               
	               // update defaultshoppinglist id
	               commonDAO.setDefaultListId(defaultListId);	               
 	               setupExpandableListAdapter();
	           }
		});
		setupExpandableListAdapter();
	
    }
    
    private void setupExpandableListAdapter(){
    
	    // Every search parameter plus the current default list goes to the query, so results carry
	    // in-list flags for that list.
	    List itemList = itemDAO.getSearchResultItems(itemId, categoryId, subCategoryId, defaultListId);
	 
	    List groupList = createGroupList(itemList);
	    childList = createChildList(groupList, itemList);
	      
	    SearchResultListAdapter adapter = new SearchResultListAdapter( 
	            this, 
	            this,
	            groupList, 
	                        // a flat list of groups
	            R.layout.searchgroup_row,   // layout inflated for a group
	            new String[] {"category"}, // key within each group map
	            new int[] { R.id.subCategoryRow }, // view filled from the key above
	            childList,                  // one list of child maps per group
	            R.layout.searchitem_row,     // layout inflated for a child
	            new String[] {"item"},          // key within each child map
	            new int[] { R.id.listItem} // view filled from the key above
	           );
    
	    
    	setListAdapter(adapter);

		registerForContextMenu(getExpandableListView());
		
		// Can only expand all groups once adapter has been setup.
		for (int i = 0; i < groupList.size(); i++) {
		    // Groups are expanded only after setListAdapter, and on every rebuild, so all results
		    // start open.
		    getExpandableListView().expandGroup(i);
		}
    }
     
	public List createChildList(List groupList, List itemList) {

		List childList = new ArrayList();
				
		for( int i = 0 ; i < groupList.size() ; ++ i ) {

			Map groupMap = (Map) groupList.get(i);
			String categoryName = (String) groupMap.get("category");
			Long groupCategoryId = (Long)groupMap.get("categoryId");
			
			List childGroup = new ArrayList();
			for (int j = 0; j < itemList.size(); j++) {
				ItemVO itemDetails = (ItemVO)itemList.get(j);
				
				// Children match their group by case-insensitive category name; items keep query
				// order, and every item lands under the group first created for its name.
				if(itemDetails.getCategoryName().equalsIgnoreCase(categoryName) ){
					
					Map m = new HashMap();
					m.put("itemVO", itemDetails);				
					childGroup.add(m);
				}
			}
			childList.add(childGroup);

		}

		return (List)childList;

	}

   
	public List createGroupList(List itemList) {

		List groupList = new ArrayList();
		
		List categoryList = new ArrayList();
		// Category names compare case-insensitively and the first item of a name sets the group's
		// categoryId; e.g. Fruit, fruit, Dairy yield groups Fruit then Dairy.
		for( int i = 0; i < itemList.size(); ++i ) {
			HashMap m = new HashMap();
			
			ItemVO itemVO = (ItemVO)itemList.get(i);
			// found stays true only when no earlier group has this name.
			boolean found = true;
			for (int j = 0; j < categoryList.size(); j++) {
				String categoryName = (String)categoryList.get(j);
				
				if(categoryName.equalsIgnoreCase(itemVO.getCategoryName()) ){
					found = false;
				}				
			}
			
			if(found){
				m.put( "category" , itemVO.getCategoryName() );
				m.put( "categoryId" , itemVO.getCategoryId() );		
				
				groupList.add(m);
				
				categoryList.add(itemVO.getCategoryName());
			}
		}

		return (List)groupList;

	}

    
    
    
	
	// triggered when a child row is clicked: toggles the item in the default list
    @Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
   	    	 
    	// The row view must be non-null here, since its star image is looked up without a check.
    	ImageView star = (ImageView)v.findViewById(R.id.star);
    	 
    	
    	Map m = (Map)((List)childList.get(groupPosition)).get(childPosition) ;
    	ItemVO itemVO = (ItemVO)m.get("itemVO");
    	 
    	long selectedItemId = itemVO.getId();
    	String selectedItemName = itemVO.getName();
    	long selectedCategoryId = itemVO.getCategoryId();
    	// The search results carry the sub-category id in merchantId and the in-list flag in
    	// notes, so these fields feed the list calls.
    	long selectedSubCategoryId = itemVO.getMerchantId();
    	 
    	// notes must be non-null; N in any case adds the item, and every other value, including Y,
    	// removes it.
    	if( itemVO.getNotes().equalsIgnoreCase("N")){
			shoppingListDAO.restoreOrInsertListItem(selectedItemId, selectedSubCategoryId, selectedCategoryId, defaultListId);			
			// Updating notes in memory keeps the next tap toggling correctly without rerunning the
			// search.
			itemVO.setNotes("Y");
			
	        star.setImageResource(Utility.getStaticIntField(R.drawable.class, "shoplisticon"));
	         
	        v.setBackgroundColor(Color.argb(225, 255, 246, 143));
	        
	        final Toast toast = Toast.makeText(context, "'" + selectedItemName + getString(R.string.addtoprefix), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 30);
			toast.show(); 
			 
		} else {
	    	shoppingListDAO.markItemDeleted(selectedItemId, selectedSubCategoryId, selectedCategoryId, defaultListId);	    	
	    	itemVO.setNotes("N");
    	
	    	star.setImageDrawable(null);
 			 
			// Removal uses a fainter white than CustomViewActivity does; an added row turns opaque
			// pale yellow.
			v.setBackgroundColor(Color.argb(50, 255, 255, 255));
				
			final Toast toast = Toast.makeText(context, "'" + selectedItemName + getString(R.string.removefromprefix), Toast.LENGTH_SHORT);				
 			toast.setGravity(Gravity.BOTTOM, 0, 30);
			toast.show();
 			 
	    }
 		setTitleColor(0);
 		
		return true;
	}
    
   @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {	  
	  
	    ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
	    View targetView = info.targetView;
	    int id = (int) targetView.getId();
	    // No menu items are added for a view whose id is arrow.
	    if (id != R.id.arrow){
        menu.add(0, editItemMenuId, 0, R.string.editItemMenuTitle);
        menu.add(0, deleteItemMenuId, 0, R.string.deleteItemMenuTitle);
	    }
    }
   
   @Override 
    public boolean onContextItemSelected(MenuItem item) {
	
    	ExpandableListView.ExpandableListContextMenuInfo contextMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
		ExpandableListView expandableListView = (ExpandableListView) contextMenuInfo.targetView.getParent();

		int groupPosition = ExpandableListView.getPackedPositionGroup(contextMenuInfo.packedPosition);
 		
		// The child index is the menu info's id, so the adapter's child ids must equal child
		// positions for this lookup.
		int childPosition = (int) contextMenuInfo.id;

		Map menuInfoMap = (Map) ((List)childList.get(groupPosition)).get(childPosition); 
		ItemVO itemVO = (ItemVO)menuInfoMap.get("itemVO");
	 
 
	     switch (item.getItemId()) {
	     case editItemMenuId:

	    	    Intent editItemIntent = new Intent(this, EditItemActivity.class);
		    	Bundle itemDataBundle = new Bundle();
    		    	
		       	itemDataBundle.putLong("itemId", itemVO.getId());
		       	itemDataBundle.putString("itemName", itemVO.getName()) ;
		       	
		       	// Category values come from the result item, not the search parameters, so the
		       	// editor opens in the item's own category.
		       	itemDataBundle.putLong("categoryId", itemVO.getCategoryId());
		       	itemDataBundle.putString("categoryName", itemVO.getCategoryName());
		       	
		       	itemDataBundle.putString("isInList", itemVO.getNotes());
		       	itemDataBundle.putLong("defaultListId", defaultListId);
		     	
 	    	    editItemIntent.putExtras(itemDataBundle);		    	
	    		 
	    	    startActivityForResult(editItemIntent, 1339);
	        			            
	         return true;
	     case deleteItemMenuId:
	    	 
	    	 // Deletes the long-pressed row's item, and asks for no confirmation.
	    	 itemDAO.deleteItem(itemVO.getId(), itemVO.getCategoryId());
	    	
	    	 // Rerunning the search drops the deleted item and rebuilds childList, keeping later
	    	 // positions valid.
	    	 setupExpandableListAdapter();
	    	 
	        return true;		     		      
	     } 
	     return true;	        	    
	 }

    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
		if(requestCode == 1339) {
		        // An OK result must come with an Intent; the results reload before the optional
		        // toast.
		        if(resultCode == RESULT_OK) {
		        	setupExpandableListAdapter();
				 
		        	String toastMessage = data.getStringExtra("toastMessage");
		        	if(toastMessage!=null){
				         	
	    				Toast toast = Toast.makeText(context, toastMessage, Toast.LENGTH_LONG);
	    				toast.setGravity(Gravity.BOTTOM, 0, 70);
	    				toast.show();
		        	}
		        }
		}
   }
    
  

	public void onPanelClosed(Panel panel) { 
		
	}


	public void onPanelOpened(Panel panel) {
		
	
	}

	@Override
	public void onDestroy() {
		super.onDestroy();			
	}
	 
	@Override
	public void onStart() {
		super.onStart();
        // Starts the analytics session that onStop ends.
        com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
 		}

	@Override
	public void onStop() {
		super.onStop(); 
 		com.flurry.android.FlurryAgent.onEndSession(this); 
	}
  
}
