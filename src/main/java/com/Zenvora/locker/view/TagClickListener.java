package com.Zenvora.locker.view;

import android.view.View;

/**
 * Passes a tap on the tag at one position to the tag cloud's listener.
 */
class TagClickListener implements View.OnClickListener {
	final TagCloudLayout layout;
	final int position;

	TagClickListener(TagCloudLayout layout, int position) {
		this.layout = layout;
		this.position = position;
	}

	/**
	 * The position is fixed when this object is made; with no listener set the tap is dropped.
	 */
	public void onClick(View v) {
		if (layout.itemClickListener != null) {
			layout.itemClickListener.onTagClick(position, v);
		}
	}
}
