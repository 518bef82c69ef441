package com.Zenvora.locker.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageLoader's memory cache, sized in bytes.
 */
class BitmapLruCache extends LruCache {
	final ImageLoader loader;

	BitmapLruCache(ImageLoader loader, int maxBytes) {
		super(maxBytes);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		// Bytes per row times rows, so maxBytes caps pixel memory: 1080x1920 at 4 bytes is 4320 *
		// 1920 = 8,294,400 bytes.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
