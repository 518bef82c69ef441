package com.Zenvora.locker.view;

/**
 * Told of a tap on a tag of the tag cloud.
 */
public interface ItemClickListener {
	/**
	 * view is the tag view that was tapped.
	 */
	void onTagClick(int position, android.view.View view);
}
