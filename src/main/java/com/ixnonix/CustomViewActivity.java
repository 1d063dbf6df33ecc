/*
 * Shows the items of one category, grouped by sub-category, marked against a default shopping list
 * that the user picks from radio buttons in a sliding panel. onCreate reads the category from the
 * intent, loads the stored default list, builds one radio button per shopping list and then calls
 * setupExpandableListAdapter. setupExpandableListAdapter reloads the items and rebuilds groupList
 * and childList, which the click and context-menu handlers index by position. Tapping a child adds
 * it to or removes it from the default list. Edit and add go through EditItemActivity, and an OK
 * result triggers another rebuild.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleExpandableListAdapter;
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

public class CustomViewActivity extends ExpandableListActivity   implements Panel.OnPanelListener {

	Context context = null;
	/**
	 * One inner list of child maps per group, in groupList order, so positions reported by the
	 * list view index straight into it; replaced on every rebuild.
	 */
	List childList = null;
	List groupList = null;
	ShoppingListDAO shoppingListDAO = null;
	ItemDao itemDAO = null;
	CommonDao commonDAO = null;
	List itemList = new ArrayList();
	RadioButton rb;
	/**
	 * Maps a radio button's view id to the shopping list it stands for; filled in onCreate and
	 * read by the checked-change listener.
	 */
	Map shoppingMap = new HashMap();
	TextView shoppingListTextView = null;
	
	
	boolean expanded = false;
	
	final int favId = Utility.getStaticIntField(R.drawable.class, "favourite");
	final int notFavId = Utility.getStaticIntField(R.drawable.class, "notfavourite");
	
	/**
	 * categoryId and categoryName come from the launching intent; defaultListId and
	 * defaultListName start as the stored default list and then follow the checked radio button.
	 */
	long categoryId;
	String categoryName;
	long defaultListId;
	String defaultListName;
	 
	
	/**
	 * Request code for new items; onActivityResult also reloads on 1339, the code used for edits.
	 */
	public static final int AddNewItem = 1;
	static final int editItemMenuId = Menu.FIRST;
	static final int deleteItemMenuId = Menu.FIRST + 1;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		context = this;
		shoppingListDAO = DatabaseManager.getProductDao(context);
		itemDAO = DatabaseManager.getListDao(context);
		commonDAO =  DatabaseManager.getCommonDao(context);
		// The window flags and the no-title feature are set before setContentView, since a window
		// feature must be requested before content is added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customview_main);
		
		com.flurry.android.FlurryAgent.onPageView();
				
		// The intent must carry extras or getExtras returns null and the next line throws; a
		// missing categoryId reads as 0.
		Bundle extras = getIntent().getExtras();
		categoryId = extras.getLong("categoryId");
		categoryName = extras.getString("categoryName");
		
		
		final Button button = (Button) findViewById(R.id.addbutton);  
		button.setText(R.string.addbuttonitemslabel);
		 
		Map listMap =  commonDAO.getDefaultList();
		// commonDAO.getDefaultList() must map "listId" to a non-null Long, because unboxing a null here throws.
		defaultListId = (Long)listMap.get("listId");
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
			
			
			// One radio button per stored shopping list; only the one whose id equals the default
			// list id starts checked.
			rb = new RadioButton(this);
			rb.setText(favorite.getName());
			rb.setTextColor(Color.BLACK);
			rb.setTextSize(16f);
			if(favorite.getItemId()==defaultListId){
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}
 			// The map entry is made after addView because RadioGroup gives an id to a child added
 			// without one, and that id is what onCheckedChanged receives.
 			shoppingListGroup.addView(rb);
			shoppingMap.put(rb.getId(), favorite);
		}
		// Attached only after the loop, so checking the default button above does not fire it,
		// rewrite the stored default or rebuild the list.
		shoppingListGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
	           public void onCheckedChanged(RadioGroup group, int checkedId) 
	           {	               
	               // The newly checked list becomes the default both in memory and in storage,
	               // then the rebuild shows in-list marks for that list.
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
	
	final void setupExpandableListAdapter(){
		
		// Items are loaded for this category and tagged against the current default list; groups
		// and children are then derived from that same list so their positions agree.
		itemList = itemDAO.loadCategoryItems(categoryId, defaultListId);
		groupList = createGroupList(itemList);
		childList = createChildList(groupList, itemList);
		
		SimpleExpandableListAdapter adapter = new CustomExpandableListAdapter( this, this,
                groupList, 							// a flat list of groups
                R.layout.searchgroup_row, 	// layout inflated for a group
                new String[] {"subCategoryNm"}, // key within each group map
                new int[] { R.id.subCategoryRow }, 		// view filled from the key above
                childList,							// one list of child maps per group
                R.layout.customrow,     // layout inflated for a child
                new String[] {"item"},          // key within each child map
                new int[] { R.id.listItem} ); // view filled from the key above
		 
		setListAdapter(adapter);
		
		final ImageView addItemIcon = (ImageView) findViewById(R.id.additemsimageview);
		// The image and the add button both open the editor with itemId -1, meaning a new item in
		// this category and list; each rebuild replaces these listeners.
		addItemIcon.setOnClickListener(new View.OnClickListener()
		{
	       public void onClick(View v)
	       {		   
	    	   Intent editItemIntent = new Intent(v.getContext(), EditItemActivity.class);
	    	   
	    	   editItemIntent.putExtra("itemId", -1L);
	    	   editItemIntent.putExtra("categoryName", categoryName);
		       	editItemIntent.putExtra("categoryId", categoryId);
		       	editItemIntent.putExtra("defaultListId", defaultListId);
	    	    startActivityForResult(editItemIntent, AddNewItem);		
	       }
		});
		
		
		
		final Button addButton = (Button) findViewById(R.id.addbutton);
		addButton.setOnClickListener(new View.OnClickListener()
		{
	       public void onClick(View v)
	       {		   
	    	   Intent editItemIntent = new Intent(v.getContext(), EditItemActivity.class);
	    	   
	    	   editItemIntent.putExtra("itemId", -1L);
	    	   editItemIntent.putExtra("categoryName", categoryName);
		       	editItemIntent.putExtra("categoryId", categoryId);
		       	editItemIntent.putExtra("defaultListId", defaultListId);
	    	    startActivityForResult(editItemIntent, AddNewItem);		
	       }
		});
		
 
    	registerForContextMenu(getExpandableListView());
		
		// Runs after setListAdapter, since expanding needs the adapter. expandGroup calls
		// onGroupExpand, so every rebuild also calls setSubCategoryBranchOpen(id, true) for every group.
		for (int i = 0; i < groupList.size(); i++) {
		    getExpandableListView().expandGroup(i);
		}
   	 
		 
		adapter.notifyDataSetChanged();
		
	}
	
	 
	 
    /** Builds one group map per distinct sub-category name,
     * holding "subCategoryNm", "subCategoryId" and "branchOpen".
     */
	public List createGroupList(List itemList) {

		List groupList = new ArrayList();
		
		List subCategoryList = new ArrayList();
		// Names compare case-insensitively and the first item with a name fixes its group's id and
		// branchOpen value; e.g. items in Dairy, dairy (same id) and Bakery give two groups, Dairy
		// then Bakery, in first-seen order.
		for( int i = 0; i < itemList.size(); ++i ) {
			HashMap m = new HashMap();
			
			ItemVO itemVO = (ItemVO)itemList.get(i);
			// found stays true only when no earlier group has this name, so true here means the
			// name is new.
			boolean found = true;
			for (int j = 0; j < subCategoryList.size(); j++) {
				String subCateogryName = (String)subCategoryList.get(j);
 				
				if(subCateogryName.equalsIgnoreCase(itemVO.getSubCategoryName()) ){
					found = false;
				}				
			}
			
			if(found){
				m.put( "subCategoryNm" , itemVO.getSubCategoryName() );
				m.put( "subCategoryId" , itemVO.getSubCategoryId() );
				// branchOpen carries the item's description value.
				m.put( "branchOpen", itemVO.getDescription() );		
				groupList.add(m);
				
				subCategoryList.add(itemVO.getSubCategoryName());
			}
		}

		return (List)groupList;

	}

    /** For every group, a list of child maps, each holding
     * one item of that sub-category under "itemVO".
     */
	public List createChildList(List groupList, List itemList) {

		List childList = new ArrayList();
				
		// Children match their group by sub-category id, not name; items keep their loaded order,
		// and a group with no match gets an empty list.
		for( int i = 0 ; i < groupList.size() ; ++ i ) {

			Map groupMap = (Map) groupList.get(i);
			// Unboxing needs every group map to carry a non-null subCategoryId.
			long subCategoryId = (Long)groupMap.get("subCategoryId");
			
			List childGroup = new ArrayList();
			for (int j = 0; j < itemList.size(); j++) {
				ItemVO itemDetails = (ItemVO)itemList.get(j);
				if(itemDetails.getSubCategoryId()==subCategoryId ){
					
					Map m = new HashMap();
					m.put("itemVO", itemDetails);				
					childGroup.add(m);
				}
			}
			childList.add(childGroup);

		}

		return (List)childList;

	}
	
	// triggered when a child row is clicked: toggles the item in the default list
    @Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    	
    	// The positions index childList directly, so it must still match what the adapter is
    	// showing.
    	Map m = (Map)((List)childList.get(groupPosition)).get(childPosition) ;
    	ItemVO itemVO = (ItemVO)m.get("itemVO");
    	
     	String isInList = itemVO.getIsInList();
     	long itemId = itemVO.getItemId();
     	String itemName = itemVO.getItemName();
    	
    	// A null row view changes nothing, yet the click is still reported as handled.
    	if( v != null){
    		ItemViewHolder holder = (ItemViewHolder)v.getTag();
	    	// isInList must be non-null; Y in any case removes the item from the default list and
	    	// every other value adds it.
	    	if(isInList.equalsIgnoreCase("Y")){
	    	
		    	shoppingListDAO.markItemDeleted(itemId, itemVO.getSubCategoryId(), categoryId, defaultListId);
	 
		    	holder.getShoplistIcon().setImageDrawable(null);
					 
		    	// Changing the flag in memory keeps the next tap on this row toggling the right
		    	// way without a reload.
		    	itemVO.setInList("N");
		    	 					
				v.setBackgroundColor(Color.argb(90, 255, 255, 255));
			
 				// Message is a quote, the item name, the remove label, the list name and a closing
 				// quote.
 				Toast toast = Toast.makeText(context, "'" + itemName + getString(R.string.removefromlabel) + defaultListName +"'" , Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM,0, 30);
				toast.show(); 
	    	}
			else{

				 
				holder.getShoplistIcon().setImageResource(Utility.getStaticIntField(R.drawable.class, "shoplisticon" ));
		     		
				shoppingListDAO.restoreOrInsertListItem( itemId, itemVO.getSubCategoryId(),categoryId, defaultListId);
								
				itemVO.setInList("Y");
				
				// An opaque pale-yellow background marks an in-list row; removal sets a mostly
				// transparent white instead.
				v.setBackgroundColor(Color.argb(225, 255, 246, 143));
				 
				
				Toast toast = Toast.makeText(context, "'" + itemName + getString(R.string.addtolabel) + defaultListName +"'", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 30);
				toast.show(); 
			}
    	}  
		 
		
		// Always reported as handled so the list view takes no further default action.
		return true;
	}

 
	  @Override
	    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	    {	   
		   
		    ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		    View targetView = info.targetView;
		    int id = (int) targetView.getId();
		    // Rows whose view id is arrow get no menu items, so long-pressing them opens nothing.
		    if (id != R.id.arrow){
		        menu.add(0, editItemMenuId, 0, "Edit Item");
		        menu.add(0, deleteItemMenuId, 0, "Delete Item");
		    }
	    }

	    
	    @Override 
 	    public boolean onContextItemSelected(MenuItem item) {

	    	ExpandableListView.ExpandableListContextMenuInfo contextMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
			ExpandableListView expandableListView = (ExpandableListView) contextMenuInfo.targetView.getParent();

			// The group comes from the packed position, while the child index is taken from the
			// menu info's id, so the adapter's child ids must equal child positions for this
			// lookup to hit the pressed row.
			int groupPosition = ExpandableListView.getPackedPositionGroup(contextMenuInfo.packedPosition);
			
			int childPosition = (int) contextMenuInfo.id;

			Map m = (Map) ((List)childList.get(groupPosition)).get(childPosition); 
			ItemVO itemVO = (ItemVO)m.get("itemVO");
 	    			

		     switch (item.getItemId()) {
		     case editItemMenuId:

		    	    Intent editItemIntent = new Intent(this, EditItemActivity.class);
			    	Bundle itemDataBundle = new Bundle();
	    		    	
			       	itemDataBundle.putLong("itemId", itemVO.getItemId());
			       	itemDataBundle.putString("itemName", itemVO.getItemName()) ;
			       	itemDataBundle.putLong("categoryId", categoryId);
			       	itemDataBundle.putString("categoryName", categoryName);
			       	itemDataBundle.putString("isInList", itemVO.getIsInList());
			       	itemDataBundle.putLong("defaultListId", defaultListId);
			       	
 	    	    	editItemIntent.putExtras(itemDataBundle);		    	
		    		// Editing uses request code 1339, which onActivityResult also treats as a
		    		// reload trigger.
		    		startActivityForResult(editItemIntent, 1339);
		        			            
		         return true;
		     case deleteItemMenuId:
		  		    	    		        	

		    	 // Deletion waits for confirmation; only Yes deletes and rebuilds, and No just
		    	 // closes the dialog.
		    	 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 		builder.setTitle(R.string.itemdeletedialog);
		 		builder.setMessage(getString(R.string.confirmdeletedialog) + itemVO.getItemName() + getString(R.string.confirmdeletedialog2));
		 		
		 		builder.setPositiveButton(R.string.yes,
				    new DialogInterface.OnClickListener() {
				         public void onClick(DialogInterface dialog, int which) {
				        	 itemDAO.deleteItem(itemVO.getItemId(), categoryId);
			  		    		 
			  		    		setupExpandableListAdapter();	
				    		 
				         }
				    });
		 		builder.setNegativeButton("No", null);
		 		
		 		AlertDialog confirmDeleteDialog = builder.create();
		 		
		 			confirmDeleteDialog.show();
		        return true;		     		      
		     } 
		     // Menu ids other than edit and delete are also reported handled.
		     return true;	        	    
		 }	
		
	 
 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The editor started with 1339 or AddNewItem reloads the list.
        if(requestCode == 1339 || requestCode == AddNewItem) {
                // An OK result must come with an Intent, since data is read without a null check;
                // the list is rebuilt before the optional toast.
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
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        populateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }
 
 
	
	public void populateMenu(Menu menu) {
	
		menu.setQwertyMode(true);
		// The item's id is Menu.NONE, so it is recognised by its order, 1, which
		// onOptionsItemSelected switches on.
		MenuItem addItem1 = menu.add(Menu.NONE, Menu.NONE, 1, R.string.menuaddlabel);
			
		addItem1.setAlphabeticShortcut('s');		
		addItem1.setIcon(Utility.getStaticIntField(R.drawable.class, "add" ));
		 
	}
 
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getOrder()) {
            case 1:
            	Intent editItemIntent = new Intent(this, EditItemActivity.class);
        	   
	    	   	Bundle itemDataBundle = new Bundle();
		    	
		       	// itemId and subCategoryId of -1 ask the editor for a new item, which starts
		       	// outside the list with isInList N.
		       	itemDataBundle.putLong("itemId", -1) ;
		       	itemDataBundle.putLong("categoryId", categoryId);
		       	itemDataBundle.putString("categoryName", categoryName);
		      	itemDataBundle.putLong("subCategoryId", -1L) ;		    
		       	itemDataBundle.putString("isInList", "N");
		       	itemDataBundle.putLong("defaultListId", defaultListId);
	
		       	editItemIntent.putExtras(itemDataBundle);
	    	    
    	    	// Case 1 falls through to default, so both paths return true.
    	    	startActivityForResult(editItemIntent, 1339);
 
            default: return true;
        }
    }
    
  

	@Override
	public void onDestroy() {
		super.onDestroy();		
	}
 
 
	public void onPanelClosed(Panel panel) { 
		
	}
 
	public void onPanelOpened(Panel panel) {
		
	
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
	
	@Override
	public void onGroupExpand(int groupPosition) {
		// Each expand, including every one made by setupExpandableListAdapter, stores the group as
		// open under its sub-category id.
		Map m = (Map) groupList.get(groupPosition);
		long subCategoryId = (Long)m.get("subCategoryId");
		String subCategoryName = (String)m.get("subCategoryNm");
		itemDAO.setSubCategoryBranchOpen(subCategoryId, true);
	}
	
	@Override
	public void onGroupCollapse(int groupPosition) {
		// A collapse stores the group's sub-category as closed.
		Map m = (Map) groupList.get(groupPosition);
		long subCategoryId = (Long)m.get("subCategoryId");
		String subCategoryName = (String)m.get("subCategoryNm");
		itemDAO.setSubCategoryBranchOpen(subCategoryId, false);
	}
	 
	
	
}
