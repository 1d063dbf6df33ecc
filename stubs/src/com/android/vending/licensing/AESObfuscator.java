/*
 * Stand-in for the LVL's AESObfuscator. Nothing is stored through it, since no licence response is
 * ever granted here.
 */
package com.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String packageName, String deviceId) {
	}
}
