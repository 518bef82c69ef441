package com.Zenvora.locker.wallpaper.diy.helper;

import com.Zenvora.locker.wallpaper.diy.model.ImageItem;

/**
 * Told when a sticker has been put on the overlay.
 */
public interface ApplyCallback {
	/**
	 * Called only after the sticker's picture loaded and was added.
	 */
	void onApplied(ImageItem item);
}
