package com.Zenvora.locker.view;

/**
 * Told when the loading animation finishes a cycle.
 */
public interface OnLoadingListener {
	/**
	 * Has no arguments, so one listener cannot tell two loading views apart.
	 */
	void onLoadingEnd();
}
