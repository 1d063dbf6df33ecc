/*
 * Creates or edits a sub-category and its parent category. An id of -1 in the intent means a new
 * sub-category, so the delete button is hidden and an empty SyncRecord is used. Any other id loads
 * the existing record and shows delete. A spinner lists every category label, and the caller's
 * category is preselected. The name field and spinner are passed to the save listener, and dialog
 * cleanup plus Flurry sessions follow the activity lifecycle.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.flurry.android.FlurryAgent;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ItemDao;
import com.ixnonix.model.DisplayOption;
import com.ixnonix.model.SyncRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditSubCategoryActivity extends Activity {

	long sourceCategoryId;
	private String  sourceCategoryName;
	long sourceSubCategoryId;
	String sourceSubCategoryName;

	ItemDao itemDAO = null;
	Context context = null;
	Button deleteButton = null;
	SyncRecord subCategoryVO = null;
	AlertDialog ad = null;
	List aisleDataList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = this;

		SharedPreferences settings = context.getSharedPreferences("gkapp", MODE_PRIVATE);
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

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_sub);

		FlurryAgent.onPageView();
		
		Bundle extras = getIntent().getExtras();
		this.sourceSubCategoryId = extras.getLong("subCategoryId");
		this.sourceSubCategoryName = extras.getString("subCategoryName");
		
		this.sourceCategoryId = extras.getLong("categoryId");
		this.sourceCategoryName = extras.getString("categoryName");
		// The title is the localized prefix followed by the category name and a closing quote.
		this.setTitle(getString(R.string.edit_sub_cat)+sourceCategoryName+"'");

		itemDAO = DatabaseManager.getListDao(context);

		// -1 in "subCategoryId" is the signal for creating rather than editing.
		if (this.sourceSubCategoryId == -1) {

			Button saveButton = (Button) findViewById(R.id.saveCategoryButton);
			saveButton.setText(R.string.save_sub_cat);

			deleteButton = (Button) findViewById(R.id.deleteCategoryButton);
			deleteButton.setVisibility(View.GONE);

			subCategoryVO = new SyncRecord();

		} else {

			// Editing loads the stored record, but the name field is still filled from the intent
			// extra rather than from this record.
			subCategoryVO = this.itemDAO.getSubCategory(this.sourceSubCategoryId);

			deleteButton = (Button) findViewById(R.id.deleteCategoryButton);
			deleteButton.setVisibility(View.VISIBLE);

		}

		EditText name = (EditText) findViewById(R.id.categoryNameText);

		name.setText(this.sourceSubCategoryName);

		Spinner categorySpinner = null;
		List stringList = new ArrayList();
		// Spinner entries keep the order of this list, so a spinner position is also an index into
		// aisleDataList.
		aisleDataList = itemDAO.getCategories();

		Iterator iter = aisleDataList.iterator();
		while (iter.hasNext()) {
			DisplayOption dt = (DisplayOption) iter.next();
			stringList.add(dt.getLabel());
		}
		categorySpinner = (Spinner) this.findViewById(R.id.repeatScheduleSpinner);
		ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, stringList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(dataAdapter);

		// The index counts the entries up to and including the one whose id matches the caller's
		// category. For example, a match at the third category gives 2.
		iter = aisleDataList.iterator();
		int i = -1;
		while (iter.hasNext()) {
			i++;
			DisplayOption dt = (DisplayOption) iter.next();
			if (dt.getId() == this.sourceCategoryId) {
				break;
			}
		}

		// Preselecting the current parent means that saving without touching the spinner keeps the
		// same category.
		categorySpinner.setSelection(i);

		if (deleteButton != null) {
			deleteButton.setOnClickListener(new SubCategoryDeleteClickListener(this));
		}
		Button saveButton = (Button) findViewById(R.id.saveCategoryButton);
		Button cancelButton = (Button) findViewById(R.id.cancelCategoryButton);

		// The save listener gets the live text field and spinner, so it reads the values at the
		// moment save is pressed.
		saveButton.setOnClickListener(new SubCategorySaveClickListener(this, name, categorySpinner));
		cancelButton.setOnClickListener(new SubCategoryCancelClickListener(this));

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Any dialog held in ad is closed before the restored activity takes over the window.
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
		return null;

	}

	@Override
	public void onStart() {
		super.onStart();
	      // The Flurry session started here is ended in onStop, so the two calls stay paired for
	      // each visible period.
	      FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}


	@Override
	public void onStop() {
		super.onStop();
		 FlurryAgent.onEndSession(this);
	}

}
