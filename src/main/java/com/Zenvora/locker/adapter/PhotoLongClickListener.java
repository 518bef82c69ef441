/*
 * Receives the PhotoItem whose thumbnail was long-pressed in ImageGridAdapter.
 */
package com.Zenvora.locker.adapter;

import com.Zenvora.locker.data.PhotoItem;

public interface PhotoLongClickListener {
	void onItemLongClick(PhotoItem item);
}
