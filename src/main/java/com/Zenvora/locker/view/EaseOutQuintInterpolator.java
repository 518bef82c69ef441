/*
 * Maps animation progress t to 1 - (1 - t)^5, so an input of 0.5 gives 0.96875.
 */
package com.Zenvora.locker.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		float f = input - 1.0F;
		return f * (f * f * f * f) + 1.0F;
	}
}
