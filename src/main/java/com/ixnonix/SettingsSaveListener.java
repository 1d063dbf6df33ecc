/*
 * Validates and saves the settings screen when its save button is clicked. The checks run in
 * order: the amount when sync is enabled, then the locale, the price symbol and the three numeric
 * fields; any failure shows an alert and returns. Values go both to the activity's preferences
 * editor and to the AppSettings object, which setTaxSettings stores once every check passes. On
 * success it writes the screen preferences, shows a toast and finishes the activity.
 */
package com.ixnonix;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.ixnonix.database.ProductRecord;
import com.ixnonix.model.AppSettings;

import java.util.List;

class SettingsSaveListener implements OnClickListener {
	private final CheckBox fullScreenBox;
	private final CheckBox enabledBox;
	private final EditText localeField;
	private final EditText priceSymbolField;
	private final AppSettings settings;
	private final EditText amountField;
	private final EditText secondAmountField;

	private final EditText thirdAmountField;
	private final CheckBox keepScreenOnBox;
	private final Spinner localeSpinner;

	private final Spinner orientationSpinner;
	/**
	 * The locale text the screen started with; it is compared with the field to decide whether to
	 * store a new locale link.
	 */
	private final String originalLocale;
	private final Spinner intervalSpinner;
	/**
	 * A raw list of ProductRecord entries, read at the locale spinner's selected position.
	 */
	private final List locales;
	final SettingsViewActivity activity;

	SettingsSaveListener(final SettingsViewActivity activity, final CheckBox n, final EditText t, final AppSettings s,
			final EditText lb, final String oL, final List l, final Spinner ls, final EditText psb,
			final EditText no, final EditText no2, final Spinner isp, final CheckBox flb, final CheckBox kob,
			final Spinner osp) {
		this.activity = activity;
		enabledBox = n;
		amountField = t;
		settings = s;
		localeField = lb;
		originalLocale = oL;
		locales = l;
		localeSpinner = ls;
		priceSymbolField = psb;
		secondAmountField = no;
		thirdAmountField = no2;
		intervalSpinner = isp;
		fullScreenBox = flb;
		keepScreenOnBox = kob;
		orientationSpinner = osp;
	}

	/**
	 * The same tax-rate-missing alert as the sync check, reused when an amount field does not
	 * parse.
	 */
	private void showInvalidAmountDialog() {
		new AlertDialog.Builder(activity.context).setTitle(R.string.tax_rate_missing_title).setMessage(R.string.tax_rate_missing_message)
				.setPositiveButton(R.string.default_positive_button_caption_string, new MissingAmountDialogListener(SettingsSaveListener.this))
				.create().show();
	}

	@Override
	public void onClick(final View v) {
		// With sync enabled the first amount field must not be blank; with sync off it may be
		// blank and counts as 0.
		if (enabledBox.isChecked()) // check if scheduled sync is set
		{
			// check if amount is set
			if (amountField.getText().toString().trim().equals("")) {
				new AlertDialog.Builder(activity.context).setTitle(R.string.tax_rate_missing_title).setMessage(R.string.tax_rate_missing_message)
						.setPositiveButton(R.string.default_positive_button_caption_string, new MissingAmountDialogListener(SettingsSaveListener.this))
						.create().show();
				return;
			}

			// This only sets the flag on the settings object; setTaxSettings stores it further down.
			settings.setAutoSync("Y");
		} else {

			settings.setAutoSync("N");
		}
		// check if locale is set
		if (localeField.getText().toString().trim().equals("")) {
			new AlertDialog.Builder(activity.context).setTitle(R.string.scan_locale_missing_title).setMessage(R.string.scan_locale_missing_message)
					.setPositiveButton(R.string.default_positive_button_caption_string, new MissingLocaleDialogListener(SettingsSaveListener.this)).create()
					.show();
			return;
		} else {

			// check if locale changed from original, if so, store the selected locale
			if (originalLocale != null
					&& !originalLocale.equalsIgnoreCase(localeField.getText().toString())) {
				activity.editor.putString("locale",
						((ProductRecord) locales.get(localeSpinner.getSelectedItemPosition())).getLink());
				activity.editor.commit();
			}

			// This is only staged in the editor here and is written by the next commit, the first
			// being in the price symbol branch.
			activity.editor.putString("scanLocale", localeField.getText().toString());
			// The spinner position, not the field text, picks which record's item id gets the
			// locale text.
			final long itemId = ((ProductRecord) locales.get(localeSpinner.getSelectedItemPosition())).getItemId();

			activity.commonDAO.updateCurrencyPriceDetail(itemId, localeField.getText().toString());

		}
		// check if price symbol is set
		if (priceSymbolField.getText().toString().trim().equals("")) {
			new AlertDialog.Builder(activity.context).setTitle(R.string.price_symbol_missing_title).setMessage(R.string.price_symbol_missing_message)
					.setPositiveButton(R.string.default_positive_button_caption_string, new MissingPriceSymbolDialogListener(SettingsSaveListener.this))
					.create().show();
			return;
		} else {
			activity.editor.putString("priceSymbol", priceSymbolField.getText().toString());
			activity.editor.commit();

			final long itemId = ((ProductRecord) locales.get(localeSpinner.getSelectedItemPosition())).getItemId();

			activity.commonDAO.updateCurrencyUnicode(itemId, priceSymbolField.getText().toString());
		}

		// parse the first amount
		String newValue = amountField.getText().toString();
		// Blank means 0. Text that is not a number shows the missing-amount dialog and stops the
		// save there.
		float zoomValue = 0;
		if (newValue == null || newValue.trim().equalsIgnoreCase("")) {
			zoomValue = 0;
		} else {
			try {
				zoomValue = Float.parseFloat(newValue);
			} catch (final NumberFormatException e) {
				showInvalidAmountDialog();
				return;
			}
		}

		// Held only on the settings object until setTaxSettings runs.
		settings.setZoomLevel(zoomValue);

		// parse the second amount
		newValue = secondAmountField.getText().toString();
		float offsetXValue = 0;
		if (newValue == null || newValue.trim().equalsIgnoreCase("")) {
			offsetXValue = 0;
		} else {
			try {
				offsetXValue = Float.parseFloat(newValue);
			} catch (final NumberFormatException e) {
				showInvalidAmountDialog();
				return;
			}
		}

		settings.setOffsetX(offsetXValue);
		// parse the third amount
		newValue = thirdAmountField.getText().toString();
		float offsetYValue = 0;
		if (newValue == null || newValue.trim().equalsIgnoreCase("")) {
			offsetYValue = 0;
		} else {
			try {
				offsetYValue = Float.parseFloat(newValue);
			} catch (final NumberFormatException e) {
				showInvalidAmountDialog();
				return;
			}
		}

		settings.setOffsetY(offsetYValue);

		// check if interval is set
		if (intervalSpinner.getSelectedItemPosition() == 0) {
			settings.setPollIntervalMs(30000);

		} else if (intervalSpinner.getSelectedItemPosition() == 1) {
			settings.setPollIntervalMs(60000);
		} else if (intervalSpinner.getSelectedItemPosition() == 2) {
			settings.setPollIntervalMs(120000);
		} else if (intervalSpinner.getSelectedItemPosition() == 3) {
			settings.setPollIntervalMs(180000);
		} else if (intervalSpinner.getSelectedItemPosition() == 4) {
			settings.setPollIntervalMs(300000);
		}

		// Reached only after every check has passed, so a failed save leaves the stored tax
		// settings unchanged.
		activity.commonDAO.setTaxSettings(settings);

		// Each preference is committed right after it is put, and that commit also writes any
		// values staged above.
		if (fullScreenBox.isChecked()) {
			activity.editor.putString("fullScreenMode", "Y");
			activity.editor.commit();
		} else {
			activity.editor.putString("fullScreenMode", "N");
			activity.editor.commit();
		}

		if (keepScreenOnBox.isChecked()) {
			activity.editor.putString("keepScreenOn", "Y");
			activity.editor.commit();
		} else {
			activity.editor.putString("keepScreenOn", "N");
			activity.editor.commit();
		}

		// Position 0 means Portrait; every other position stores "Match Device Orientation".
		if (orientationSpinner.getSelectedItemPosition() == 0) {
			activity.editor.putString("screenOrientation", "Portrait");
			activity.editor.commit();
		} else {
			activity.editor.putString("screenOrientation", "Match Device Orientation");
			activity.editor.commit();
		}

		final Toast toast = Toast.makeText(activity.context, R.string.settings_saved, Toast.LENGTH_SHORT);
		// The toast sits at the bottom, offset 30 px up from the edge.
		toast.setGravity(Gravity.BOTTOM, 0, 30);
		toast.show();

		// The screen closes only after everything above has been saved.
		activity.finish();

	}
}
