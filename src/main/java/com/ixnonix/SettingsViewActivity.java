/*
 * Builds the settings screen from two sources: tax and sync settings from CommonDao, and display
 * and locale values from the "gkapp" SharedPreferences. It fills check boxes, text fields and
 * spinners with the stored values, then hands every widget and the currency list to
 * SettingsSaveListener, which performs the save. The currency spinner's positions match the
 * currencies list from the DAO, so a position can be used directly as an index into that list.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import com.flurry.android.FlurryAgent;
import com.ixnonix.backup.CommonDao;
import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.database.ProductRecord;
import com.ixnonix.model.AppSettings;
import com.ixnonix.model.DisplayOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SettingsViewActivity extends Activity
{
	private SharedPreferences prefs;
	private String priceSymbol;
	private String scanLocale;
	
	private long categoryId;
	private String categoryName;
	private DisplayOption categoryVO = null;
	CommonDao commonDAO = null;
	Context context = null;
	
	SharedPreferences.Editor editor;

	/**
	 * Returns the titles in the same order as the records, so spinner position i labels
	 * currencyList.get(i).
	 */
	private List getCountryNameList(List<ProductRecord> currencyList) {
		List countries = new ArrayList();
		Iterator<ProductRecord> it = currencyList.iterator();
		while (it.hasNext()) {
			ProductRecord currency = (ProductRecord) it.next();
			countries.add(currency.getTitle());
		}
		return countries;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		context = this;
		SharedPreferences prefs = context.getSharedPreferences("gkapp",
				Context.MODE_PRIVATE);
		String fullScreenMode = prefs.getString("fullScreenMode", "Y");

		if (fullScreenMode.equalsIgnoreCase("Y"))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (prefs.getString("screenOrientation", "Portrait").equalsIgnoreCase(
				"Portrait"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		// Must be called before setContentView, because the Android framework rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		
		commonDAO = DatabaseManager.getCommonDao(context);
		
		AppSettings appSetting = commonDAO.getTaxSettings();
		
		TableRow autoSyncRow1 = (TableRow) findViewById(R.id.autoSyncRow1);
		TableRow autoSyncRow2 = (TableRow) findViewById(R.id.autoSyncRow2);
		TableRow autoSyncRow3 = (TableRow) findViewById(R.id.autoSyncRow3);
		
		String priceSetting = prefs.getString("locale", null);
		// With no saved locale, the device's ISO3 country code is used instead, for example "USA".
		if (priceSetting == null) {
			Locale m = this.getResources().getConfiguration().locale;
			priceSetting = m.getISO3Country();
		}
		Map priceInfo = commonDAO.getCurrencyPriceInfo(priceSetting);
		priceSymbol = (String) priceInfo.get("priceSymbol");
		scanLocale = (String) priceInfo.get("scanLocale");
		
		CheckBox autoSyncCheckbox = (CheckBox) findViewById(R.id.autoSync);
		// The auto-sync rows are shown only when the stored flag is "Y", ignoring case.
		// RowsVisibilityListener then toggles them as the box changes.
		if (appSetting.getAutoSync() != null && appSetting.getAutoSync().equalsIgnoreCase("Y")) {
			autoSyncCheckbox.setChecked(true);
			autoSyncRow1.setVisibility(View.VISIBLE);
			autoSyncRow2.setVisibility(View.VISIBLE);
			autoSyncRow3.setVisibility(View.VISIBLE);
		} else {
			autoSyncCheckbox.setChecked(false);
			autoSyncRow1.setVisibility(View.GONE);
			autoSyncRow2.setVisibility(View.GONE);
			autoSyncRow3.setVisibility(View.GONE);
		}
		autoSyncCheckbox.setOnCheckedChangeListener(new RowsVisibilityListener(this, autoSyncRow1, autoSyncRow2, autoSyncRow3));
		
		
		
		EditText zoomLevelEdit = (EditText) findViewById(R.id.zoomLevelEdit);
		// Values of zero or below leave the field empty rather than showing "0.0".
		if (appSetting.getZoomLevel() > 0) 
			zoomLevelEdit.setText(Float.toString(appSetting.getZoomLevel()));
		
		EditText offsetXEdit = (EditText) findViewById(R.id.offsetXEdit);
		if (appSetting.getOffsetX() > 0) 
			offsetXEdit.setText(Float.toString(appSetting.getOffsetX()));
		
		EditText offsetYEdit = (EditText) findViewById(R.id.offsetYEdit);
		if (appSetting.getOffsetY() > 0) 
			offsetYEdit.setText(Float.toString(appSetting.getOffsetY()));
		
		
		Spinner syncIntervalSpinner = (Spinner) findViewById(R.id.syncInterval_spinner);
		List syncIntervals = new ArrayList();
		syncIntervals.add("30 secs");
		syncIntervals.add("1 min");
		syncIntervals.add("2 min");
		syncIntervals.add("3 min");
		syncIntervals.add("5 min");
		ArrayAdapter syncAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, syncIntervals);
		syncAdapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		syncIntervalSpinner.setAdapter(syncAdapter);
		
		long pollIntervalMs = appSetting.getPollIntervalMs();
		// Maps the stored interval in milliseconds to a spinner position, for example 120000 to
		// index 2, "2 min". Any other value leaves the spinner on its first entry.
		if (pollIntervalMs == 30000)
			syncIntervalSpinner.setSelection(0);
		else if (pollIntervalMs == 60000)
			syncIntervalSpinner.setSelection(1);
		else if (pollIntervalMs == 120000)
			syncIntervalSpinner.setSelection(2);
		else if (pollIntervalMs == 180000)
			syncIntervalSpinner.setSelection(3);
		else if (pollIntervalMs == 300000)
			syncIntervalSpinner.setSelection(4);
		
		// The preferences and their editor are kept in fields, unlike the local prefs read at the
		// top of onCreate.
		prefs = context.getSharedPreferences("gkapp", Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		String activePriceSetting = prefs.getString("locale", null);
		
		final Spinner currencySpinner = (Spinner) findViewById(R.id.currencySpinner);
		List currencies = commonDAO.getCurrencies();
		List countries = getCountryNameList(currencies);
		ArrayAdapter currencyAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, countries);
		currencyAdapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		currencySpinner.setAdapter(currencyAdapter);
		
		int selectedCurrencyValue = 0;
		int counter = -1;
		// Without a saved locale, the first currency is selected.
		if (activePriceSetting != null) 
		{
			// Position of the saved locale; ends on the last entry when none matches
			Iterator it = currencies.iterator();
			while (it.hasNext()) 
			{
				ProductRecord current = (ProductRecord) it.next();
				counter++;
				if (activePriceSetting.equalsIgnoreCase(current.getLink()))
				{
					break;
				}
			}
			selectedCurrencyValue = counter;
		}
		
		currencySpinner.setSelection(selectedCurrencyValue);
	
		currencySpinner.setOnItemSelectedListener(new SettingsLocaleSelectListener(this, currencies));
		
		
		EditText productUrl = (EditText) findViewById(R.id.localeContent);
		// getSelectedItemPosition reports the position just set. That position indexes currencies,
		// so both fields show the preselected currency's product and image URLs.
		ProductRecord currencyBean = (ProductRecord) currencies.get(currencySpinner.getSelectedItemPosition());
		productUrl.setText(currencyBean.getProductUrl());
		
		EditText imageUrl = (EditText) findViewById(R.id.currencyCdEditText);
		ProductRecord currencyBean2 = (ProductRecord) currencies.get(currencySpinner.getSelectedItemPosition());
		imageUrl.setText(currencyBean2.getImageUrl());
		
		Spinner orientationSpinner = (Spinner) findViewById(R.id.orientation_spinner);
		List orientations = new ArrayList();
		orientations.add("Portrait");
		orientations.add("Match Device Orientation");
		ArrayAdapter orientationAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, orientations);
		orientationAdapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		orientationSpinner.setAdapter(orientationAdapter);
		
		String screenOrientation = prefs.getString("screenOrientation", "Portrait");
		if (screenOrientation.equalsIgnoreCase("Portrait"))
			orientationSpinner.setSelection(0);
		else
			orientationSpinner.setSelection(1);
		
		CheckBox keepScreenOnBox = (CheckBox) findViewById(R.id.keepOn);
		String keepScreenOn = prefs.getString("keepScreenOn", "N");
		// Any stored value other than "N" checks the box.
		if (keepScreenOn.equals("N"))
			keepScreenOnBox.setChecked(false);
		else
			keepScreenOnBox.setChecked(true);
		
		CheckBox fullscreenBox = (CheckBox) findViewById(R.id.fullscreen);
		// Reuses the value read before the window was set up, where a missing preference counts as
		// "Y".
		if (fullScreenMode.equals("Y"))
			fullscreenBox.setChecked(true);
		else
			fullscreenBox.setChecked(false);
		
	
		Button saveButton = (Button) findViewById(R.id.settingsSave);
		saveButton.setOnClickListener(new SettingsSaveListener(this, autoSyncCheckbox, zoomLevelEdit, appSetting, productUrl, activePriceSetting, currencies, currencySpinner,
				imageUrl, offsetXEdit, offsetYEdit, syncIntervalSpinner, fullscreenBox, keepScreenOnBox, orientationSpinner));
		
		Button closeButton = (Button) findViewById(R.id.settingsClose);
		closeButton.setOnClickListener(new SettingsCloseListener(this));
	}
	

	
	
	public void onStart() {
		super.onStart();
		// The analytics session is opened here and closed in onStop, so it covers exactly the time
		// the screen is visible.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	

}
