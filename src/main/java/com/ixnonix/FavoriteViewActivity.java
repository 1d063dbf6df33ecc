/*
 * Lists the favorite items of the default shopping list as an expandable list grouped by category,
 * and a tap puts an item on that list or takes it off. onCreate applies the "gkapp" preferences to
 * the window, gets the DAOs, reads the default list id and name, and fills the list-picker radio
 * group before it calls setupExpandableListAdapter. That method loads the favorites, builds the
 * groups with createGroupList, builds the children of each group with createChildList and keeps
 * them in childList. onChildClick and onContextItemSelected find the touched ItemVO by indexing
 * childList, so any change to the favorites rebuilds it through setupExpandableListAdapter, either
 * directly or from onActivityResult.
 */
package com.ixnonix;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;
import com.ixnonix.model.GroceryItem;
import com.ixnonix.model.ItemVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.miscwidgets.interpolator.EasingType;
import org.miscwidgets.interpolator.ElasticInterpolator;
import org.miscwidgets.widget.Panel;

public class FavoriteViewActivity extends ExpandableListActivity implements Panel.OnPanelListener {

	/**
	 * One inner list per group, in group order, each holding maps whose "itemVO" key is an ItemVO.
	 * Its indexes must match the adapter currently set, because the click handlers look items up
	 * by group and child position.
	 */
	List childList    = null;
	Context context = this;
	CommonDao commonDAO=null;
	RadioButton rb = null;
	/**
	 * Maps the id of each list radio button to the GroceryItem it stands for. It is filled in
	 * onCreate after each button is added to the group.
	 */
	Map shoppingMap = new HashMap();
	TextView shoppingListTextView = null;	
	/**
	 * Id of the default list, read from commonDAO in onCreate. It is used to load favorites, to
	 * add and remove list entries and to choose which radio button is checked.
	 */
	long defaultListId;
    String defaultListName;
	boolean expanded = true;
	ItemDao itemDAO = null;
	ShoppingListDAO shoppingListDAO = null;	
	private AdView adView;
	/**
	 * Item ids of the two context-menu entries. onContextItemSelected compares against them to
	 * choose between editing and removing.
	 */
	static final int editItemMenuId = Menu.FIRST;
	static final int removeFavMenuId = Menu.FIRST + 1;	
	
	
	/**
	 * Reloads the favorites and replaces the adapter, so it also serves as the refresh step after
	 * any change. It needs itemDAO and defaultListId, which onCreate sets before calling it.
	 */
	private void setupExpandableListAdapter()
	{
			List groupList    = null;
			// Group order follows the order of this list, since createGroupList keeps each
			// category at the place it first appears.
			List itemList =   itemDAO.getFavorites(defaultListId);
			
			groupList  = createGroupList(itemList);

			childList  = createChildList(groupList,  itemList);
			
			Map<String, String> flurryMap = new HashMap<String, String>();
			
			if (childList!=null && childList.size() > 0){
				flurryMap.put("Fav List size", new String(String.valueOf(childList.size())));
			} else {
				flurryMap.put("Fav List size", "0");
			}

			
			SimpleExpandableListAdapter adapter = new FavoriteExpandableListAdapter(
                    this,
                    this,	//set to the activity
					groupList,						// Creating group List.
					R.layout.favorite_item_row_header,							// Group item layout file.
					new String[] { "category" },
					new int[] { R.id.category },
					childList,						// childData describes second-level entries.
					R.layout.favorite_item_row,   						// Layout for sub-level entries
					new String[] { "item" },						
					new int[] { R.id.item }		
		    );		   

		    setListAdapter( adapter);
		    // Long presses on the list lead to onCreateContextMenu.
		    registerForContextMenu(getExpandableListView());
		    // Every group starts expanded, which is why the toggle button gets the collapse text
		    // right after.
		    for(int i=0;i<groupList.size();i++){
		    	getExpandableListView().expandGroup(i);
		    }	    
		    
			Button expandCollapseBtn = (Button)findViewById(R.id.favview_expandCollapseButton);
			expandCollapseBtn.setText(R.string.button_collap);
			// The listener receives this groupList, so each rebuild installs a new listener with
			// the fresh groups.
			expandCollapseBtn.setOnClickListener(new FavoriteExpandCollapseClickListener(this,   groupList));
	}
	

	/**
	 * For each group, scans the whole item list and keeps the items whose category name equals the
	 * group's "category" value, ignoring case, each wrapped in a map under "itemVO". Groups and
	 * items keep their input order. For Milk (Dairy), Apples (Fruit) and Cheese (dairy) with
	 * groups [Dairy, Fruit], the result is [[Milk, Cheese], [Apples]]. An empty group list gives
	 * an empty result, and the work grows with groups times items.
	 */
	public List createChildList(List groups, List itemList) {
	    List childGroupListHolder = new ArrayList();
	    for (int i =0; i < groups.size(); i++){
	                Map resultMap   = (Map) groups.get(i);
	    			String groupCategoryName = (String) resultMap.get("category");
	    			Long groupCategoryId = (Long) resultMap.get("categoryId");
	                	    			
	    			List dayItems        = new ArrayList();
	    			for (int y = 0; y < itemList.size(); y++){
	    				ItemVO itemVO   = (ItemVO)itemList.get(y);
		                if (itemVO.getCategoryName().equalsIgnoreCase(groupCategoryName)){
		                	Map categoryMap    = new HashMap();		                	
			                categoryMap.put("itemVO", (ItemVO)itemVO);
				            dayItems.add(categoryMap);		                	
		                }
	    			}
	    			
	    			childGroupListHolder.add(dayItems);
	    }
	    
	    return childGroupListHolder;
	}

	/**
	 * Returns one map per distinct category name, compared ignoring case, in the order each name
	 * first appears. The map holds the first item's name under "category" and its category id
	 * under "categoryId". For Milk (Dairy), Apples (Fruit) and Cheese (dairy) it returns Dairy
	 * then Fruit; Cheese adds nothing because "dairy" matches "Dairy". An empty item list gives an
	 * empty group list.
	 */
	public List createGroupList(List itemList) {
		   List groupList = new ArrayList();
		   List categoryCheckList = new ArrayList();
		   for (int i =0; i < itemList.size(); i++){
		                Map resultMap = new HashMap();
		    			ItemVO itemVO = (ItemVO)itemList.get(i);   
		    			boolean includeMap = true;
		    			for (int y=0; y < categoryCheckList.size(); y++){
		    				if ( ((String)categoryCheckList.get(y)).equalsIgnoreCase(itemVO.getCategoryName())){
		    					includeMap = false;
		    				}
		    			}
		    			if (includeMap){
			                resultMap.put("category", itemVO.getCategoryName());
			                resultMap.put("categoryId", itemVO.getCategoryId());
				            groupList.add(resultMap);		    				
				            categoryCheckList.add(itemVO.getCategoryName());
		    			}
		   }
		   
		   return groupList;
	}
	
	
	/**
	 * Acts only on request code 1339 with RESULT_OK, the code used to start both EditItemActivity
	 * and HelpActivity. The list is rebuilt because an edit may have changed the favorites, and an
	 * optional "toastMessage" extra is shown near the bottom.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   if (requestCode==1339){
	             if (resultCode == Activity.RESULT_OK){
	                         setupExpandableListAdapter();
						     String toastMessage = data.getStringExtra("toastMessage");
					         if (toastMessage!=null){
								Toast toast = Toast.makeText(context, toastMessage, Toast.LENGTH_LONG);
								toast.setGravity(Gravity.BOTTOM, 0, 70);
								toast.show();
							}	           		    	 
	             }
	   }
	}	
	/**
	 * Returns true so the click is consumed. The list flag in the ItemVO is flipped in place, so
	 * the next tap on the same row reverses the action without a reload.
	 */
	@Override
     public boolean onChildClick(ExpandableListView parent, View childView, int groupPosition, int childPosition, long id) {   	      
    	 //tapping a favorite toggles whether it is on the current shopping list
    	final ImageView note = (ImageView)childView.findViewById(R.id.ImageView01);

		// Uses the adapter's group and child positions. This holds because both the adapter and
		// these lookups use the childList built in setupExpandableListAdapter.
		Map itemMap = (Map) ((List) childList.get(groupPosition)).get(childPosition);
		ItemVO itemVO = (ItemVO)itemMap.get("itemVO");
		
		long itemId = itemVO.getId();		
		String itemName = itemVO.getName();		
		long itemCategoryId = itemVO.getCategoryId();		

		long merchantId = itemVO.getMerchantId();		
    	 
	   // "N" marks an item that is not on the default list; any other value takes the removal
	   // branch.
	   if (itemVO.getNotes().equalsIgnoreCase("N")) {

		   Map<String, String> flurryMap = new HashMap<String, String>();
		   flurryMap.put("itemName", itemName);
		   	
		   FlurryAgent.logEvent("FavViewAddedToList", flurryMap);	

		   
			// Adds the item to the default list, or restores it there, using its item, merchant
			// and category ids.
			shoppingListDAO.restoreOrInsertListItem(itemId, merchantId, itemCategoryId, defaultListId);
			
			itemVO.setNotes("Y");			
			
			// The on-list icon is looked up by drawable name through Utility, and the yellow tint
			// on the row shows that the item is on the list.
			note.setImageResource(Utility.getStaticIntField(R.drawable.class, "shoplisticon"));
			childView.setBackgroundColor(Color.argb(225, 255, 246, 143));

			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, "'" + itemName + getString(R.string.added_fav_list), duration);
			toast.setGravity(Gravity.BOTTOM, 0, 30);
			toast.show();		    	   
	    	   
	   } else {
			Map<String, String> flurryMap = new HashMap<String, String>();
			flurryMap.put("itemName", itemName);
			
			FlurryAgent.logEvent("FavViewRemovedFromList", flurryMap);	
					  
			// Marks the list entry deleted for the default list. The icon is then cleared and the
			// row goes back to a faint white.
			shoppingListDAO.markItemDeleted(itemId, merchantId, itemCategoryId, defaultListId);
			
			itemVO.setNotes("N");						
			note.setImageDrawable(null);
			childView.setBackgroundColor(Color.argb(50,255,255,255));
			
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, "'" + itemName + getString(R.string.remv_fav_list) , duration);
			toast.setGravity(Gravity.BOTTOM, 0, 30);
			toast.show();		    	   
	   }
	   
	   setTitleColor(Color.TRANSPARENT);
	   
       return true;
     }	
	    
		/**
		 * Finds the ItemVO behind the long-pressed row. The group comes from the packed position
		 * and the child index from info.id, which relies on the adapter's child ids being equal to
		 * child positions.
		 */
		@Override
	    public boolean onContextItemSelected(MenuItem item) {
		        // This is how you get menu info
		        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo)item.getMenuInfo();
		        ExpandableListView elv = (ExpandableListView) info.targetView.getParent();
		        // This is how you find out what was clicked on:
		        int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		        int childPosition = (int)info.id;
		        ItemVO itemVO = 
		           	(ItemVO) 
		           		((Map)((List)childList.get(groupPosition)).get(childPosition)).get("itemVO");
		        
				int id = item.getItemId();
				if (id == editItemMenuId){
		    		
		    		// Passes the item's ids and names, its "Y"/"N" list flag and the default list
		    		// id. The result comes back to onActivityResult under request code 1339.
		    		Intent intent = new Intent(this, EditItemActivity.class);
		    		Bundle bundle = new Bundle();
		    	    bundle.putLong("itemId", itemVO.getId());
		    	    bundle.putString("itemName", itemVO.getName());

		    	    bundle.putLong("categoryId", itemVO.getCategoryId());
		    	    bundle.putString("categoryName", itemVO.getCategoryName());

		    	    bundle.putString("isInList", itemVO.getNotes());
		    	    
		    	    bundle.putLong("defaultListId", defaultListId);		    	    
		    	    
		    	    intent.putExtras(bundle);		    		
		    		startActivityForResult(intent, 1339);					
					
				} else if (id == removeFavMenuId){
					// After the removal the adapter is rebuilt, so childList no longer holds the
					// removed favorite and the positions stay aligned.
					itemDAO.removeFavorite(itemVO);
					setupExpandableListAdapter();
				}
		        return true;
	    }	
		
		
	    //Adds this context menu to the view when the user long clicks on the expandable list
		@Override
	    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    	 //build the context menu if they selected the long click on the children.
	  	     ExpandableListView.ExpandableListContextMenuInfo info =
	  	          (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
	  	      
	  	 	       // Rows whose view id is category_header get no entries, so only item rows offer
	  	 	       // edit and remove.
	  	 	       int viewId = info.targetView.getId();
	  	 	       if (viewId == R.id.category_header){
	  	 	        } else {
		  	 	       menu.add(0, editItemMenuId, 0, R.string.edit_item);
		   	 	       menu.add(0, removeFavMenuId, 0, R.string.fav_remove);
	  	 	        }
	    }	
	
	    /**
	     * requestWindowFeature runs before setContentView, as Android requires. The preferences
	     * default to full screen on, portrait orientation and keep-screen-on off.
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
			
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.favorite_view); 
	    	// The DAOs must exist before getDefaultList here and before setupExpandableListAdapter
	    	// at the end.
	    	shoppingListDAO = DatabaseManager.getProductDao(context);	
	    	itemDAO = DatabaseManager.getListDao(context);
	    	commonDAO = DatabaseManager.getCommonDao(context);	
	    	
	    	
	    	FlurryAgent.onPageView();		    	
	    	Map defaultListMap = commonDAO.getDefaultList();
	    	defaultListId=(Long) defaultListMap.get("listId");
	    	defaultListName = (String) defaultListMap.get("listName");			
			
		    Map<String, String> flurryMap = new HashMap<String, String>();
		    flurryMap.put("ShoppingListName", defaultListName);
		   	FlurryAgent.logEvent("FavView", flurryMap);	   								    		    	
	    	
			// An ad banner is added, at index 1 of the favourites layout, only when the "legal"
			// preference is false. With no stored value that preference defaults to true, and no
			// ad is created.
			if (!settings.getBoolean("legal",true)){
				this.adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
				
				LinearLayout adLayout = (LinearLayout)findViewById(R.id.favourites_list_layout);
				adLayout.addView(this.adView, 1);			

			    AdRequest adReq = new AdRequest();
			    this.adView.loadAd(adReq);
			}
			if (settings.getString("keepScreenOn", "N").equalsIgnoreCase("Y")){
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}		    	
	            
            shoppingListTextView =  (TextView) findViewById(R.id.favView_shoppingListText);	            
            shoppingListTextView.setText(defaultListName);            
            
	        Panel panel= (Panel) this.findViewById(R.id.favView_SlidingPanel);
	        panel.setOnPanelListener(this);         
	        
	        panel.setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 1, 0.3f));        
 
	        RadioGroup mRadioGroup = (RadioGroup)findViewById(R.id.favView_radioGroup); 
	        List shoppinglists	= ((ShoppingListDAO)shoppingListDAO).getShoppingListNames();
	        
	        // Creates one radio button per shopping list; the button whose id equals defaultListId
	        // starts checked.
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
				// The id is read after addView because RadioGroup gives a child without an id a
				// generated one when it is added. The map key therefore matches the id RadioGroup
				// reports to its change listener.
				this.shoppingMap.put(rb.getId(), item);			
	        }	
	        mRadioGroup.setOnCheckedChangeListener(new FavoriteRadioChangeListener(this));	        
	       
			
	    	// Built last, after defaultListId is known, since it loads the favorites for that
	    	// list.
	    	setupExpandableListAdapter();
	    	

			/*** Toaster ***/
			Toast toast = Toast.makeText(context, R.string.fav_tap_instruct, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 40);
			toast.show();					
	    }
	    

	    
	    
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.common, menu);
			return true;
		}
		
		/**
		 * Opens help with "helpFor" set to "favoritesView". Because it shares request code 1339, a
		 * RESULT_OK from help also reaches onActivityResult and rebuilds the list.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			if (id == R.id.commonHelp) {	
					Intent intent = new Intent(this, HelpActivity.class);
			   		Bundle bundle = new Bundle();	
			   		bundle.putString("helpFor", "favoritesView");
			   		intent.putExtras(bundle);
			   		startActivityForResult(intent, 1339);
			}
			return true;
		}	    
		
		   /**
		    * adView is only created when ads are shown, hence the null check.
		    */
		   @Override
		    public void onDestroy() {
		        if (adView != null) {
		            adView.destroy();
		        }
		        super.onDestroy();

		    }		
		
           /**
            * Panel.OnPanelListener callbacks; nothing happens when the panel opens or closes.
            */
           @Override
           public void onPanelClosed(Panel panel) {

           }

           @Override
           public void onPanelOpened(Panel panel) {

           }
           
           
           /**
            * Re-reads keep-screen-on on each resume and clears the flag when it is off, so a
            * setting changed elsewhere applies on return. onCreate only ever adds the flag.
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
           
           @Override
           public void onStart()
           {
               super.onStart();
               // The session started here is ended in onStop, so each Flurry session spans the
               // time the screen is visible.
               FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
           }


	       @Override
	       public void onStop()
	       {
	           super.onStop();
	           FlurryAgent.onEndSession(this);
	       }		    	
}
