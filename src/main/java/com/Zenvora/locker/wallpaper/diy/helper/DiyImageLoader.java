package com.Zenvora.locker.wallpaper.diy.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.Zenvora.locker.wallpaper.diy.util.BitmapLoadListener;

/**
 * Makes the small copy of the picture that the filter previews show.
 */
public class DiyImageLoader {
	public static void loadInto(Context context, Bitmap source, BitmapLoadListener listener) {
		// A quarter of each side, at least 1 px: 1080x1920 gives 270x480, 3x3 gives 1x1. A null
		// source passes null on.
		Bitmap small = source == null ? null : Bitmap.createScaledBitmap(source,
				Math.max(1, source.getWidth() / 4), Math.max(1, source.getHeight() / 4), true);
		listener.onBitmapLoaded(small);
	}
}
