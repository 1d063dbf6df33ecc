/*
 * Tests the settings screen on a fresh database. One test fills in each field, saves, and reads
 * the values back from the common DAO's settings and from the "gkapp" shared preferences. Two
 * tests check that the option for the autoSync box refuses to save when the rate in zoomLevelEdit
 * is empty or not a number. On refusal an alert is shown and the screen stays open.
 */
package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixnonix.backup.DatabaseManager;
import com.ixnonix.backup.ShippedDatabase;
import com.ixnonix.model.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen stores taxes, interval, country, scan locale, symbol and screen options. */
@RunWith(RobolectricTestRunner.class)
public class SettingsViewActivityTest {

	private Context context;
	private SettingsViewActivity activity;

	@Before
	public void setUp() throws Exception {
		// The context is kept so that both the DAO and the shared preferences can be read after
		// saving.
		context = ShippedDatabase.freshInstall();
		activity = Robolectric.buildActivity(SettingsViewActivity.class).setup().get();
	}

	@Test
	public void settingsAreSaved() {
		((CheckBox) activity.findViewById(R.id.autoSync)).setChecked(true);
		((EditText) activity.findViewById(R.id.zoomLevelEdit)).setText("7.25");
		((Spinner) activity.findViewById(R.id.syncInterval_spinner)).setSelection(2);
		Spinner countries = (Spinner) activity.findViewById(R.id.currencySpinner);
		countries.setSelection(13); // United Kingdom
		// The country spinner's selection listener runs on the main looper. Idling lets it fill
		// the locale and price symbol fields before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("GB", ((EditText) activity.findViewById(R.id.localeContent)).getText().toString());
		assertEquals("£", ((EditText) activity.findViewById(R.id.currencyCdEditText)).getText().toString());
		((CheckBox) activity.findViewById(R.id.keepOn)).setChecked(true);

		// Saving shows a toast and finishes the screen.
		activity.findViewById(R.id.settingsSave).performClick();

		assertEquals("Settings saved", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		AppSettings saved = DatabaseManager.getCommonDao(context).getTaxSettings();
		assertEquals("Y", saved.getAutoSync());
		assertEquals(7.25f, saved.getZoomLevel(), 0.001f);
		// Spinner position 2 is stored as an interval of 120000 ms.
		assertEquals(120000, saved.getPollIntervalMs());
		// The price symbol, scan locale and keep-screen-on flag are stored in shared preferences
		// rather than in the settings row.
		SharedPreferences prefs = context.getSharedPreferences("gkapp", Context.MODE_PRIVATE);
		assertEquals("£", prefs.getString("priceSymbol", null));
		assertEquals("GB", prefs.getString("scanLocale", null));
		assertEquals("Y", prefs.getString("keepScreenOn", null));
	}

	@Test
	public void taxableNeedsARate() {
		((CheckBox) activity.findViewById(R.id.autoSync)).setChecked(true);
		((EditText) activity.findViewById(R.id.zoomLevelEdit)).setText("");

		// With autoSync ticked and an empty rate, saving stops at the tax-rate alert.
		activity.findViewById(R.id.settingsSave).performClick();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please enter a tax rate, or untick Taxable.", shadowOf(alert).getMessage().toString());
		assertFalse(activity.isFinishing());
		// Nothing was written, so the stored autoSync value is still the fresh install's "N".
		assertEquals("N", DatabaseManager.getCommonDao(context).getTaxSettings().getAutoSync());
	}

	@Test
	public void aRateThatIsNotANumberIsRefused() {
		((CheckBox) activity.findViewById(R.id.autoSync)).setChecked(true);
		((EditText) activity.findViewById(R.id.zoomLevelEdit)).setText(".");

		// "." is refused like an empty rate, with the same alert, and the screen stays open.
		activity.findViewById(R.id.settingsSave).performClick();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please enter a tax rate, or untick Taxable.", shadowOf(alert).getMessage().toString());
		assertFalse(activity.isFinishing());
	}
}
