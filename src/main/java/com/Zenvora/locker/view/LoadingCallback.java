package com.Zenvora.locker.view;

/**
 * When a cycle of the loading animation ends, turns the spinner once and starts the next cycle.
 */
class LoadingCallback implements OnLoadingListener {
	final YooLoadingView view;

	LoadingCallback(YooLoadingView view) {
		this.view = view;
	}

	public void onLoadingEnd() {
		// A new rotation is made for each cycle.
		view.spinner.startAnimation(view.createRotation());
		view.background.startAnimation();
	}
}
