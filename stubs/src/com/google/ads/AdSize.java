/*
 * Stand-in for the AdMob SDK's AdSize. Only the banner size is used, under the name the app calls.
 */
package com.google.ads;

public final class AdSize {

	/** BANNER: 320 x 50. */
	public static final AdSize a = new AdSize();

	private AdSize() {
	}
}
