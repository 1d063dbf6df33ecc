/*
 * Stand-in for the LVL's LicenseChecker. No Market licensing service and no key exist here, so
 * the check always refuses: the callback is told, at once and on the calling thread, that the
 * application is not licensed. Nothing makes it grant a licence.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.util.Log;

public class LicenseChecker {

	private static final String TAG = "LicenseChecker";

	private final Context context;

	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
		this.context = context;
	}

	public void checkAccess(LicenseCheckerCallback callback) {
		Log.i(TAG, "No licensing service for " + context.getPackageName() + ": not licensed");
		callback.a(ServerManagedPolicy.NOT_LICENSED);
	}

	public void onDestroy() {
		// no licensing service was bound, so there is none to unbind
	}
}
