/*
 * Shows the form for creating a new shopping list and runs the network work it needs on a worker
 * thread. onCreate applies the saved display preferences and fills a list-type spinner and a
 * merchant spinner. It then hands the views and the merchant lookup lists to click and selection
 * listeners. run() performs one of two downloads chosen by threadId and reports the outcome by
 * sending messages to handler fields. threadId, and for the icon download also merchantVO, must be
 * set before run() starts, because run() reads them without checks.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.model.DisplayOption;
import com.ixnonix.model.SimpleRecord;
import com.ixnonix.database.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateShoppingListActivity extends Activity implements Runnable  {

	private String categoryName;
	private long categoryId;
	
	//Activity DAOs
	private ItemDao itemDAO = null;
    ShoppingListDAO shoppingListDAO = null;
    
	private DisplayOption categoryVO = null;
	Context context = null;
	int threadId = 1;
	ProgressDialog pd = null;
	AlertDialog ad = null;
	SimpleRecord merchantVO;
	
	LinearLayout genericLayout;
	LinearLayout recipeLayout;
	LinearLayout retailerLayout;
	
	EditText recipeListName;
	EditText genericListName;
	EditText manualRetailerEntry;
	
	Spinner listTypesSpinner;
	Spinner merchantSpinner;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		// Preferences come from the private "gkapp" file. With no stored values the screen goes
		// fullscreen and is locked to portrait. Any orientation value other than "Portrait" (case
		// ignored) lets the sensor decide.
		SharedPreferences settings = context.getSharedPreferences("gkapp", 0);
		String fullscreen = settings.getString("fullScreenMode", "Y"); 
		String screenOrientation = settings.getString("screenOrientation", "Portrait"); 
		if(fullscreen.equalsIgnoreCase("Y")){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		
		if(screenOrientation.equalsIgnoreCase("Portrait")){
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else{
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		
		// Window features must be requested before setContentView or Android throws, so this call
		// has to stay above the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FlurryAgent.onPageView(); 
		setContentView(R.layout.create_shopping_list);
					
		itemDAO = DatabaseManager.getListDao(context);
		shoppingListDAO = DatabaseManager.getProductDao(context);
		
		genericLayout = (LinearLayout)findViewById(R.id.genericLayout);
		recipeLayout = (LinearLayout)findViewById(R.id.recipeLayout);
		retailerLayout = (LinearLayout)findViewById(R.id.retailerLayout);
		
		listTypesSpinner = (Spinner)findViewById(R.id.list_type);
		merchantSpinner = (Spinner)findViewById(R.id.merchantList);
		
		genericListName = (EditText)findViewById(R.id.genericListName);
		recipeListName = (EditText)findViewById(R.id.recipeListName);
		manualRetailerEntry = (EditText)findViewById(R.id.manualRetailerName);
		
		// All three sub-forms start hidden, and nothing in this method makes any of them visible
		// again.
		genericLayout.setVisibility(View.GONE);
		recipeLayout.setVisibility(View.GONE);
		retailerLayout.setVisibility(View.GONE);
		
		// The adapter holds the label text. The selection listener gets this same list, so its
		// order (retailer, generic, recipe) is the position order.
		List<String> contents = new ArrayList<String>();
		contents.add(getString(R.string.retailer_label));
		contents.add(getString(R.string.generic_label));
		contents.add(getString(R.string.recipe_label));
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, contents);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		listTypesSpinner.setAdapter(adapter);
		listTypesSpinner.setSelection(0);
		
		
		listTypesSpinner.setOnItemSelectedListener(new ListTypeSelectedListener(this, contents));
		
		
		// The lookup holds parallel lists under string keys. Only merchantNameList feeds the
		// spinner. Spinner position i therefore matches index i of the other three lists given to
		// the save listener only if the DAO returns all four in the same order.
		Map<String, List> merchantMap = shoppingListDAO.getMerchantLookup();
		final List<String> merchantNameList = (List<String>)merchantMap.get("merchantNameList");
		final List<Character> iconAvailableList = (List<Character>)merchantMap.get("iconAvailableList");
		final List<Long> merchantIdList = (List<Long>)merchantMap.get("merchantIdList");
		final List<String> iconNameList = (List<String>)merchantMap.get("iconNameList");
		
		
		LayoutInflater inflater = LayoutInflater.from(context);
		ArrayAdapter<String> drdAdapter = new ArrayAdapter<String>(context, R.layout.spinner_text_view, merchantNameList);
		drdAdapter.setDropDownViewResource(R.layout.merchant_spinner);
		merchantSpinner.setAdapter(drdAdapter);
		merchantSpinner.setSelection(0);
		merchantSpinner.setOnItemSelectedListener(new MerchantSelectedListener(this));
		
		
		Bundle extras = getIntent().getExtras();
		
		
		// Extras are optional here. When a "message" string is present, it is shown once as a
		// short toast framed by star characters and raised 70 pixels from the bottom.
		if(extras!=null){
			
			String message = extras.getString("message");
			if(message!=null){
				Toast toast = Toast.makeText(context, "\u2605 " + message + " \u2605", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 70);
				toast.show();
			}
		}
		
		
		Button saveMerchantButton = (Button)findViewById(R.id.saveShoppingListButton);
		saveMerchantButton.setOnClickListener(new FetchMerchantsClickListener(this));
		
		
		Button saveListButton = (Button)findViewById(R.id.saveRetailerButton);
		saveListButton.setOnClickListener(new SaveShoppingListClickListener(this, iconAvailableList, iconNameList, merchantIdList));
		
		Button cancelListButton = (Button)findViewById(R.id.cancelButton);
		cancelListButton.setOnClickListener(new CreateShoppingListCancelListener(this));
		
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);	
		if(pd != null){
			pd.cancel();
			pd.dismiss();
		}
		if(ad != null){
			ad.cancel();
			ad.dismiss();
		}

	}
	
	
	@Override
	public Object onRetainNonConfigurationInstance(){
	    // Runs before a configuration change. Open dialogs are closed so they are not left
	    // attached to the window being torn down. Null is returned because nothing is carried over
	    // to the next instance.
	    if(pd != null){
	    	pd.dismiss();
	    }
	    if(ad != null){
			ad.cancel();
			ad.dismiss();
		}
	    return null;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	/**
	 * Results from run() reach the activity only through these handlers, each built with this
	 * activity when the activity object is constructed.
	 */
	private Handler manualHandler = new ShoppingListMerchantHandler(this);
	private Handler successHandler = new ShoppingListErrorHandler(this);
	private Handler noInternetHandler = new ShoppingListFailureHandler(this);
	private Handler exceptionHandler = new CreateListErrorHandler(this);
	
	@Override
    public void run() {
    	// a potentially time consuming task
	    int errorCode = 0;
	    Bundle msgBundle = new Bundle();
    	
		// threadId 1 fetches the selected merchant's icon, using merchantVO's description both in
		// the URL and as the local file name. A positive result goes to manualHandler and -3 goes
		// to noInternetHandler; zero or any other negative code sends no message at all. Any
		// threadId other than 1 or 2 makes run() do nothing. Each branch calls Looper.prepare,
		// which throws if the thread already has a looper, so every run must happen on a fresh
		// thread.
		if(threadId == 1){
	    	//Fetching the icon of the selected merchant
			Looper.prepare();
	    	errorCode = Utility.downloadImage(context, "http://merchant-icons.example/images/" + merchantVO.getDescription(), merchantVO.getDescription());
	    	if(errorCode > 0){
	    		manualHandler.sendEmptyMessage(0);
	    	}
	    	else if(errorCode == -3){
	    		noInternetHandler.sendEmptyMessage(0);
	    	}
	    	

	    	Looper.myLooper().quit();
	    	Looper.loop();
	    }
		else if(threadId == 2){
	    	//Fetching the merchant data
			Looper.prepare();
			
			// Here success is exactly 1, not any positive value. Any other result, for example -3,
			// is put into the bundle under "errorCode" and sent to exceptionHandler. A result of 1
			// sends an empty message to successHandler instead.
			errorCode = Utility.downloadMerchantData(context);
					
			if(errorCode != 1){
				
				Message msg = new Message();
		    	msgBundle.putInt("errorCode", errorCode);
		    	msg.setData(msgBundle);
				exceptionHandler.sendMessage(msg);
			}
			else{
				successHandler.sendEmptyMessage(0);
			}
	    	Looper.myLooper().quit();
	    	Looper.loop();
	    }
		
	}
	
}
