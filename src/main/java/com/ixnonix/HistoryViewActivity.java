/*
 * Shows the items getRecentItems returns for the default shopping list, grouped by each
 * ReceiptLine's note. A tap puts an item back on the list, and a long press removes it from
 * history. historyList, groupList and childList are rebuilt together from one fetch each time,
 * groups first, because the children are sorted into the groups' order. After a tap or a removal
 * the adapter is replaced inline, every group is expanded and the list scrolls to the flat row of
 * the touched entry. onCreate reads the preferences and the default list and fills the list-picker
 * radio group, then builds the first adapter.
 */
package com.ixnonix;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;
import com.ixnonix.model.GroceryItem;
import com.ixnonix.model.ReceiptLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.miscwidgets.interpolator.EasingType;
import org.miscwidgets.interpolator.ElasticInterpolator;
import org.miscwidgets.widget.Panel;

public class HistoryViewActivity extends ExpandableListActivity implements Panel.OnPanelListener{

	/**
	 * Three views of one fetch: historyList holds the ReceiptLine rows, groupList one map per
	 * distinct note, and childList one list per group of maps keyed "historyVO". The click
	 * handlers index groupList and childList by adapter positions.
	 */
	List childList    = null;
	List groupList 	  = null;
	ShoppingListDAO shoppingListDAO = null;
	ItemDao itemDAO = null;
	List historyList =  new ArrayList();
	RadioButton rb = null;
	Map shoppingMap = new HashMap();
	
	Context context;
	
	TextView shoppingListTextView = null;
	CommonDao commonDAO=null;
	/**
	 * Drawable ids looked up by name through Utility when the activity object is constructed.
	 */
	final int favId =				Utility.getStaticIntField(R.drawable.class, "favourite");
	final int notFavId =			Utility.getStaticIntField(R.drawable.class, "notfavourite");
	private AdView adView;
	
	/**
	 * Set in onCreate from commonDAO's default list; every reload of the history uses it.
	 */
	long defaultListId;
    String defaultListName;
    static final int removeFromHistoryMenuId = Menu.FIRST;
	
	
	/**
	 * Loads the history for defaultListId and installs a fresh adapter with all groups expanded.
	 * Groups are built before children because createChildList follows the group order.
	 */
	private void setupExpandableListAdapter()
	{		
		    historyList = shoppingListDAO.getRecentItems(defaultListId);
		    groupList  = createGroupList(historyList);
		    
		    childList = createChildList(groupList,  historyList);


			SimpleExpandableListAdapter adapter = new HistoryExpandableListAdapter(
                    this,
                    this,	//set to the activity
					groupList,						// categoryData describes the first-level entries
					R.layout.history_item_row_header,							// Layout for first-level entries(groups)
					new String[] { "category" },   // Key in each  category map to display
					new int[] { R.id.category },   // Viewcontainer IDs for above key
					childList,						// childData describes second-level entries.
					R.layout.history_item_row,   						// Layout for sub-level entries
					new String[] { "item" },						// Keys in child data maps to display
					new int[] { R.id.item }								// Container values for child keys
			);	
			
		    setListAdapter( adapter);
		    registerForContextMenu(getExpandableListView());
		    for(int i=0;i<groupList.size();i++){
		    	getExpandableListView().expandGroup(i);
		    }
	}	
	
	public List createChildList(List groups, List itemList) {
	    List childGroupListHolder = new ArrayList();
	    for (int i =0; i < groups.size(); i++){
	                Map resultMap   = (Map) groups.get(i);
	    			String groupCategoryName = (String) resultMap.get("category");
	    			Long groupCategoryId = (Long) resultMap.get("categoryId");
	                	    			
	    			List dayItems        = new ArrayList();
	    			for (int y = 0; y < itemList.size(); y++){
	    				ReceiptLine itemVO   = (ReceiptLine)itemList.get(y);
		                if (itemVO.getNote().equalsIgnoreCase(groupCategoryName)){
		                	Map categoryMap    = new HashMap();		                	
			                categoryMap.put("historyVO", (ReceiptLine)itemVO);
				            dayItems.add(categoryMap);		                	
		                }
	    			}
	    			childGroupListHolder.add(dayItems);
	    }
	    
	    return childGroupListHolder;
	}
	
	/**
	 * Returns one map per distinct note, compared ignoring case, in order of first appearance.
	 * "category" holds the first line's note and "categoryId" its createdAt value. Notes Dairy,
	 * Bakery and dairy yield two groups, Dairy and Bakery.
	 */
	public List createGroupList(List itemList) {
		   List groupList = new ArrayList();
		   List categoryCheckList = new ArrayList();
		   for (int i =0; i < itemList.size(); i++){
		                Map resultMap = new HashMap();
		    			ReceiptLine itemVO = (ReceiptLine)itemList.get(i);   
		    			boolean includeMap = true;
		    			for (int y=0; y < categoryCheckList.size(); y++){
		    				if ( ((String)categoryCheckList.get(y)).equalsIgnoreCase(itemVO.getNote())){
		    					includeMap = false;
		    				}
		    			}
		    			if (includeMap){
			                resultMap.put("category", itemVO.getNote());
			                resultMap.put("categoryId", itemVO.getCreatedAt());
				            groupList.add(resultMap);		    				
				            categoryCheckList.add(itemVO.getNote());
		    			}
		   }
		   
		   return groupList;
	}	

	
	/**
	 * Returns true to consume the tap. The entry is found through childList at the adapter's
	 * positions and written back to the list through restoreOrInsertListItem. The shrink animation
	 * starts on the tapped row, and then the list is reloaded and redrawn.
	 */
	@Override
    public boolean onChildClick(ExpandableListView parent, View childView, int groupPosition, int childPosition, long id) {
		final ImageView note = (ImageView)childView.findViewById(R.id.note);
		TextView historyItemName = (TextView)childView.findViewById(R.id.item);
		
		Map itemMap = (Map) ((List) childList.get(groupPosition)).get(childPosition);
		Map groupMap = (Map) groupList.get(groupPosition);
		
		ReceiptLine historyVO = (ReceiptLine)itemMap.get("historyVO");
		
		// createdAt is the same value createGroupList stores as the group's categoryId.
		long itemId = historyVO.getId();
		long historyCategoryId =  historyVO.getCreatedAt();
		String itemName = historyVO.getName();
		long itemQuant = historyVO.getQuantity();
		long itemPrice = historyVO.getUpdatedAt();		
		
		shoppingListDAO.restoreOrInsertListItem(itemId, itemPrice, historyCategoryId, itemQuant);	
		
		itemMap.put("itemInCart", "Y");
		
       Animation anim = AnimationUtils.loadAnimation(this, R.anim.shrink_to_middle);
       childView.startAnimation(anim);			
		
	    // select for the "remaining" (for now) items in the category list
	    historyList = shoppingListDAO.getRecentItems(defaultListId);
	    groupList  = createGroupList(historyList);
	     
	    // Children are rebuilt against the new groups, so the tapped groupPosition and
	    // childPosition now point into the refreshed data.
	    childList = createChildList(groupList,  historyList);	    
		
		SimpleExpandableListAdapter adapter = new HistoryExpandableListAdapter(
                this,
                this,	//set to the activity
				groupList,						// categoryData describes the first-level entries
				R.layout.history_item_row_header,							// Layout for first-level entries(groups)
				new String[] { "category" },   // Key in each  category map to display
				new int[] { R.id.category },   // Viewcontainer IDs for above key
				childList,						// childData describes second-level entries.
				R.layout.history_item_row,   						// Layout for sub-level entries
				new String[] { "item" },						// Keys in child data maps to display
				new int[] { R.id.item }								// Container values for child keys
		           );			
		
		setListAdapter( adapter);
	    // Expanding every group makes each child a visible row, which the flat-index count below
	    // depends on.
	    for(int i=0;i<groupList.size();i++){
	    	getExpandableListView().expandGroup(i);
	    }
	    
	    // Flat index equals one header row per group up to and including this one, the children
	    // of all earlier groups, plus childPosition. With groups of 3 and 2 children, group 1
	    // child 1 gives 2 + 3 + 1 = 6. If groupPosition exceeds the group count, only the header
	    // rows and childPosition are used.
	    int indexPosition = groupPosition + 1;
	    
		   if (groupPosition<=childList.size()){
			   for (int i = 0; i < childList.size(); i++){
			      if (i < groupPosition){
			    	  indexPosition += ( (List)childList.get(i) ).size();
			      }
			   }
		   }		    
		   indexPosition += childPosition;
	    
	    // Scrolls so that whichever row now sits at that flat index is at the top of the list.
	    getExpandableListView().setSelectionFromTop(indexPosition, 0);	    			    
	    adapter.notifyDataSetChanged();
	    
		return true;
	   }	

	    
		/**
		 * Long-press handler. The group comes from the packed position and the child index from
		 * info.id, which relies on child ids matching child positions in the adapter.
		 */
		@Override
	    public boolean onContextItemSelected(MenuItem item) {
		        // This is how you get menu info
		        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo)item.getMenuInfo();
		        ExpandableListView elv = (ExpandableListView) info.targetView.getParent();
		        // This is how you find out what was clicked on:
		        int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		        int childPosition = (int)info.id;
		        Map itemMap = (Map)(((List)childList.get(groupPosition)).get(childPosition));
		        Map groupMap = (Map)groupList.get(groupPosition);
		        ReceiptLine historyVO = (ReceiptLine)itemMap.get("historyVO");
		        
				int id = item.getItemId();
				if (id == removeFromHistoryMenuId){
						// Deletes the ReceiptLine through the DAO, then reloads all three lists
						// and builds a new adapter the same way onChildClick does.
						shoppingListDAO.deleteListItem(historyVO);
					    historyList = shoppingListDAO.getRecentItems(defaultListId);
					    groupList  = createGroupList(historyList);
					    
					    childList = createChildList(groupList,  historyList);
					    
						SimpleExpandableListAdapter adapter = new HistoryExpandableListAdapter(
			                    this,
			                    this,	//set to the activity
								groupList,						// categoryData describes the first-level entries
								R.layout.history_item_row_header,							// Layout for first-level entries(groups)
								new String[] { "category" },   // Key in each  category map to display
								new int[] { R.id.category },   // Viewcontainer IDs for above key
								childList,						// childData describes second-level entries.
								R.layout.history_item_row,   						// Layout for sub-level entries
								new String[] { "item" },						// Keys in child data maps to display
								new int[] { R.id.item }								// Container values for child keys
						);			

						setListAdapter( adapter);
					    for(int i=0;i<groupList.size();i++){
					    	getExpandableListView().expandGroup(i);
					    }
					    
					    int indexPosition =0;

					    // the flat position counts the children of all groups above the selected one
					   if (groupPosition<=childList.size()){
						   for (int i = 0; i < childList.size(); i++){
						      if (i < groupPosition){
						    	  indexPosition += ( (List)childList.get(i) ).size();
						      }
						   }
					   }
					   // Header rows of this and earlier groups are counted too. With groups of 4
					   // and 1 children, deleting group 1 child 0 gives 2 + 4 + 0 = 6.
					   indexPosition += groupPosition + 1 + childPosition;
					   
					    // Scrolls so the row now at the removed entry's old flat position is at
					    // the top.
					    getExpandableListView().setSelectionFromTop(indexPosition, 0);	    			    
					    adapter.notifyDataSetChanged();
				}	
		        return true;
	    }	    

	    //Adds this context menu to the view when the user long clicks on the expandable list
		@Override
	    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    	 //build the context menu if they selected the long click on the children.
	  	     ExpandableListView.ExpandableListContextMenuInfo info =
	  	          (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
	  	      
	  	 	       // Category header rows get no entries. Item rows get the single remove entry,
	  	 	       // whose title is a literal string rather than a resource.
	  	 	       int viewId = info.targetView.getId();
	  	 	       if (viewId == R.id.category_header){
	  	 	        } else {	  	 	      
		    	        menu.add(0, removeFromHistoryMenuId, 0, "Remove From History");
	  	 	        }
	    }	
	    
	    /**
	     * The DAOs are fetched before requestWindowFeature here. The feature request still comes
	     * before setContentView, as Android requires.
	     */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);	   		
	   		context = this;   
	   		SharedPreferences settings = context.getSharedPreferences("gkapp", 0);
			if (settings.getString("fullScreenMode", "Y").equalsIgnoreCase("Y")){
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		    if (settings.getString("screenOrientation", "Portrait").equalsIgnoreCase("Portrait")){
		    	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    } else {
		    	setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		    }	   		
	   		
	    	shoppingListDAO = DatabaseManager.getProductDao(context);	
	    	commonDAO = DatabaseManager.getCommonDao(context);
	    	itemDAO = DatabaseManager.getListDao(context);	    	
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.history_view);  
	    	
	    	
	    	// The default list id and name drive the history query, the back button text and the
	    	// checked radio button.
	    	Map defaultListMap = commonDAO.getDefaultList();
	    	defaultListId=(Long) defaultListMap.get("listId");
	    	defaultListName = (String) defaultListMap.get("listName");			    	
            
			// A banner is inserted at index 1 of history_list_layout only when the "legal"
			// preference is false. That preference defaults to true, which means no ad.
			if (!settings.getBoolean("legal",true)){
				this.adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
				
				LinearLayout adLayout = (LinearLayout)findViewById(R.id.history_list_layout);
				adLayout.addView(this.adView, 1);			

			    AdRequest adReq = new AdRequest();
			    this.adView.loadAd(adReq);
			}
			
			if (settings.getString("keepScreenOn", "N").equalsIgnoreCase("Y")){
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}             
            Button backArrow = (Button)findViewById(R.id.history_backbutton);
           
            
            // The back button's label carries the list name: a list named Weekly gives "Shopping
            // History of Weekly".
            String fullName="Shopping History of " + defaultListName;
            
	        backArrow.setText(fullName);          
            
            shoppingListTextView =  (TextView) findViewById(R.id.favView_shoppingListText);	            
            shoppingListTextView.setText(defaultListName);            

        
            
	        Panel panel= (Panel) this.findViewById(R.id.favView_SlidingPanel);
	        panel.setOnPanelListener(this);         
	        
	        panel.setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 1, 0.3f));          

	        RadioGroup mRadioGroup = (RadioGroup)findViewById(R.id.favView_radioGroup); 
	        List shoppinglists	= ((ShoppingListDAO)shoppingListDAO).getShoppingListNames();

	        // Creates one radio button per shopping list, checked for the default one. As in the
	        // favorites screen, the id is read after addView, once RadioGroup has given the button
	        // one.
	        for (int i=0;i<shoppinglists.size();i++) { 

	        	GroceryItem item = (GroceryItem) shoppinglists.get(i);

			 	rb = new RadioButton(this);
			 	rb.setText(item.getName());
				rb.setTextColor(Color.BLACK);
				rb.setTextSize(16);

				if (item.getItemId() == defaultListId) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}
				mRadioGroup.addView(rb);
				this.shoppingMap.put(rb.getId(), item);
	        }
	        mRadioGroup.setOnCheckedChangeListener(new HistoryRadioChangeListener(this));
	        
	        // Built after defaultListId is set, since the history query needs it.
	        setupExpandableListAdapter();	        		
			
			
			/*** Toaster ***/
			Toast toast = Toast.makeText(context, R.string.history_tapInstruct , Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 40);
			toast.show();		    	        
	    }
	    
	    @Override
	    public void onDestroy() {
	        // adView exists only when ads were enabled in onCreate.
	        if (this.adView != null) {
	            this.adView.destroy();
	        }
	        super.onDestroy();
	        
	        
	        
	    }	    
	    
	    /**
	     * Panel listener callbacks required by the interface; both do nothing.
	     */
	    @Override
	    public void onPanelClosed(Panel panel) {
	          
	    }

	    @Override
	    public void onPanelOpened(Panel panel) {
	          
	    }	    
	    
	    
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.history_view, menu);
			return true;
		}	    
		
		
		/**
		 * Opens help with "helpFor" set to "historyView" under request code 1339.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		        int id = item.getItemId();
				if (id == R.id.historyHelp) {			       
			   		Intent intent = new Intent(this, HelpActivity.class);
			   		Bundle bundle = new Bundle();	
			   		bundle.putString("helpFor", "historyView");
			   		intent.putExtras(bundle);
			   		startActivityForResult(intent, 1339);			
					
				}			     
		  	  return true;
		}	
		
		
	      /**
	       * Re-applies keep-screen-on on each resume, adding or clearing the flag, so a change
	       * made in another screen takes effect here.
	       */
	      @Override
	      public void onResume(){
	    	   super.onResume();
	    	   
				SharedPreferences settings = context.getSharedPreferences("gkapp", 0);	   
				if (settings.getString("keepScreenOn", "N").equalsIgnoreCase("Y")){
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}           
	      }		    
	    
}
