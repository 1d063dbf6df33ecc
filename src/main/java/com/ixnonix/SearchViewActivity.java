/*
 * Drives a grocery-item search screen with an auto-complete box, voice input, generic and brand
 * filter toggles and a sliding panel for choosing the active shopping list. onCreate applies the
 * window preferences, opens the DAOs and builds the panel, then wires the listeners. Every search
 * reads three shared fields: searchType, defaultListId and clicked. setupBottomPanel sets
 * defaultListId from the database, so it has to run before any search. onResume rebuilds the panel
 * and refetches the DAOs, so list changes made on other screens show up when the user returns.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.miscwidgets.interpolator.EasingType;
import org.miscwidgets.interpolator.ElasticInterpolator;
import org.miscwidgets.widget.Panel;
import org.miscwidgets.widget.Panel.OnPanelListener;

public class SearchViewActivity extends Activity implements OnPanelListener
{
	Context context;
	ItemDao itemDAO = null;
	String priceSymbol = "$";
	AutoCompleteTextView textView = null;
	CommonDao commonDAO = null;
	boolean genericChecked = false;
	boolean brandChecked = false;
	String searchType = "All";
	long defaultListId;
	String defaultListName = "";
	ShoppingListDAO shoppingListDAO = null;
	RadioButton rb = null;
	/**
	 * Maps each radio button's view id to the GroceryItem it shows, and is recreated on every
	 * panel rebuild.
	 */
	Map shoppingMap = new HashMap();
	TextView shoppingListTextView = null;
	private AdView adView;
	SharedPreferences prefs = null;
	Handler refreshAutoCompleteHandler = new Handler();
	
    String itemName = "";
    String oldItemName = "";
    int itemPosition = 0;
    boolean clicked = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 1400 returns voice-recognition results, and only the first match goes into the
		// search box.
		if (requestCode == 1400)
		{
			if (resultCode == RESULT_OK)
			{
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (textView != null)
					if (matches != null && matches.size() > 0)
						textView.setText(matches.get(0));
			}
		}
		else if (requestCode == 1339)
		{
			if (resultCode == RESULT_OK)
			{
				String helpToast = data.getStringExtra("toastMessage");
				if (helpToast != null)
				{
					Toast helpMessageToast = Toast.makeText(context, helpToast, Toast.LENGTH_LONG);
					helpMessageToast.setGravity(Gravity.BOTTOM, 0, 70);
			
					helpMessageToast.show();
				}
			}
		}
	}
	
	final void setSearchType()
	{
		// If neither box is checked, searchType keeps its last value. For example, with searchType
		// "Brand" and both flags false, it stays "Brand".
		if (genericChecked && brandChecked)
			searchType = "All";
		else if (genericChecked)
			searchType = "Generic";
		else if (brandChecked)
			searchType = "Brand";
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		context = this;
		
		SharedPreferences prefs = context.getSharedPreferences("gkapp",
				Context.MODE_PRIVATE);
		String fullScreenMode = prefs.getString("fullScreenMode", "Y");

		if (fullScreenMode.equalsIgnoreCase("Y"))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (prefs.getString("screenOrientation", "Portrait")
				.equalsIgnoreCase("Portrait"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		setContentView(R.layout.searchview);
		
		DatabaseManager.initialize(context);
		itemDAO = DatabaseManager.getListDao(context);
		commonDAO = DatabaseManager.getCommonDao(context);
		shoppingListDAO = DatabaseManager.getProductDao(context);
		
		setupBottomPanel();
		
		
		// Builds an initial cursor for the adapter. searchType is still "All" here, and
		// defaultListId was just set by setupBottomPanel.
		Cursor itemCursor = itemDAO.searchItems("tom", "All", defaultListId, clicked);

		priceSymbol = prefs.getString("priceSymbol", "");
		String priceSetting = prefs.getString("locale", "USA");
		// With the USA locale the saved default filter is used. Any other locale hides the
		// generic/brand toggles and always searches "Generic".
		if (priceSetting == null || priceSetting.equalsIgnoreCase("USA"))
			searchType = commonDAO.getSearchDefaultSetting();
		else
		{
			LinearLayout typeLayout = (LinearLayout) findViewById(R.id.typeLayout);
			typeLayout.setVisibility(View.GONE);
			searchType = "Generic";
		}
		

		SearchResultsAdapter listAdapter = new SearchResultsAdapter(this, this,
				itemCursor, 0);

		boolean legal = prefs.getBoolean("legal", true);
		// The banner ad is created and loaded only when the "legal" preference is false, and goes
		// in at index 1 of the addHome layout.
		if (legal == false)
		{
			String appUid = "YOUR_ADMOB_PUBLISHER_ID";
			adView = new AdView(this, AdSize.BANNER, appUid);

			LinearLayout adLayout = (LinearLayout) this
					.findViewById(R.id.addHome);
			adLayout.addView(adView, 1);
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		}

		textView = (AutoCompleteTextView) findViewById(R.id.searchItemName);
		// The dropdown is not offered until at least 3 characters are typed.
		textView.setThreshold(3);
		
	    if (android.os.Build.VERSION.SDK_INT >= 11) {
	    	// The width is 715 dp converted to pixels, for example 1430 px at density 2.0.
	    	// setDropDownWidth is only called from API level 11 up.
	    	int mDropDownWidth = 715;
	        mDropDownWidth = (int) (mDropDownWidth * getResources().getDisplayMetrics().density);
	        textView.setDropDownWidth(mDropDownWidth);
	    }
		
		textView.addTextChangedListener(new SearchTextWatcher2(this));

		textView.setAdapter(listAdapter);

		textView.setOnItemClickListener(new SearchItemClickListener(this));

		InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);

		ImageButton speakButton = (ImageButton) findViewById(R.id.voiceButton);
		speakButton
				.setOnClickListener(new VoiceSearchClickListener(this, speakButton));

		ImageView genericCheckbox = (ImageView) findViewById(R.id.genericCheck);
		ImageView brandCheckbox = (ImageView) findViewById(R.id.brandCheck);

		// Makes the two toggle icons and the genericChecked/brandChecked flags match the starting
		// searchType. Any value other than "All" or "Generic" is treated as "Brand".
		if (searchType.equalsIgnoreCase("All"))
		{
			genericCheckbox.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartchecked"));
			brandCheckbox.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartchecked"));
			brandChecked = true;
			genericChecked = true;
		}
		else if (searchType.equalsIgnoreCase("Generic"))
		{
			genericCheckbox.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartchecked"));
			brandCheckbox.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartunchecked"));
			brandChecked = false;
			genericChecked = true;
		}
		else
		{
			genericCheckbox.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartunchecked"));
			brandCheckbox.setImageResource(Utility.getStaticIntField(R.drawable.class, "cartchecked"));
			brandChecked = true;
			genericChecked = false;
		}

		genericCheckbox
				.setOnClickListener(new GenericCartToggleListener(this, genericCheckbox));

		brandCheckbox
				.setOnClickListener(new BrandCartToggleListener(this, brandCheckbox));

		ImageButton clearButton = (ImageButton) findViewById(R.id.clearButton);
		clearButton.setOnClickListener(new ClearSearchTextListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.search, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.searchHelp:
	           int searchHelpRequest = 1339;
				
				Intent iHelp = new Intent(this, HelpActivity.class);
				Bundle helpBundle = new Bundle();
				helpBundle.putString("helpFor", "searchView");
				iHelp.putExtras(helpBundle);
				
				startActivityForResult(iHelp, searchHelpRequest);
				
	            return true;
	    }
	    // Every menu item is reported as handled, including ids other than searchHelp.
	    return true;
	}
	
	public void onPanelClosed(Panel panel) {
		
	}

	@Override
	public void onPanelOpened(Panel panel) {
		
		
	}
	
	@Override
	public void onDestroy() {
		// adView exists only when the ad branch in onCreate ran.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		itemDAO = DatabaseManager.getListDao(context);
		commonDAO = DatabaseManager.getCommonDao(context);
		shoppingListDAO = DatabaseManager.getProductDao(context);
		
		setupBottomPanel();
	}
	
	
	
	/**
	 * Reads the default list, shows its name, and rebuilds one radio button per shopping list,
	 * with the default list's button checked. It runs in both onCreate and onResume, so the first
	 * start builds the panel twice.
	 */
	public void setupBottomPanel() {
		shoppingMap = new HashMap();
		
		Map defaultListMap = commonDAO.getDefaultList();
		defaultListId = (Long) defaultListMap.get("listId");
		defaultListName = (String) defaultListMap.get("listName");
		shoppingListTextView = (TextView) findViewById(R.id.shoppingListNamePanel);
		shoppingListTextView.setText(defaultListName);
		
		
		Panel panel = (Panel) findViewById(R.id.panel);
		panel.setOnPanelListener(this);
		panel.setInterpolator(new ElasticInterpolator(EasingType.Type.OUT, 1, 0.3f));
	
		RadioGroup shoppingListRadioGroup = (RadioGroup) findViewById(R.id.shoppingListNamesGroup);
		
		// Clear existing radio buttons so that we can rebuild the list with changes if a user updates
		shoppingListRadioGroup.setOnCheckedChangeListener(null);
		shoppingListRadioGroup.removeAllViews();
		
		// Rebuild radio buttons from ShoppingList table and add to radio group
		List shoppingListNames = shoppingListDAO.getShoppingListNames();
		Iterator it = shoppingListNames.iterator();
		while (it.hasNext()) {
			GroceryItem listMap = (GroceryItem) it.next();
			rb = new RadioButton(this);
			rb.setText(listMap.getName());
			rb.setTextColor(Color.WHITE);
			rb.setTextSize(16);
			
			if (listMap.getItemId() == defaultListId) {
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}
			
			shoppingListRadioGroup.addView(rb);
			// The map is filled after addView because RadioGroup gives an id to a child that has
			// none when it is added. Reading getId() earlier would not give the id that the group
			// reports on selection.
			shoppingMap.put(rb.getId(), listMap);
		}
		
		shoppingListRadioGroup.setOnCheckedChangeListener(new ShoppingListSelectListener2(this, panel));
	}
	
	
	/**
	 * Searches with the box's current text and the shared filter fields. A non-empty result
	 * replaces the adapter and closes the previous cursor, unless it is the same cursor. An empty
	 * result is closed, and the old adapter and its suggestions stay.
	 */
	Runnable refreshAutoCompleteTask = new Runnable() {
        public void run()
        {
            Cursor dropDownCursor = itemDAO.searchItems((String) textView.getText().toString(), searchType, defaultListId, clicked);
            if (dropDownCursor.getCount() > 0) {
            	SearchResultsAdapter listAdapter = new SearchResultsAdapter(SearchViewActivity.this, SearchViewActivity.this, dropDownCursor, 0);
            	Object oldAdapter = textView.getAdapter();
            	textView.setAdapter(listAdapter);
            	if (oldAdapter instanceof CursorAdapter) {
            		Cursor oldCursor = ((CursorAdapter) oldAdapter).getCursor();
            		if (oldCursor != null && oldCursor != dropDownCursor)
            			oldCursor.close();
            	}
            } else {
            	dropDownCursor.close();
            }
        }               
    };
	
	Handler handlerEvent = new Handler() {
		@Override
        public void handleMessage(Message msg) {
        }
	};
	
}
