package com.Zenvora.locker.view;

/**
 * Told of every scroll position of the pager.
 */
public interface ScrollListener {
	/**
	 * Called for every position, not only at rest, so implementations should be cheap.
	 */
	void onScrolled(int scrollX, int scrollY);
}
