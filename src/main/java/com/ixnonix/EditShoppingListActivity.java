/*
 * Lets the user rename one shopping list. onCreate reads the list id and current name from the
 * intent, pre-fills the name field, and hands the field to the save listener, while the cancel
 * listener gets only the activity. The screen applies the full-screen and orientation preferences
 * and brackets its visible lifetime with a Flurry session.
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
import com.ixnonix.backup.ShoppingListDAO;
import com.ixnonix.model.DisplayOption;

public class EditShoppingListActivity extends Activity {

	long shoppingListId;
	private String  shoppingListName;

	ShoppingListDAO shoppingListDAO = null;
	private Context context = null;
	private DisplayOption categoryVO = null;
	AlertDialog ad = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;

		SharedPreferences settings = getSharedPreferences("gkapp", MODE_PRIVATE);
		String fullScreen = settings.getString("fullScreenMode", "Y");
		if (fullScreen.equalsIgnoreCase("Y")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		String orientationMode = settings.getString("screenOrientation", "Portrait");
		if (orientationMode.equalsIgnoreCase("Portrait")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_list);

		FlurryAgent.onPageView();
		
		Bundle extras = getIntent().getExtras();
		// Both extras are read without checks, so the caller must supply "shoppingListId" and
		// "shoppingListName".
		shoppingListId = extras.getLong("shoppingListId");
		shoppingListName = extras.getString("shoppingListName");

		shoppingListDAO = DatabaseManager.getProductDao(this);

		this.setTitle("Rename Shopping List");

		Button saveButton = (Button) findViewById(R.id.saveCategoryButton);
		Button cancelButton = (Button) findViewById(R.id.cancelCategoryButton);

		EditText nameText = (EditText) findViewById(R.id.salNameText);
		nameText.setText(shoppingListName);



		// This activity is passed twice, once as the owning activity and once as the context. The
		// listener also gets the text field, so it can read the edited name when save is pressed.
		saveButton.setOnClickListener(new ShoppingListSaveClickListener(this, nameText, this));
		cancelButton.setOnClickListener(new ShoppingListCancelClickListener(this));

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Any dialog held in ad is cancelled and dismissed so it does not stay attached to a
		// window that is being rebuilt.
		if (ad != null) {
			ad.cancel();
			ad.dismiss();
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		if (ad != null) {
			ad.cancel();
			ad.dismiss();
		}
		// Returning null means no object is carried over to the recreated activity.
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
	      // The session starts in onStart and ends in onStop, so each visible period is reported
	      // as one session.
	      FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}


	@Override
	public void onStop() {
		super.onStop();
		 FlurryAgent.onEndSession(this);
	}

}
