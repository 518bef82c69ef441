package com.Zenvora.locker.view.romainpiel.shimmer;

import android.animation.ValueAnimator;

/**
 * Sweeps a light band across a ShimmerTextView's text, over and over, until cancelled.
 */
public class Shimmer {
	private ValueAnimator animator;

	public boolean isAnimating() {
		return animator != null && animator.isRunning();
	}

	public void cancel() {
		if (animator != null) {
			animator.cancel();
		}
	}

	public void start(final ShimmerTextView view) {
		// Each start makes a new animator, and cancel stops only the latest one.
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(1500);
		// One 0-to-1 sweep every 1.5 s, repeated until cancel.
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				view.setShimmerProgress((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
