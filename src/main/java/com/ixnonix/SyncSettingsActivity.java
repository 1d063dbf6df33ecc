/*
 * Shows and changes sync settings. It reads the enabled flag and sync user id from CommonDao and
 * switches the screen between an unregistered view and a registered view. It wires the register,
 * unregister, email and save buttons, and selects the interval spinner entry from the stored poll
 * interval. The activity is also a Runnable: when threadId is 1, run() asks the server for the
 * sync time of the typed user id and posts the result to LinkSyncHandler.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.database.Utility;
import com.ixnonix.model.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncSettingsActivity extends Activity implements Runnable{

	/**
	 * View references bound in onCreate; setupUIComponents dereferences them, so they must be
	 * assigned before it runs.
	 */
	TextView syncdescriptiontext, syncsuccesstext, instructionstext;
	Button doneButton, registerUserButton, unRegisterUserButton, emailUserIdButton, saveButton;
	LinearLayout beforeRegistration, registerButtonLayout, disableSyncButtonLayout, syncPollingLayout, syncWarning;
	EditText userIdEditText;

	/**
	 * Read as text from CommonDao; null counts as disabled.
	 */
	String syncSetting;
	String syncUserId="";
	Context context;
	ShoppingListDAO shoppingListDAO;
	CommonDao commonDAO;

	/**
	 * onOptionsItemSelected compares the item order against Menu.FIRST + 0 directly rather than
	 * using this constant.
	 */
	public static final int Help				= Menu.FIRST + 0;

	/**
	 * Null until something shows a progress dialog.
	 */
	ProgressDialog pd = null;

    /**
     * run() does work only when this is 1.
     */
    int threadId;

    ImageView syncImage;

	/**
	 * Created while the activity is constructed on the main thread, so messages posted from run()
	 * are handled on the UI thread.
	 */
	private Handler resultHandler = new LinkSyncHandler(this);

    /**
     * Splits the text into a six-character userId and the next four characters as genId:
     * "abcdef1234" gives abcdef and 1234. Text shorter than ten characters throws
     * StringIndexOutOfBoundsException, and characters beyond the tenth are ignored.
     */
    private Map extractUserDetails(String encodedText){

		String userId = encodedText.substring(0,6);
		String genId = encodedText.substring(6,10);
		Map userDetails = new HashMap();
		userDetails.put("userId", userId);
		userDetails.put("genId", genId);

		return userDetails;
	}



	/**
	 * Rereads both values from the DAO on every call, so each call reflects the stored state
	 * rather than the fields set in onCreate.
	 */
	final void setupUIComponents(){


		syncSetting = commonDAO.getSyncEnabled();
		syncUserId = commonDAO.getSyncUserId();

		// Only null or "N", in any case, selects the unregistered view; any other value, not just
		// "Y", selects the registered view.
		if(syncSetting == null || syncSetting.equalsIgnoreCase("N")){

			// The drawable id is looked up by field name through Utility.getStaticIntField.
			syncImage.setImageResource(Utility.getStaticIntField( R.drawable.class, "sync_disabled"));
			syncdescriptiontext.setVisibility(View.VISIBLE);
			instructionstext.setVisibility(View.VISIBLE);
			syncsuccesstext.setVisibility(View.GONE);
			beforeRegistration.setVisibility(View.VISIBLE);
			registerButtonLayout.setVisibility(View.VISIBLE);
			instructionstext.setText(R.string.synchelptext);
			emailUserIdButton.setVisibility(View.GONE);
			disableSyncButtonLayout.setVisibility(View.GONE);
			syncPollingLayout.setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
			syncWarning.setVisibility(View.GONE);
			// The id field is cleared and left editable so a new id can be typed.
			userIdEditText.setEnabled(true);
			userIdEditText.setText("");

		} else {

			syncImage.setImageResource(Utility.getStaticIntField( R.drawable.class, "sync"));
			syncdescriptiontext.setVisibility(View.GONE);
			syncsuccesstext.setVisibility(View.VISIBLE);
			// Shows the stored id and locks the field so it cannot be edited while registered.
			userIdEditText.setText(syncUserId);
			instructionstext.setVisibility(View.VISIBLE);
			beforeRegistration.setVisibility(View.VISIBLE);
			registerButtonLayout.setVisibility(View.GONE);
			emailUserIdButton.setVisibility(View.VISIBLE);
			disableSyncButtonLayout.setVisibility(View.VISIBLE);
			syncPollingLayout.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.VISIBLE);
			syncWarning.setVisibility(View.VISIBLE);
			userIdEditText.setEnabled(false);

			instructionstext.setText(R.string.postsync);
		}


	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		// Same preference file and keys that ViewRecipeActivity reads; absent keys default to full
		// screen and portrait.
		SharedPreferences preferences = context.getSharedPreferences("gkapp", Context.MODE_PRIVATE);
		String isFullScreen = preferences.getString("fullScreenMode", "Y");
		if (isFullScreen.equalsIgnoreCase("Y")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		String screenOrientation = preferences.getString("screenOrientation", "Portrait");
		if (screenOrientation.equalsIgnoreCase("Portrait")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		// Must come before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		 	
		setContentView(R.layout.syncsettings);
		FlurryAgent.onPageView();

		
		// Extras are optional; when present, a toastMessage is shown on arrival.
		Bundle bundle = this.getIntent().getExtras();
  		if(bundle != null){

  			String toastMessage = bundle.getString("toastMessage");

  			Toast toast = Toast.makeText(context, toastMessage, Toast.LENGTH_LONG);
	  	    toast.setGravity(Gravity.BOTTOM, 0, 60);
	  	    toast.show();
  		}
		
		// Both DAOs must exist before setupUIComponents reads from commonDAO.
		commonDAO = DatabaseManager.getCommonDao(context);
		shoppingListDAO = DatabaseManager.getProductDao(context);

		syncSetting = commonDAO.getSyncEnabled();
		syncUserId = commonDAO.getSyncUserId();

		syncdescriptiontext = (TextView)findViewById(R.id.syncdescriptiontext);
		instructionstext = (TextView)findViewById(R.id.instructionstext);
		syncsuccesstext = (TextView)findViewById(R.id.syncsuccesstext);
		beforeRegistration = (LinearLayout)findViewById(R.id.beforeRegistration);
		registerButtonLayout = (LinearLayout)findViewById(R.id.registerButtonLayout);
		disableSyncButtonLayout = (LinearLayout)findViewById(R.id.disableSyncButtonLayout);
		syncPollingLayout = (LinearLayout)findViewById(R.id.syncPollingLayout);
		userIdEditText = (EditText)findViewById(R.id.userIdEditText);
		registerUserButton = (Button)findViewById(R.id.registerUserButton);
		unRegisterUserButton = (Button)findViewById(R.id.unRegisterUserButton);
		emailUserIdButton = (Button)findViewById(R.id.emailUserIdButton);
		saveButton = (Button)findViewById(R.id.saveButton);
		syncWarning = (LinearLayout)findViewById(R.id.syncWarning);
		syncImage= (ImageView) findViewById(R.id.syncImage);

		Animation transparencyAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
		syncImage.startAnimation(transparencyAnimation);

		// Runs only after every view above is bound, since it touches each of them.
		setupUIComponents();

		doneButton = (Button)findViewById(R.id.fsDoneButton);
		doneButton.setOnClickListener(new FinishClickListener(this));

		registerUserButton.setOnClickListener(new SyncIdClickListener(this));
		unRegisterUserButton.setOnClickListener(new SyncUnregisterClickListener(this));

		emailUserIdButton.setOnClickListener(new SyncEmailClickListener(this));
		
		// The returned AppSettings supplies the stored poll interval.
		AppSettings appSettings = commonDAO.getTaxSettings();

        final Spinner intervalSpinner = (Spinner) findViewById(R.id.intervalSpinner);
        List<String> intervalList = new ArrayList<String>();
        // Entry order must match the index mapping below: positions 0 to 4 are 30 s, 1, 2, 3 and 5
        // minutes.
        intervalList.add("30 secs");
        intervalList.add("1 min");
        intervalList.add("2 min");
        intervalList.add("3 min");
        intervalList.add("5 min");

        ArrayAdapter<String> intervalAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, intervalList);
        intervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        intervalSpinner.setAdapter(intervalAdapter);
		
		// Exact millisecond match picks the entry, so 60000 selects index 1 ("1 min"); any other
		// value leaves the spinner on its default first entry.
		long interval = appSettings.getPollIntervalMs();

        if(interval == 30000L){
        	intervalSpinner.setSelection(0);
        } else if(interval == 60000L){
        	intervalSpinner.setSelection(1);
        } else if(interval == 120000L){
        	intervalSpinner.setSelection(2);
        } else if(interval == 180000L){
        	intervalSpinner.setSelection(3);
        } else if(interval == 300000L){
        	intervalSpinner.setSelection(4);
        }
        
        // The save listener gets the spinner so it can read the selection when pressed.
        saveButton.setOnClickListener(new SyncIntervalSaveListener(this,intervalSpinner));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		populateMenu(menu);
		return (super.onCreateOptionsMenu(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// populateMenu adds help with order Menu.FIRST, so this matches the help item.
		if(item.getOrder()==Menu.FIRST+0){
			// Show the Help Screen

			Intent handgIntent = new Intent(SyncSettingsActivity.this, HelpActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("helpFor","SyncSettings");
			handgIntent.putExtras(bundle);
			startActivityForResult(handgIntent, 1339);
		}

		// Reports every item as handled.
		return true;
	}


	@Override
	public void onStart() {
	    super.onStart();
	    // Each onStart opens an analytics session that onStop ends, pairing them for each visible
	    // period.
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	}

		
	// Creates the options menu
	public void populateMenu(Menu menu) {
			// Qwerty mode lets the 'h' alphabetic shortcut trigger help.
			menu.setQwertyMode(true);
	
			MenuItem p0;
			
			// Arguments are group Menu.FIRST, item id Menu.NONE and order Menu.FIRST; the order is
			// what onOptionsItemSelected checks.
			p0 = menu.add(Menu.FIRST, Menu.NONE, Menu.FIRST, R.string.help);
			
			p0.setAlphabeticShortcut('h');
			p0.setIcon(Utility.getStaticIntField( R.drawable.class, "Help"));
 
	}	

	
	
	@Override
	public void run() {
		
		
		//  Case syncEnabled
		if(threadId == 1){
			// Trimmed and lowercased, so " UserA " is sent as "usera".
			String userId = userIdEditText.getText().toString().trim().toLowerCase();
			
			long resultCode = Utility.getServerSyncTime(userId,context);
			
			// The result travels as a long under "resultCode" in the message bundle.
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putLong("resultCode", resultCode);
			message.setData(bundle);
			resultHandler.sendMessage(message);
		}
		
	}
}
