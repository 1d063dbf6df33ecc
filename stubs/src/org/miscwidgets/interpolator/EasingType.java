/*
 * Stand-in for android-misc-widgets' EasingType: which end of an easing curve eases.
 */
package org.miscwidgets.interpolator;

public class EasingType {

	public enum Type {
		IN, OUT, INOUT
	}
}
