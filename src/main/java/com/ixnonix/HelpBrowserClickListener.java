package com.ixnonix;

import android.view.View;
import android.webkit.WebSettings;

class HelpBrowserClickListener implements View.OnClickListener {
	
	final HelpActivity activity;
	
	HelpBrowserClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.browser != null) {
			// Steps back in page history when there is one; otherwise reloads the help start page.
			if (this.activity.browser.canGoBack())
				this.activity.browser.goBack();
			else {
				// WebSettings.LOAD_DEFAULT fetches from the network when needed, and the setting stays
				// on this WebView for later loads.
				this.activity.browser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
				this.activity.browser.loadUrl("http://help.example/gkhelp/gkhelp.html#Top");
			}
		}
	}
}
