/*
 * Stand-in for android-misc-widgets' ElasticInterpolator: Robert Penner's elastic easing, an
 * exponentially damped sine wave that overshoots and settles, with the given amplitude and period.
 */
package org.miscwidgets.interpolator;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

	private final EasingType.Type type;
	private final float amplitude;
	private final float period;

	public ElasticInterpolator(EasingType.Type type, float amplitude, float period) {
		this.type = type;
		this.amplitude = amplitude;
		this.period = period;
	}

	public float getInterpolation(float t) {
		if (type == EasingType.Type.IN) {
			return in(t);
		} else if (type == EasingType.Type.OUT) {
			return out(t);
		}
		return t < 0.5f ? in(t * 2) / 2 : 0.5f + out(t * 2 - 1) / 2;
	}

	private float in(float t) {
		return 1 - out(1 - t);
	}

	private float out(float t) {
		if (t <= 0) {
			return 0;
		}
		if (t >= 1) {
			return 1;
		}
		float a = amplitude;
		double s;
		if (a < 1) {
			a = 1;
			s = period / 4;
		} else {
			s = period / (2 * Math.PI) * Math.asin(1 / a);
		}
		return (float) (a * Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / period) + 1);
	}
}
