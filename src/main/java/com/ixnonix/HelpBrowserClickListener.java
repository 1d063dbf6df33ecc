package com.ixnonix;

import android.view.View;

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
				// Mode 3 is WebSettings.LOAD_CACHE_ONLY, and the setting stays on this WebView for
				// later loads.
				this.activity.browser.getSettings().setCacheMode(3);
				this.activity.browser.loadUrl("http://help.example/gkhelp/gkhelp.html#Top");
			}
		}
	}
}
