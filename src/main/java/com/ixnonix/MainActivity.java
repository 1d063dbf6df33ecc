/*
 * Hosts the app's four-tab screen and runs startup work: window flags and orientation from the
 * "gkapp" preferences, first-run locale and currency setup, the terms or what's-new dialog, an
 * optional toast, and a sync timer. onCreate builds each tab through a setup*Spec method that
 * installs a Button as the indicator, then setupTabUI and updateTabView restyle those buttons so
 * only the current tab looks selected; MainTabChangeListener receives this activity and the
 * TabHost for later changes. Integrity, authorization and backend checks are posted as Runnables
 * on three Handlers 100 ms after creation. onResume re-reads the preferences so screen flags
 * follow changes made elsewhere.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.database.AppRater;

import java.util.Map;

public class MainActivity extends TabActivity  {
	 
	public static final int NOTIFY_ME_ID=1337;
	public static final String AppVersion = "6.41";
	SharedPreferences.Editor editor;

	TabHost.TabSpec shopSpec;
	TabHost.TabSpec pickSpec;
	TabHost.TabSpec searchSpec;
	TabHost.TabSpec rewardsSpec;
	int topPadding;

	/**
	 * Set to this at the start of onCreate; the dialogs and preference calls use it, so none of
	 * them may run before that.
	 */
	Context context = null;

	int tabId = 0;
	String toastMessage = null;
	private int viewId = 1;
	
	/**
	 * Null until onCreate fetches it; onDestroy stops it and clears the field.
	 */
	private SyncTimer syncTimer = null;
    private CommonDao commonDAO = null;
    public  String showWhatsNewScreen = "Y";
    
    Boolean intgtyGood = true;
    static boolean SyncPushTimerStarted = false;
    
    SharedPreferences prefs = null;
    
    /**
     * Both are compared with stored floats by exact inequality, so raising either value makes the
     * matching dialog appear again on the next launch.
     */
    public float newTermsAndConditionsVersion = 1.0f;
    public float whatsNewScreenVersion = 6.4f;
	
	/**
	 * Separate Handlers, one per check, so each removeCallbacks call only touches its own task.
	 */
	private Handler handlerTimer = new Handler();
	private Handler handlerTimer2 = new Handler();
	private Handler handlerTimer3 = new Handler();
	
	 /**
	  * Builds a Button as the tab indicator: icon above the text, topPadding pixels of top
	  * padding, and colours chosen by clicked in the same way as updateTabView. The pick spec is
	  * added second, so its button becomes tab widget child 1.
	  */
	 private void setupPickSpec(TabHost.TabSpec spec, boolean clicked)
	    {
	    	Button b1 = new Button(this);
	    	b1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ico_browse), null, null);
	    	b1.setText(getResources().getText(R.string.browse_tab_label));
	        b1.setPadding(0, topPadding, 0, 0);
	        b1.setTextSize(14);
	        b1.setGravity(17);
	        if(clicked)
	        {
	        	b1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_browse_selected));
	        	b1.setTextColor(0xffffffff);
	        	
		        
	        }
	        else
	        {
	        	b1.setBackgroundColor(0xff444444);
	        	b1.setTextColor(0xffcccccc);
	        }
	       
	        b1.setHeight(44);
	        spec.setIndicator(b1);

	    }
	 
	 /**
	  * Same indicator construction as setupPickSpec with the rewards icon and label; this spec is
	  * added last, at index 3.
	  */
	 private void setupRewardsSpec(TabHost.TabSpec spec, boolean clicked)
	    {
	    	Button b1 = new Button(this);
	    	b1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ico_rewards), null, null);
	    	b1.setText(getResources().getText(R.string.rewards_tab_label));
	        b1.setPadding(0, topPadding, 0, 0);
	        b1.setTextSize(14);
	        b1.setGravity(17);
	        if(clicked)
	        {
	        	b1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_browse_selected));
	        	b1.setTextColor(0xffffffff);
	        }
	        else
	        {
	        	b1.setBackgroundColor(0xff444444);
	        	b1.setTextColor(0xffcccccc); 
	        }
	       
	        b1.setHeight(44);
	        spec.setIndicator(b1);

	    }
	 
	 /**
	  * Same as the other indicator builders but also returns the button; onCreate ignores the
	  * returned view. The search spec is added third, at index 2.
	  */
	 private View setupSearchSpec(TabHost.TabSpec spec, boolean clicked)
	    {
	    	Button b1 = new Button(this);
	    	b1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ico_scan), null, null);
	    	b1.setText(getResources().getText(R.string.scan_tab_label));

	        b1.setPadding(0, topPadding, 0, 0);
	        b1.setTextSize(14);
	        b1.setGravity(17);
	        if(clicked)
	        {
	        	b1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_browse_selected));
	        	b1.setTextColor(0xffffffff);
	        }
	        else
	        {
	        	b1.setBackgroundColor(0xff444444);
	        	b1.setTextColor(0xffcccccc); 
	        }

	        
	        b1.setHeight(44);
	       
	        spec.setIndicator(b1);
	        return b1;

	    }
	
	/**
	 * Indicator for the first tab added, index 0, which onCreate builds already selected because
	 * tab 0 is the default when no tabId extra arrives.
	 */
	private void setupShopSpec(TabHost.TabSpec spec, boolean clicked)
	    {
	    	Button b1 = new Button(this);
	    	b1.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ico_lists), null, null);
	    	b1.setText(getResources().getText(R.string.lists_tab_label));
	       
	        b1.setPadding(0, topPadding, 0, 0);
	        b1.setTextSize(14);
	        b1.setGravity(17);
	        if(clicked)
	        {
	        	b1.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_browse_selected));
	        	b1.setTextColor(0xffffffff);
	        }
	        else
	        {
	        	b1.setBackgroundColor(0xff444444);
	        	b1.setTextColor(0xffcccccc); 
	        }
	        b1.setHeight(44);
	      
	        spec.setIndicator(b1);

	    }
	
	/**
	 * Restyles the four indicator buttons so only child tabId looks selected. The casts hold
	 * because every setup*Spec method installed a Button as its indicator. For tabs 0, 1 and 3 the
	 * soft keyboard is hidden first; tab 2 leaves it as it is. Any other tabId changes nothing.
	 */
	private void setupTabUI(TabHost tabHost, int tabId)
	{
		Button pickButton = (Button)tabHost.getTabWidget().getChildTabViewAt(0);
	    Button listButton = (Button)tabHost.getTabWidget().getChildTabViewAt(1);
	    Button scanButton = (Button)tabHost.getTabWidget().getChildTabViewAt(2);
	    Button trackitemsButton = (Button)tabHost.getTabWidget().getChildTabViewAt(3);
	    if(tabId == 2)
	    {
	    	updateTabView(pickButton, false);
		    updateTabView(listButton, false);
		    updateTabView(scanButton, true);
		    updateTabView(trackitemsButton, false);
	    	
	    }
	    else if(tabId == 1)
	    {
	    	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tabHost.
                    getWindowToken(), 0);
	    	updateTabView(pickButton, false);
		    updateTabView(listButton, true);
		    updateTabView(scanButton, false);
		    updateTabView(trackitemsButton, false);
	    	
	    }
	    else if(tabId == 0)
	    {
	    	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tabHost.
                    getWindowToken(), 0);
	    	updateTabView(pickButton, true);
		    updateTabView(listButton, false);
		    updateTabView(scanButton, false);
		    updateTabView(trackitemsButton, false);
	    	
	    }
	    else if(tabId == 3)
	    {
	    	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(tabHost.
                    getWindowToken(), 0);
	    	updateTabView(pickButton, false);
		    updateTabView(listButton, false);
		    updateTabView(scanButton, false);
		    updateTabView(trackitemsButton, true);
	    	
	    }
	}
	

	/**
	 * Non-cancelable dialog built from the change-log strings; each of its three buttons hands
	 * this activity to its own listener, which decides what happens next.
	 */
	final void showPrcyDialog() 
	{

		( new AlertDialog.Builder(context) )
			.setTitle(R.string.change_log_title)
			.setCancelable(false)
			.setMessage(R.string.change_log_message)
			.setPositiveButton(R.string.close_dialog_button, new ExitDialogListener(this))
			.setNeutralButton(R.string.developer_current_text, new OldVersionMailListener(this))
			.setNegativeButton(R.string.re_read_prcy_button, new PrivacyNegativeListener(this))
			.create().show();

	}
	
	final void showWhatsNewScreen()
	{
		// The 0f default differs from whatsNewScreenVersion (6.4f), so a first run always shows
		// the dialog; the stored value must equal that float exactly for the dialog to stay
		// hidden.
		float whatsNewVersionViewed = prefs.getFloat("whatsNewScreenViewedVersion", 0f);
		if(whatsNewVersionViewed != whatsNewScreenVersion)
		{
			LayoutInflater factory = LayoutInflater.from(context);
			final View textEntryView = factory.inflate(R.layout.whatsnew_dialog, null);
			TextView whatsNewTextView = (TextView) textEntryView.findViewById(R.id.whats_new_text_view);
			
			new AlertDialog.Builder(context)
			.setIcon(R.drawable.launch_image)
			.setTitle(R.string.whats_new_dialog_title)
			.setView(textEntryView)
			.setCancelable(false)
			.setPositiveButton(R.string.whats_new_dialog_button1, new WhatsNewDismissListener(this))
			.setNeutralButton(R.string.whats_new_dialog_button2, new WhatsNewMarketListener(this))
			.create().show();
		}
	}
	
	/**
	 * Applies either the selected look (selected drawable, white text) or the unselected look
	 * (flat dark background, lighter text); the ARGB colours match the setup*Spec methods, so a
	 * freshly built indicator and a restyled one look the same.
	 */
	final void updateTabView(Button image, boolean clicked)
	{
		if(clicked)
        {
			image.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_browse_selected));
			image.setTextColor(0xffffffff);
        }
        else
        {
        	image.setBackgroundColor(0xff444444);
        	image.setTextColor(0xffcccccc); 
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Mode 0 is Context.MODE_PRIVATE; every preference this screen reads and writes lives in
		// the "gkapp" file.
		prefs = context.getSharedPreferences("gkapp" , 0);

		// Fullscreen and orientation are applied before setContentView; fullscreen is on when the
		// key is missing, and portrait is locked unless another value is stored.
		if(prefs.getString("fullScreenMode", "Y").equalsIgnoreCase("Y"))
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		
		if(prefs.getString("screenOrientation", "Portrait").equalsIgnoreCase("Portrait"))
		{
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		
		
		// Fetched before the locale block because the currency lookup below needs it.
		commonDAO = DatabaseManager.getCommonDao(context);
		
		// disable annoying log messages from appearing
			System.setProperty("log.tag.MainActivity", "SUPRESS");
			System.setProperty("log.tag.ItemDAO", "SUPRESS");
			System.setProperty("log.tag.SQLiteDirectCursorDriver", "SUPRESS");
		
		// requestWindowFeature must run before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		editor = prefs.edit();
		
		// Read once here; it decides at the end of onCreate whether the authorization check is
		// posted.
		authorizedInPrefs = prefs.getString("authorized", null);
		
		// Only whether the key exists matters; when it is absent the integrity task is posted at
		// the end of onCreate.
		boolean legal = prefs.contains("legal");
		
		// Runs only while no locale is stored, so the lookup normally happens once. getISO3Country
		// gives a three-letter code such as "USA", which keys the lookup of priceSymbol and
		// scanLocale stored beside it.
		if(prefs.getString("locale", null) == null)
		{
			String localeStr = getResources().getConfiguration().locale.getISO3Country();
			Map<String, String>localeParams = commonDAO.getCurrencyPriceInfo(localeStr);
			String priceSymbol = (String)localeParams.get("priceSymbol");
			String scanLocale = (String)localeParams.get("scanLocale");
			
			editor.putString("locale", localeStr);
			editor.putString("scanLocale", scanLocale);
			editor.putString("priceSymbol", priceSymbol);
			
			editor.commit();
		}
		
		// Defaults to 0.0f, which differs from newTermsAndConditionsVersion (1.0f), so a first
		// launch shows the terms dialog.
		float termsAcceptedVersion =prefs.getFloat("termsAcceptedVersion", 0.0f);
		com.flurry.android.FlurryAgent.onPageView();

		Bundle extras = getIntent().getExtras(); 
		
		// Without extras the field defaults stay (tabId 0, viewId 1); with extras, a missing key
		// makes getInt return 0, so viewId becomes 0 rather than 1.
		if (extras != null) 
		{
			tabId=extras.getInt("tabId");
			viewId=extras.getInt("viewId");
			toastMessage=extras.getString("toastMessage");
		}
		
		Resources res = getResources();
		TabHost tabHost = getTabHost(); // The activity TabHost
		tabHost.setup();
		
		String keepScreenOn = prefs.getString( "keepScreenOn" , "N");
		
		if(keepScreenOn.equalsIgnoreCase("Y"))
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		// 5 dp converted to pixels, e.g. 10 px at density 2.0; it must be set before the
		// setup*Spec calls read it.
		topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
	
		Intent intent = null;  // Reusable Intent for each tab

		// Create an Intent to launch an Activity for the tab (to be reused)
		
		 intent = new Intent().setClass(this, DashboardViewActivity.class);
		 // viewId is passed only to the first tab's activity.
		 Bundle myBundle = new Bundle();
         myBundle.putInt("viewId", viewId);
         
         intent.putExtras(myBundle);
         
		// Tabs are added in this order, which fixes the indexes 0 to 3 used by setupTabUI,
		// setCurrentTab and the height code below.
		shopSpec = tabHost.newTabSpec("shop");
		setupShopSpec(shopSpec, true);
		shopSpec.setContent(intent);
		tabHost.addTab(shopSpec);

		intent = new Intent().setClass(this, AisleViewActivity.class);

		pickSpec = tabHost.newTabSpec("pick");
		setupPickSpec(pickSpec, false);
		pickSpec.setContent(intent);
		tabHost.addTab(pickSpec);

		// Do the same for the other tabs

		intent = new Intent().setClass(this, SearchViewActivity.class);
		
		searchSpec = tabHost.newTabSpec("search");
		setupSearchSpec(searchSpec, false);
		searchSpec.setContent(intent);
		tabHost.addTab(searchSpec);
		
		intent = new Intent().setClass(this, RewardViewActivity.class);
		
		rewardsSpec = tabHost.newTabSpec("rewards");
		setupRewardsSpec(rewardsSpec, false);
		rewardsSpec.setContent(intent);
		tabHost.addTab(rewardsSpec);

		// setupTabUI runs after setCurrentTab because the first indicator was built selected; it
		// turns that look off whenever tabId is 1, 2 or 3.
		tabHost.setCurrentTab(tabId);
        setupTabUI(tabHost, tabId);
        
        // 60 dp in pixels, e.g. 90 px at density 1.5; child 2 gets one pixel less, 89 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
	        tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = height;
	        tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = height;
	        tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = (height-1);
	        tabHost.getTabWidget().getChildAt(3).getLayoutParams().height = height;

		// Registered after the initial setCurrentTab, so that first selection does not reach the
		// listener.
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this, tabHost));
		
		// Exactly one of the terms dialog and the what's-new dialog is shown per creation; the
		// what's-new check waits until the stored terms version matches.
		if(termsAcceptedVersion != newTermsAndConditionsVersion)
		{
			LayoutInflater factory = LayoutInflater.from(context);
			final View textEntryView = factory.inflate(R.layout.terms_and_conditions_dialog, null);
			TextView termsText = (TextView) textEntryView.findViewById(R.id.terms_and_conditions_text_view);
			
			// Accept goes to TermsAcceptClickListener and decline to ExitClickListener, both given
			// this activity; key events go to MainKeyListener because the dialog cannot be
			// cancelled.
			new AlertDialog.Builder(context)
			.setIcon(R.drawable.launch_image)
			.setTitle(R.string.terms_and_conditions_dialog_title)
			.setView(textEntryView)
			.setCancelable(false)
			.setOnKeyListener(new MainKeyListener(this))
			.setPositiveButton(R.string.terms_and_conditions_dialog_accept_button, new TermsAcceptClickListener(this))
			.setNegativeButton(R.string.terms_and_conditions_dialog_decline_button, new ExitClickListener(this))
			.create().show();
			
		}
		else
		{
			showWhatsNewScreen();
		}
		
		if(toastMessage != null)
		{
			Toast toast = Toast.makeText(context, "\u2605 "+toastMessage+" \u2605", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 40);
			toast.show();
		}
		
		// Started here and again in every onResume; onDestroy stops it.
		syncTimer = SyncTimer.getInstance(context);
		syncTimer.start();
		
		AppRater.checkLaunchAndPrompt(this);
		
		if(!legal)
		{
			// removeCallbacks first leaves at most one pending copy of the task on its handler;
			// the 100 ms delay lets the check run after onCreate returns.
			handlerTimer.removeCallbacks(intgtyTask);
			handlerTimer.postDelayed(intgtyTask,100);
		}
		
		// The authorization check runs when no value is stored or the stored value is "P" in any
		// letter case.
		if(authorizedInPrefs == null || authorizedInPrefs.equalsIgnoreCase("P"))
		{
			handlerTimer2.removeCallbacks(blacklistedTask);
			handlerTimer2.postDelayed(blacklistedTask, 100);
		}
		
		// The backend check is posted on every creation, with no preference condition.
		handlerTimer3.removeCallbacks(backendCheckerTask);
		handlerTimer3.postDelayed(backendCheckerTask,100);
	}
	
	@Override
    public void onDestroy()
    {
   		super.onDestroy();
   		
   		// Stops the timer and clears the field so a repeated destroy does not stop it twice.
   		if(syncTimer != null)
   		{
   			
   			syncTimer.stop();
   			syncTimer = null;
   		}

    }

    @Override
    public void onPause() 
    {
    	super.onPause();
   }
    
    @Override
	public void onResume() 
    {
		super.onResume();
		// Preferences are reloaded and both window flags are set or cleared each time, so a
		// setting changed while this screen was paused takes effect on return.
		prefs = context.getSharedPreferences("gkapp" , 0);
		
		String keepScreenOn = prefs.getString( "keepScreenOn" , "N");
		if(keepScreenOn.equalsIgnoreCase("Y"))
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		if(prefs.getString("fullScreenMode", "Y").equalsIgnoreCase("Y"))
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		Log.d("MainActivity", "Keep Screen On from Resume is ***************************************** :"+keepScreenOn);
		// DatabaseManager is initialised on every resume before the sync timer is fetched and
		// started.
		DatabaseManager.initialize(context);
		syncTimer = SyncTimer.getInstance(context);
        syncTimer.start();
        
    }
    
    @Override
	public void onStart() 
    {
       super.onStart();
       
       // Flurry sessions are opened here and closed in onStop, so a session spans the time the
       // activity is visible.
       com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
    
    @Override
   	public void onStop() 
       {
          super.onStop();
          com.flurry.android.FlurryAgent.onEndSession(this);
   }
    
    /**
     * Instance-field initialisers run before onCreate, so these Runnables already exist when
     * onCreate posts them; each receives this activity.
     */
    private Runnable blacklistedTask = new AuthorizationCheckRunnable(this);
    private Runnable intgtyTask = new IntegrityCheckRunnable(this);
    private Runnable backendCheckerTask = new BackendCheckRunnable(this);
    
    String authorized = "Y";
    String authorizedInPrefs = null;
    Boolean legalInPrefs = null;
    
	Handler handlerEvent = new LegalStatusHandler(this);
	Handler handlerEvent2 = new AuthorizationHandler(this);
}
