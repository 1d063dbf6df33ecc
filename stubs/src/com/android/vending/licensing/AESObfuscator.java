/*
 * Stand-in for the LVL's AESObfuscator: it keeps the salt, package and device id it is made with.
 * Nothing is stored through it, since no licence response is ever granted here.
 */
package com.android.vending.licensing;

public class AESObfuscator {

	private final byte[] salt;
	private final String packageName;
	private final String deviceId;

	public AESObfuscator(byte[] salt, String packageName, String deviceId) {
		this.salt = salt;
		this.packageName = packageName;
		this.deviceId = deviceId;
	}
}
