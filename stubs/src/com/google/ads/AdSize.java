/*
 * Stand-in for the AdMob SDK's AdSize. Only the banner size is used.
 */
package com.google.ads;

public final class AdSize {

	/** 320 x 50. */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
