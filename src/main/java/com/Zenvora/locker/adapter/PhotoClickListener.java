/*
 * Receives the tapped PhotoItem and its list position from ImageGridAdapter's click handler.
 */
package com.Zenvora.locker.adapter;

import com.Zenvora.locker.data.PhotoItem;

public interface PhotoClickListener {
	void onPhotoClick(PhotoItem item, int position);
}
