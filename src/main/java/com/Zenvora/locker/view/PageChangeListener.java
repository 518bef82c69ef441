/*
 * Callbacks for a pager's scroll progress, its newly selected page and changes in its scroll
 * state.
 */
package com.Zenvora.locker.view;

public interface PageChangeListener {

	public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	public abstract void onPageSelected(int position);

	public abstract void onPageScrollStateChanged(int state);

}
