package com.Zenvora.locker.wallpaper.diy.util;

import android.graphics.Bitmap;

/**
 * Receives a bitmap once it is loaded.
 */
public interface BitmapLoadListener {
	void onBitmapLoaded(Bitmap bitmap);
}
