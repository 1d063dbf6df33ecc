/*
 * Lets the user look up a retailer by name in an auto-complete field fed with merchant rows from
 * the common DAO, with voice input and a clear button handled by separate listeners. Activity
 * results are split by request code: 1400 puts the first recognized phrase into the field, and
 * 1339, the code used here to open help, shows any toastMessage that comes back. Both DAO
 * references are fetched in onCreate and again in onResume.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RetailerSearch extends Activity {
	
    Context context;
    
    CommonDao commonDAO = null;
    
    AutoCompleteTextView textView = null;
    
	/**
	 * Not read by the menu code below, which identifies its help item by order.
	 */
	public static final int Help = 1;
	
 	ShoppingListDAO shoppingListDAO = null;
 	
 	Map shoppingMap = new HashMap();
 	
    TextView shoppingListTextView = null;
    
    String fromView = null;
	 
    /**
     * Speech results are used only for RESULT_OK with at least one phrase; the first entry is the
     * recognizer's top match.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	
    	if (requestCode == 1400){
	    	if (resultCode == RESULT_OK) {

	             ArrayList<String> thingsYouSaid = (ArrayList<String>) data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	             
	             if (textView != null && thingsYouSaid != null && thingsYouSaid.size() > 0){
	            	 textView.setText(thingsYouSaid.get(0));
	             }

	         }    		
    	}else if (requestCode == 1339){
    		
        	// A toast appears only for RESULT_OK with a non-null toastMessage, placed 70 px above
        	// the bottom edge.
        	if (resultCode == RESULT_OK){

                String toastMessage = data.getStringExtra("toastMessage");
                
                if (toastMessage != null){
              	  Toast toast = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT);
              	  toast.setGravity(Gravity.BOTTOM, 0, 70);
              	  toast.show();	 
                }
        	}    		    		
    		
    	}
   }
   
  /**
   * Preferences and the window feature are applied before setContentView, which the feature
   * request requires.
   */
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    
	 context = this;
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
	 
	 requestWindowFeature(Window.FEATURE_NO_TITLE);  
	 
    setContentView(R.layout.retailer_search);

	DatabaseManager.initialize(context);	
	
	commonDAO = DatabaseManager.getCommonDao(context);	
	
	shoppingListDAO = DatabaseManager.getProductDao(context);
	
	Bundle extras = getIntent().getExtras();
	if (extras != null){
		fromView = extras.getString("fromView");
	}
	// A fixed query of wal supplies the adapter's starting cursor.
	Cursor cursor = commonDAO.searchMerchants("wal");	

    RetailerCursorAdapter adapter = new RetailerCursorAdapter(this, this, cursor, 0);
    
    textView = (AutoCompleteTextView) findViewById(R.id.autocomplete_merchantName);
    
    // Suggestions start only once three characters are typed.
    textView.setThreshold(3);
    
    // Only on API level 11 is the drop-down widened to 715 dip, e.g. 715 × 1.5 = 1072.5, truncated
    // to 1072 px.
    if(Build.VERSION.SDK_INT == 11){
    	float scale = getResources().getDisplayMetrics().density;
    	int width = (int) (715 * scale);
    	textView.setDropDownWidth(width);
    }
    
    textView.setAdapter(adapter);  
    
    cursor.close();
    
	// handle item selection
    textView.setOnItemClickListener(new RetailerItemClickListener(this));
	
	InputMethodManager imm = (InputMethodManager)getSystemService(
		      Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may leave it
		// hidden.
		imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
	
	ImageButton imgBtn = (ImageButton) findViewById(R.id.mic);
	imgBtn.setOnClickListener(new VoiceSearchClickListener(this, imgBtn));
	
	Button clearbtn = (Button) findViewById(R.id.clear_search_btn);
	clearbtn.setOnClickListener(new ClearSearchClickListener2(this));	

  }
    

  @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {

	  populateMenu(menu);
	  
	  return super.onCreateOptionsMenu(menu);
}

  /**
   * Adds one help item with id NONE and order 1; onOptionsItemSelected matches on that order
   * because the id cannot tell items apart.
   */
  public void populateMenu(Menu menu) {
	// Item ID is not needed so NONE is supplied.
		menu.setQwertyMode(true);

		MenuItem mnu2 = menu.add(Menu.FIRST, Menu.NONE, 1, R.string.help);
		mnu2.setAlphabeticShortcut('h');
		mnu2.setIcon(Utility.getStaticIntField(R.drawable.class, "Help"));
  }

    /**
     * Any item with order 1 opens help under request code 1339, whose result onActivityResult
     * turns into a toast; every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
  	  
   	   Intent intent;
   	  
	   if (item.getOrder() == 1){
	  		  
		  intent = new Intent(this, HelpActivity.class);
		  
		  Bundle bundle = new Bundle(); 

		  bundle.putString("helpFor", "searchView");
		  
		  intent.putExtras(bundle);		  
		  
		  this.startActivityForResult(intent,1339);
		
	   }

	   return true;
    }  
  
	  /**
	   * Replaces the DAO references set in onCreate each time the screen comes back to the
	   * foreground.
	   */
	  public void onResume(){
		  super.onResume();		
		  
			commonDAO = DatabaseManager.getCommonDao(context);	
					
			shoppingListDAO = DatabaseManager.getProductDao(context);		  
	  } 	

}
