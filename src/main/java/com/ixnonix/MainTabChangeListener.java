/*
 * Keeps the main screen's tab buttons in step with the selected tab. On each change it re-reads
 * the authorized preference, then fetches the four tab indicator buttons by position and passes
 * each to updateTabView with true for the selected one and false for the rest. The tags shop,
 * pick, search and rewards map to positions 0, 1, 2 and 3, and are matched ignoring case. Every
 * tag except search also hides the soft keyboard, and an unknown tag changes no button.
 */
package com.ixnonix;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TabHost;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class MainTabChangeListener implements TabHost.OnTabChangeListener 
{
	final MainActivity activity;

	private final TabHost tabHost;

	MainTabChangeListener(MainActivity mainActivity, TabHost tabsnHost) 
	{
		this.activity = mainActivity;
		this.tabHost = tabsnHost;
	}

	public void onTabChanged(String arg0) 
	{
		
		// The value is read again on every tab change and stored on the activity; it is null when
		// the key was never written.
		activity.authorizedInPrefs = activity.prefs.getString("authorized", null);
		
		if (activity.authorizedInPrefs != null) 
		{
			boolean toast = activity.authorizedInPrefs.equalsIgnoreCase("N");
			
			// the flag is compared with itself, so this branch never runs
			if (toast != toast) 
			{
				Map flurryMap1 = new HashMap();
		 		flurryMap1.put("GKVersion", "6.41");
		 		FlurryAgent.logEvent("PiracyEvent", flurryMap1);

				activity.showPrcyDialog();
				
				tabHost.setCurrentTab(0);
			}
		}

		// Buttons are taken by position, so the tab order must stay shop, pick, search, rewards
		// for the tag checks below to highlight the right one, and each indicator view must be a
		// Button or the cast fails.
		Button b4Default = (Button) tabHost.getTabWidget().getChildTabViewAt(0);
		Button b4Pick = (Button) tabHost.getTabWidget().getChildTabViewAt(1);
		Button b4Trip = (Button) tabHost.getTabWidget().getChildTabViewAt(2);
		Button b4Cart = (Button) tabHost.getTabWidget().getChildTabViewAt(3);

		// The search tab is the only one that leaves the soft keyboard as it is.
		if (arg0.equalsIgnoreCase("search")) 
		{
			//chose search
			activity.updateTabView(b4Default, false);
			activity.updateTabView(b4Pick, false);
			
			activity.updateTabView(b4Trip, true);
			activity.updateTabView(b4Cart, false);
			
			
		} 
		else if (arg0.equalsIgnoreCase("pick")) 
		{
			
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden using the tab host's window token, so it closes whichever
			// field in that window had it open.
			inputMethodManager.hideSoftInputFromWindow(tabHost.getWindowToken(), 0);

			// chose pick
			activity.updateTabView(b4Default, false);
			activity.updateTabView(b4Pick, true);
			
			activity.updateTabView(b4Trip, false);
			activity.updateTabView(b4Cart, false);
			

		} 
		else if (arg0.equalsIgnoreCase("shop")) 
		{
			
			
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(tabHost.getWindowToken(), 0);

			// chose default view
			activity.updateTabView(b4Default, true);
			activity.updateTabView(b4Pick, false);
			
			activity.updateTabView(b4Trip, false);
			activity.updateTabView(b4Cart, false);
			

		} 
		else if (arg0.equalsIgnoreCase("rewards")) 
		{
			
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(tabHost.getWindowToken(), 0);

			// chose rewards view
			activity.updateTabView(b4Default, false);
			activity.updateTabView(b4Pick, false);
			activity.updateTabView(b4Trip, false);
			activity.updateTabView(b4Cart, true);
			

		}
	}
}
