package com.Zenvora.locker.indicator;

/**
 * A listener that will be notified when the current tab is selected.
 */
public interface OnTabReselectedListener
{
	/**
	 * Callback when the current tab is reselected.
	 * 
	 */
	void onTabReselected(int position);
}
