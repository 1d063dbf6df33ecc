/*
 * Lists the user's retailer reward rows from the product DAO, letting each row open its retailer
 * screen or be hidden. setupListAdapter fills shoppingLists and the parallel name array
 * listNmArray, and runs from onCreate, onResume and any RESULT_OK activity result, so the list is
 * rebuilt whenever the screen returns. A click opens RetailerActivity in its reward-cards-only
 * mode, a long press offers Hide, and the menu opens help. Lifecycle methods pair analytics
 * session start and stop, apply the keep-screen-on setting, add a banner ad when the legal
 * preference is false, and release the ad view and stored bitmaps.
 */
package com.ixnonix;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.model.GroceryItem;
import com.ixnonix.model.SimpleRecord;

import java.util.ArrayList;
import java.util.List;

public class RewardViewActivity extends ListActivity {

	ShoppingListDAO shoppingListDAO = null;
	
	Context context = null;
	
	SimpleRecord merchantVO = null;
	
	/**
	 * Rows are GroceryItem objects used as retailer records: itemId is the shopping list id,
	 * whenUpdated the merchant id, note hasIcon, barcodeValue iconName, imageName custom and
	 * unitType the list type.
	 */
	List shoppingLists = null;
	
	/**
	 * Parallel to shoppingLists: the name at index i belongs to row i, and clicks read names from
	 * here by position.
	 */
	String[] listNmArray;
	
	/**
	 * Stays 1 only when the intent has no extras; with extras a missing viewId reads as 0.
	 */
	int viewId = 1;
	
	/**
	 * Menu.FIRST is 1, so the Hide context item has id 1.
	 */
	public static final int Hide = Menu.FIRST + 0;

	private com.google.ads.AdView adView;
	
	private String retailerIconName = "";
	
	/**
	 * Entries are recycled in onStop and onDestroy; null entries are skipped.
	 */
	List bitmapList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		
		 setContentView(R.layout.rewards_main);
		 
		 // Missing keys fall back to full screen on and portrait.
		 SharedPreferences prefs = context.getSharedPreferences("gkapp", Context.MODE_PRIVATE);
		    
		 String flagSetting = prefs.getString("fullScreenMode", "Y");
		 
		 if (flagSetting.equalsIgnoreCase("Y")){
			 getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);		 
		 }		

		 flagSetting = prefs.getString("screenOrientation", "Portrait");
		 
		 if (flagSetting.equalsIgnoreCase("Portrait")){
			 setRequestedOrientation(1);  
		 }else{
			 setRequestedOrientation(4);  
		 }		
		 
		 
		 Bundle extras = getIntent().getExtras();
		 
	     if (extras != null) {

	         viewId = extras.getInt("viewId");
	    
	         extras.getString("toastMessage");    
	         
	     }
	     
		 com.flurry.android.FlurryAgent.onPageView();		 

		 shoppingListDAO = DatabaseManager.getProductDao(context);
		 
		 setupListAdapter();	
		 
			// The legal flag defaults to true, so the banner is added only after it has been
			// stored as false.
			if (!prefs.getBoolean("legal", true)){
				// Create the adView

				  adView = new com.google.ads.AdView(this, com.google.ads.AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

				// Lookup the LinearLayout that holds the ad
				LinearLayout layout = (LinearLayout)findViewById(R.id.rewards_main_layout);

				// Add the adView to it
				layout.addView(adView, 3);

				// Initiate a generic request to load it with an ad
				adView.loadAd(new com.google.ads.AdRequest());
			}	

     	  // Here the flag is only ever added; onResume also clears it when the setting is off.
     	  String flagKeepScreenOn = prefs.getString("keepScreenOn", "N");
     	  
     	  if (flagKeepScreenOn.equalsIgnoreCase("Y")){
     		 getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);     	  
     	  }
		 
		 
		 Button addReward = (Button) findViewById(R.id.add_reward_btn);
		 addReward.setOnClickListener(new RewardSearchClickListener(this));

	}
	
	/**
	 * An empty result removes the adapter and leaves listNmArray unchanged. Runs in onCreate and
	 * again in onResume, so the query happens twice on launch.
	 */
	private void setupListAdapter(){
		 // The DAO result must be non-null, since size() is called on it directly.
		 shoppingLists = shoppingListDAO.getRetailerShoppingLists();
		 
		 if (shoppingLists.size() > 0){
			 getShoppingListNameAsArray(shoppingLists);
	    		
			 ShoppingListAdapter2 shoppingListAdapter = new ShoppingListAdapter2(this, this);
			 
		     setListAdapter(shoppingListAdapter);
		     
		     registerForContextMenu(getListView());				     
		 } else {
			 // The last rows were hidden or removed elsewhere: the old adapter would show them.
			 setListAdapter(null);
		 }
	}
	

	/**
	 * Builds one name per row in list order, e.g. rows named A and B give {A, B}; an empty list
	 * gives a one-element array holding an empty string, though setupListAdapter calls this only
	 * when rows exist.
	 */
	public String[] getShoppingListNameAsArray(List shoppingLists){
        listNmArray = new String[shoppingLists.size()];
        
        for(int i=0;i < shoppingLists.size();i++) {

        	GroceryItem shoppingListVO = (GroceryItem) shoppingLists.get(i);

        	listNmArray[i] = shoppingListVO.getName();
	    }
        
        if (shoppingLists.size() == 0){
            listNmArray = new String[1];
            listNmArray[0] = "";       	
        }
	    
		return listNmArray;
	}
	
	/**
	 * Request codes are not checked, so RESULT_OK from help or from the retailer screen both
	 * rebuild the list, and data must then be non-null.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){

			setupListAdapter();

            String toastMessage = data.getStringExtra("toastMessage");
            
            if (toastMessage != null){
          	  // The toast sits 70 px above the bottom edge.
          	  Toast toast = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT);
          	  toast.setGravity(Gravity.BOTTOM, 0, 70);
          	  toast.show();	 
            }

		
    	}
    
    }	
	
    /**
     * info.id is used as an index into shoppingLists, so the adapter must give each row an id
     * equal to its position.
     */
    @Override 
    public void onCreateContextMenu(ContextMenu menu, View v, 
                                    ContextMenu.ContextMenuInfo menuInfo) {
        
        super.onCreateContextMenu(menu, v, menuInfo);
        
    	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        int clickedRow = (int) info.id;
    	GroceryItem shoppingListVO = (GroceryItem) shoppingLists.get(clickedRow);
    	
    	String selectedProductName = shoppingListVO.getNote();
    	
    	String barcodeValue = shoppingListVO.getBarcodeValue();	
    	
        // Hide is the only item offered.
        menu.add(0,Hide, 0, "Hide");
        
        
    }  
    
    /**
     * Hides the retailer by the merchant id held in whenUpdated, then builds the toast from the
     * retailer string, the row name and the retailerHidden string joined with no separator added.
     */
    @Override 
    public boolean onContextItemSelected (MenuItem item){

	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int clickedRow = (int) info.id;
    	GroceryItem shoppingListVO = (GroceryItem) shoppingLists.get(clickedRow);
    	
    	long merchantId = shoppingListVO.getWhenUpdated();

        if (item.getItemId() == Hide){
        	
            shoppingListDAO.hideMerchantRewardRow(merchantId);

	    	// This screen closes and MainActivity opens on tab 3, showing which retailer was
	    	// hidden.
	    	finish();
	    	 
	    	// MainActivity receives tabId 3 and the toast text as extras.
	    	Intent intent = new Intent(this, MainActivity.class);
	    	Bundle bundle = new Bundle();
	    	 
			 bundle.putInt("tabId", 3);
			 String toastMsg = getString(R.string.retailer) + shoppingListVO.getName() + getString(R.string.retailerHidden);
			 
			 bundle.putString("toastMessage", toastMsg);
			 intent.putExtras(bundle);
			 startActivityForResult(intent,1339 ); 	        	
        	
        }

        return true;
    }  
   
    /**
     * Passes the row's retailer fields with action fixed to edit and fromView set to
     * RewardViewActivity, which makes RetailerActivity build only its reward-cards tab.
     */
    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {

      if (view != null){

	      GroceryItem shoppingListVO = (GroceryItem) shoppingLists.get(position);
	
	      long shoppingListId = shoppingListVO.getItemId();
	      String shoppingListType = shoppingListVO.getUnitType();
	      
	      String shoppingListName = listNmArray[position];  
	      
	      Bundle bundle = new Bundle();
	      
	      Intent intent;
	      
	     intent = new Intent(this, RetailerActivity.class);
	      
	     bundle.putString("hasIcon", (String) shoppingListVO.getNote());
	     bundle.putString("iconName", (String) shoppingListVO.getBarcodeValue());
	     bundle.putString("custom", (String) shoppingListVO.getImageName());
	     bundle.putString("action", (String) "edit");			      
	     bundle.putLong("merchantId", (long) shoppingListVO.getWhenUpdated());
	     
	     bundle.putInt("tabId", 2);
	     bundle.putLong("shoppingListId", (long) shoppingListId);
	     bundle.putString("shoppingListName", (String) shoppingListName);
	     bundle.putString("shoppingListType", (String) shoppingListType);
	     bundle.putString("fromView", "RewardViewActivity");
		      
	      intent.putExtras(bundle);
	      
	      // On RESULT_OK, onActivityResult rebuilds the list so changes made on the retailer
	      // screen show.
	      startActivityForResult(intent,2000);
	  
      }
    }    
	
	/**
	 * Items come from the outmenu resource; only the help item is acted on below.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		
		inflater.inflate(R.menu.outmenu, menu);
	
		return true;
	}	

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
  	  
	   if (item.getItemId() == R.id.help){
		  Intent intent = new Intent(this, HelpActivity.class);
		  Bundle bundle = new Bundle(); 
		  bundle.putString("helpFor", "rewardsMainView");
		  intent.putExtras(bundle);
		  this.startActivityForResult(intent,1339);
		 
	   }

	   return true;
    }
	
	/**
	 * Initializes the database and fetches the DAO again before reloading rows, so edits made on
	 * other screens appear on return.
	 */
	@Override
	public void onResume() {
		
		super.onResume();
		
		DatabaseManager.initialize(context);	
		
		shoppingListDAO = DatabaseManager.getProductDao(context);
		
		setupListAdapter();	
	 	 
    	SharedPreferences prefs = context.getSharedPreferences("gkapp", Context.MODE_PRIVATE);
     	String flagKeepScreenOn = prefs.getString("keepScreenOn", "N");
     	
     	// Unlike onCreate, this also clears the flag, so turning the setting off takes effect on
     	// return.
     	if (flagKeepScreenOn.equalsIgnoreCase("Y")){
     		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
     	} else {
     		getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
     	}		
	}	
	
    /**
     * Each analytics session opened here is closed in onStop.
     */
    @Override
    public void onStart() {
       super.onStart();
       com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
       super.onStop();
       com.flurry.android.FlurryAgent.onEndSession(this);
        
        recycleBitmaps();
        
        
    }  
    
    @Override
    public void onDestroy() {
       // The ad view exists only when the legal flag was false at creation; it is destroyed before
       // super.onDestroy.
       if (adView != null) {
           adView.destroy();
       }
       super.onDestroy();
       
        recycleBitmaps();
       
    }    
    
    /**
     * Casts each non-null entry to Bitmap, so bitmapList must hold only Bitmap objects.
     */
    private void recycleBitmaps(){
    	
        for (Object bitmap : bitmapList){
        	if (bitmap!=null)
        		((Bitmap) bitmap).recycle();
        }
        
    }
}
