/*
 * Shows an edit box for a barcode tied to a merchant, taking the barcode and merchantId from the
 * launching intent. The text box goes to the save listener, and the cancel button gets its own
 * listener. barcodeValue is never null after onCreate, because a missing value becomes an empty
 * string.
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

public class EditBarcodeActivity extends Activity {

	long merchantId;
	com.ixnonix.backup.CommonDao commonDAO = null;	
	Context context = null;
	private String barcodeValue;
	AlertDialog ad = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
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
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.edit_barcode);
		FlurryAgent.onPageView(); 
		Bundle extras = getIntent().getExtras();
		// getExtras must not be null. A missing merchantId reads as 0, and a missing barcode reads
		// as null.
		barcodeValue = extras.getString("barcode");
		merchantId = extras.getLong("merchantId");
		
		commonDAO = DatabaseManager.getCommonDao(context);
		
		EditText barcodeTextBox = (EditText)findViewById(R.id.barcodeEditTextBox);
		

		// A null barcode leaves the box blank and stores an empty string, so later readers of
		// barcodeValue need no null check.
		if(barcodeValue != null){
			barcodeTextBox.setText(barcodeValue);
		}
		else{
			barcodeValue = "";
		}
		
		Button save = (Button) findViewById(R.id.saveAisleButton);
		save.setOnClickListener(new EditBarcodeSaveListener(this, barcodeTextBox));

		Button cancel = (Button) findViewById(R.id.cancelButton);
		cancel.setOnClickListener(new EditBarcodeCancelListener(this));
	}
	
	
	/**
	 * Closes any open alert before a configuration change. Nothing is carried over, since null is
	 * returned.
	 */
	@Override
	public Object onRetainNonConfigurationInstance(){
	    if(ad != null){
			ad.cancel();
			ad.dismiss();
		}
	    return null;
	}

	/**
	 * Only the superclass runs here; this screen starts and ends no analytics session.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		
	}

	@Override
	public void onStop()
	{
		super.onStop();
		
	}
}
