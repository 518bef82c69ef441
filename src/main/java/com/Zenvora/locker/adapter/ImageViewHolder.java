/*
 * Per-cell state for ImageGridAdapter: the thumbnail view, its bound PhotoItem and its list
 * position, read back by the click handlers.
 */
package com.Zenvora.locker.adapter;

import com.Zenvora.locker.data.PhotoItem;
import com.Zenvora.locker.view.LImageView;

public class ImageViewHolder {
	LImageView imageView;
	PhotoItem item;
	int position;
	final ImageGridAdapter adapter;

	public ImageViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
