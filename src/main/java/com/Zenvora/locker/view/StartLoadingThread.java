package com.Zenvora.locker.view;

/**
 * Runs the loading animation's loop of a LoadingViewBg on its own thread.
 */
class StartLoadingThread extends Thread {
	final LoadingViewBg view;

	/**
	 * The loop is the thread's whole body; start() runs it once, so any repeating is up to the
	 * loop.
	 */
	StartLoadingThread(LoadingViewBg view, Runnable loop) {
		super(loop);
		this.view = view;
	}
}
