/*
 * Shows recipe screens as tabs whose content is other activities, after applying the full-screen
 * and orientation settings stored in the gkapp preferences. The launching intent's extras decide
 * the layout: an action of create, in any case, yields one add-recipe tab, while anything else
 * yields shopping-list, view-recipe and add-recipe tabs that all receive the same extras. In the
 * three-tab case each tab header is sized to 34 dip, a RecipeTabChangeListener is attached, and
 * the tab named by tabId is selected.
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

public class RecipeActivity extends TabActivity {
  Context context = null;

  public void onCreate(Bundle icicle){
	  
  	 super.onCreate(icicle);
  	 
  	 context = this;
  	 
  	 // Missing keys fall back to full screen on and portrait.
  	 SharedPreferences prefs = context.getSharedPreferences("gkapp", Context.MODE_PRIVATE);
  	    
  	 String flagSetting = prefs.getString("fullScreenMode", "Y");
  	 
  	 if (flagSetting.equalsIgnoreCase("Y")){
  		 getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);		 
  	 }		

  	 flagSetting = prefs.getString("screenOrientation", "Portrait");
  	 
  	 if (flagSetting.equalsIgnoreCase("Portrait")){
  		 // Any stored value other than Portrait, with case ignored, takes the else branch.
  		 setRequestedOrientation(1);  
  	 }else{
  		 setRequestedOrientation(4);  
  	 }		
 
   	 // The platform requires requestWindowFeature before setContentView and throws if it comes
   	 // after content is set.
   	 requestWindowFeature(Window.FEATURE_NO_TITLE);    	 

  	 setContentView(R.layout.tabhost);    	 

  	 // Extras are used without a null check, so the launching intent must carry them; absent longs
  	 // and ints read as 0.
  	 Bundle extras = getIntent().getExtras();
     
     long recipeId = extras.getLong("recipeId");
     
     String action = extras.getString("action");
     
     long shoppingListId = extras.getLong("shoppingListId");
     String shoppingListName = extras.getString("shoppingListName");
     String shoppingListType = extras.getString("shoppingListType");
     int tabId = extras.getInt("tabId");

     Resources res = getResources();
     TabHost tabHost = getTabHost();  // The activity TabHost
     TabHost.TabSpec spec;  // Reusable TabSpec for each tab
     
     tabHost.setup();
     tabHost.setBackgroundColor(android.graphics.Color.WHITE);

     TabWidget tw = tabHost.getTabWidget();
     
     tw.setBackgroundColor(android.graphics.Color.BLACK);
     
     Intent intent = null;
     
     // A null action, or any value other than create, builds the three-tab layout.
     if (action != null && action.equalsIgnoreCase("create")){

         intent = new Intent().setClass(this, EditRecipeActivity.class);
         intent.putExtras(extras);
         
         spec = tabHost.newTabSpec(getString(R.string.addRecipe)).setIndicator(getString(R.string.addRecipe), null)
                      .setContent(intent);			         

         tabHost.addTab(spec);
    	 	     	 
         tabHost.setCurrentTab(1);  

         
     }else{
         intent = new Intent().setClass(this, ShoppingListViewActivity.class);
         
 	     // These puts write back the values just read, so the bundle shared by all tabs keeps the
 	     // same three keys.
 	     extras.putLong("shoppingListId", (long) shoppingListId);
 	     extras.putString("shoppingListName", (String) shoppingListName);
 	     extras.putString("shoppingListType", (String) shoppingListType);

 	     
         // putExtras copies the bundle's current entries into the intent, so later changes to
         // extras do not reach this tab.
         intent.putExtras(extras);
         
         spec = tabHost.newTabSpec(getString(R.string.shoppingList)).setIndicator(getString(R.string.shoppingList), null)
                       .setContent(intent);

         tabHost.addTab(spec);
         
         // Do the same for the other tabs
         intent = new Intent().setClass(this, ViewRecipeActivity.class);
         intent.putExtras(extras);

         spec = tabHost.newTabSpec(getString(R.string.viewRecipe)).setIndicator(getString(R.string.viewRecipe), null)
                       .setContent(intent);
         tabHost.addTab(spec);         

         intent = new Intent().setClass(this, EditRecipeActivity.class);
         intent.putExtras(extras);
         
         spec = tabHost.newTabSpec(getString(R.string.addRecipe)).setIndicator(getString(R.string.addRecipe), null)
                      .setContent(intent);			         

         tabHost.addTab(spec);
    	 	     	 
	     // Tab 0 is selected before the listener exists, so this first selection is not reported
	     // to it.
	     tabHost.setCurrentTab(0);

	     float radius = 34;

	     // Header views exist only after addTab; 34 dip becomes pixels by display density, e.g. 34
	     // × 1.5 = 51 px, with the int cast truncating any fraction.
	     View layoutTab0 = tabHost.getTabWidget().getChildAt(0);
	     layoutTab0.getLayoutParams().height = (int) TypedValue.applyDimension(
	             TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());		     
	     
	     View layoutTab1 = tabHost.getTabWidget().getChildAt(1);
	     layoutTab1.getLayoutParams().height = (int) TypedValue.applyDimension(
	             TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());

	     View layoutTab2 = tabHost.getTabWidget().getChildAt(2);
	     layoutTab2.getLayoutParams().height = (int) TypedValue.applyDimension(
	             TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());	     
	     
	     tabHost.setOnTabChangedListener(new RecipeTabChangeListener(this, tabHost));	     
	     
	     // A tabId of 0, the default when absent, matches the tab already selected, so no change
	     // reaches the listener.
	     tabHost.setCurrentTab(tabId);

     }
     	 	 	 	 
  }
  

}
