/*
 * Stores a loaded bitmap in the activity's cacheBitmap and only then calls initAdapters, so the
 * adapters are built after that field is set.
 */
package com.Zenvora.locker;

import android.graphics.Bitmap;

import com.Zenvora.locker.wallpaper.diy.util.BitmapLoadListener;

class BitmapResultListener implements BitmapLoadListener{
    final CustomWallpaperActivity activity;

    BitmapResultListener(CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        this.activity.cacheBitmap = bitmap;
        this.activity.initAdapters();
    }
}
