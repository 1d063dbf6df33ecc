/*
 * Stand-in for the Flurry analytics SDK's FlurryAgent (sessions, page views and events). There is
 * no analytics service here: each call is only written to the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "session started: " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session ended: " + context.getClass().getSimpleName());
	}

	public static void onPageView() {
		Log.d(TAG, "page view");
	}

	public static void logEvent(String eventId, Map parameters) {
		Log.d(TAG, "event " + eventId + " " + parameters);
	}
}
