/*
 * Shows a retailer's screens as tabs backed by other activities, after applying the full-screen
 * and orientation settings from the gkapp preferences. Unless fromView is RewardViewActivity,
 * products and manage-retailer tabs are added before the reward-cards tab, giving three tabs; from
 * that view only the reward-cards tab is built. Every tab intent is filled from one extras bundle
 * that is changed between tabs, so each tab gets the entries present when its intent was filled.
 * The RetailerTabChangeListener is attached last, then the tab named by tabId is selected.
 */
package com.ixnonix;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;

public class RetailerActivity extends TabActivity {
	
  Context context = null;
  
  public void onCreate(Bundle icicle) {
	  
    super.onCreate(icicle);

	 
    context = this;
    
    // Missing keys fall back to full screen on and portrait; any orientation value other than
    // Portrait takes the else branch.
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

	
  	 // Must come before setContentView; the platform throws if content is already set.
  	 requestWindowFeature(Window.FEATURE_NO_TITLE);    	 

  	 setContentView(R.layout.tabhost);    	 

  	 // Extras are used without a null check, so the caller must supply them; absent longs and ints
  	 // read as 0 and absent strings as null.
  	 Bundle extras = getIntent().getExtras();
     
     String action = extras.getString("action");
     long shoppingListId = extras.getLong("shoppingListId");
     String shoppingListName = extras.getString("shoppingListName");
     int tabId = extras.getInt("tabId");

     long merchantId = extras.getLong("merchantId");
     String hasIcon = extras.getString("hasIcon");
     String iconName = extras.getString("iconName");
     String custom = extras.getString("custom");
     String fromView = extras.getString("fromView");

     
     Resources res = getResources();
     TabHost tabHost = getTabHost();  // The activity TabHost
     TabHost.TabSpec spec;  // Reusable TabSpec for each tab
     
     tabHost.setup();
     tabHost.setBackgroundColor(android.graphics.Color.WHITE);

     TabWidget tw = tabHost.getTabWidget();
     
     tw.setBackgroundColor(android.graphics.Color.BLACK);

     Intent intent = null;
     
	     // A null fromView also takes this branch, so any caller other than RewardViewActivity
	     // gets all three tabs.
	     if (fromView == null || !fromView.equalsIgnoreCase("RewardViewActivity")){ 
	    	 
		     intent = new Intent().setClass(this, ShoppingListViewActivity.class);
			     
		     // Values read above are put back unchanged, so this tab receives the caller's own
		     // action, not edit.
		     extras.putLong("shoppingListId", (long) shoppingListId);
		     extras.putString("shoppingListName", (String) shoppingListName);
		     extras.putString("action", (String) action);
		     
		     intent.putExtras(extras);
		     
		     spec = tabHost.newTabSpec(getString(R.string.viewProducts)).setIndicator(getString(R.string.viewProducts), null)
		                   .setContent(intent);
		
		     tabHost.addTab(spec);   
		    		 
		     
		     // Forcing action to edit happens after the products intent copied the bundle, so only
		     // this tab and the reward-cards tab see it.
		     intent = new Intent().setClass(this, EditRetailerActivity.class);
		     extras.putString("hasIcon", (String) hasIcon);
		     extras.putString("iconName", (String) iconName);
		     extras.putString("custom", (String) custom);
		     extras.putString("action", (String) "edit");		     
		     extras.putLong("merchantId", (long) merchantId);
		     
		     intent.putExtras(extras);
		     
		     spec = tabHost.newTabSpec(getString(R.string.manageRetailer)).setIndicator(getString(R.string.manageRetailer), null)
	                          .setContent(intent);			    
		     tabHost.addTab(spec);     
	    
	     }
	     
	     // In the three-tab case this intent carries the edit action and the retailer keys;
	     // otherwise it carries the caller's extras untouched.
	     intent = new Intent().setClass(this, EditRewardCardActivity.class);
	     intent.putExtras(extras);

	     spec = tabHost.newTabSpec(getString(R.string.productRewardCards)).setIndicator(getString(R.string.productRewardCards), null)
	                   .setContent(intent);
	     tabHost.addTab(spec);
	  	 	     	 
	     tabHost.setCurrentTab(0);
	  	 	     	 
	     // 34 dip is converted to pixels by display density, e.g. 68 px at density 2.0.
	     float radius = 34;	     
	     View layoutTab0 = tabHost.getTabWidget().getChildAt(0);
	     layoutTab0.getLayoutParams().height = (int) TypedValue.applyDimension(
	             TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());


	     // With a single tab only header 0 exists, so it is painted black instead of sizing
	     // headers 1 and 2.
	     if (fromView != null && fromView.equalsIgnoreCase("RewardViewActivity")){ 
		     layoutTab0.setBackgroundColor(android.graphics.Color.BLACK);
	     }else{

		     View layoutTab1 = tabHost.getTabWidget().getChildAt(1);
		     layoutTab1.getLayoutParams().height = (int) TypedValue.applyDimension(
		             TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());
		
		     View layoutTab2 = tabHost.getTabWidget().getChildAt(2);
		     layoutTab2.getLayoutParams().height = (int) TypedValue.applyDimension(
		             TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());	     
	     
	     }

	     // Attached after tab 0 is selected, so only the switch to tabId can be reported; a tabId
	     // of 0 changes nothing.
	     tabHost.setOnTabChangedListener(new RetailerTabChangeListener(this, tabHost));	     
	     
	     tabHost.setCurrentTab(tabId);
	 	 	 	 
  }

  

}
