/*
 * Stand-in for the AdMob SDK's AdView. There is no ad server here, so the view shows nothing: it
 * stays gone and loading an ad only logs the request.
 */
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		setVisibility(View.GONE);
	}

	public void loadAd(AdRequest request) {
		Log.d("AdView", "no ad to show for " + adUnitId);
	}

	// No ad was loaded, so there is nothing to release.
	public void destroy() {
	}
}
