package com.Zenvora.locker.view;

/**
 * Runs the loading animation's loop of a LoadingViewBg on its own thread.
 */
class AttachLoadingThread extends Thread {
	final LoadingViewBg view;

	AttachLoadingThread(LoadingViewBg view, Runnable loop) {
		// The thread runs the given loop; view is only held.
		super(loop);
		this.view = view;
	}
}
