/*
 * Stand-in for the LVL's ServerManagedPolicy. There is no licensing server here, so the policy has
 * no granted response to keep: every check through it is refused (see LicenseChecker).
 */
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

	/** The policy response code of a refused licence (LVL Policy.NOT_LICENSED). */
	public static final int NOT_LICENSED = 0x0231;

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
