/*
 * On a switch to the products or manage tab of the retailer screen, hides the soft keyboard and
 * sets this window's brightness from the current system brightness. The system value on its 0 to
 * 255 scale is turned into the window's fraction of full brightness. Any other tag does nothing,
 * and any exception is caught and dropped so the tab change goes ahead.
 */
package com.ixnonix;

import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

class RetailerTabChangeListener implements TabHost.OnTabChangeListener
{

	final RetailerActivity activity;

	private final TabHost tabHost;

	RetailerTabChangeListener(RetailerActivity retailerActivity, TabHost tabsnHost)
	{
		this.activity = retailerActivity;
		this.tabHost = tabsnHost;
	}

	public void onTabChanged(String arg0)
	{
		try
		{

			int systembrightness = 0;

			if (arg0.equalsIgnoreCase(activity.getString(R.string.viewProducts)))
			{

				InputMethodManager inputMethodManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				inputMethodManager.hideSoftInputFromWindow(tabHost.getWindowToken(), 0);

				// getInt without a default throws when the setting is absent; the catch below
				// absorbs that before setAttributes, leaving the window brightness unchanged.
				systembrightness = Settings.System.getInt(activity.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS); // Current brightness

				WindowManager.LayoutParams layoutParameters = activity.getWindow().getAttributes();

				// The window value is a fraction of full brightness. For example, a system value
				// of 255 becomes 1.0.
				layoutParameters.screenBrightness = systembrightness / (float) 255;

				activity.getWindow().setAttributes(layoutParameters);

			}
			else if (arg0.equalsIgnoreCase(activity.getString(R.string.manageRetailer)))
			{
				InputMethodManager inputMethodManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(tabHost.getWindowToken(), 0);

				systembrightness = Settings.System.getInt(activity.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS); // Current brightness

				WindowManager.LayoutParams layoutParameters = activity.getWindow().getAttributes();

				// Same conversion as in the products branch, so a system value of 51 gives 0.2.
				layoutParameters.screenBrightness = systembrightness / (float) 255;

				activity.getWindow().setAttributes(layoutParameters);
			}
		}
		catch (Exception e)
		{
		}
	}
}
