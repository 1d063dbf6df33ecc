/*
 * Stand-in for the Android Market Licensing Verification Library (LVL) callback
 * (allow, dontAllow(reason), applicationError), under the names the app was built against.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	/** The licence was granted. */
	void a();

	/** The licence was refused; the reason is a policy response code. */
	void a(int reason);

	/** The check could not be made. */
	void a(m errorCode);
}
