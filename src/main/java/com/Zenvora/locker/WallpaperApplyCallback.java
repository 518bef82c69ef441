/*
 * Receives the result of applying an image item started by WallpaperItemClickListener; onApplied
 * has an empty body, so nothing runs after an apply completes.
 */
package com.Zenvora.locker;

import com.Zenvora.locker.wallpaper.diy.helper.ApplyCallback;
import com.Zenvora.locker.wallpaper.diy.model.ImageItem;

class WallpaperApplyCallback implements ApplyCallback {

    final WallpaperItemClickListener parent;

    WallpaperApplyCallback(final WallpaperItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onApplied(final ImageItem imageItem) {}
}
