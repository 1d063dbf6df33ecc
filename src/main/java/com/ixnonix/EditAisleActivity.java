/*
 * Shows a form to add a new aisle or rename an existing one, with the mode chosen by the
 * categoryId extra. Its save and cancel buttons are wired to listeners, and the save listener
 * receives the name box. The fields this class shares with those listeners are declared at the end
 * of the class.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.model.DisplayOption;

public class EditAisleActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		context = this;
		
		SharedPreferences settings = getSharedPreferences("gkapp", 0);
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
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.editaisle);
		FlurryAgent.onPageView(); 
		Bundle extras = getIntent().getExtras();
		// getExtras must not be null here. A missing categoryId reads as 0, not -1, so the screen
		// then opens in edit mode rather than add mode.
		categoryId = extras.getLong("categoryId");
		categoryName = extras.getString("categoryName");

		itemDAO = DatabaseManager.getListDao(this);

		// An id of -1 means a new aisle: the title becomes "Add New Aisle" and the button text
		// changes. Any other id, for example 12, puts the existing name in the title instead.
		if ((categoryId != -1))
		{
			this.setTitle("Edit Aisle : '" + categoryName + "'");
		}
		else
		{
			this.setTitle("Add New Aisle");

			Button save = (Button) findViewById(R.id.saveAisleButton);
			save.setText("Add Aisle");
		}

		EditText categoryText = (EditText) findViewById(R.id.aisleNameBox);
		// When categoryName is absent from the extras it is null, which leaves the box empty.
		categoryText.setText(categoryName);

		Button save = (Button) findViewById(R.id.saveAisleButton);
		save.setOnClickListener(new AisleSaveListener(this, categoryText, this));

		Button cancel = (Button) findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new EditAisleCancelListener(this));
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);	
		// Closes an alert still referenced by this activity, cancelling it before dismissing it.
		if(ad != null){
			ad.cancel();
			ad.dismiss();
		}

	}
	
	
	@Override
	public Object onRetainNonConfigurationInstance(){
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
	
	long categoryId;
	String categoryName;
	
	com.ixnonix.backup.ItemDao itemDAO = null;
	
	private Context context = null;
	private DisplayOption categoryVO = null;
	
	AlertDialog ad = null;
	
	
}
