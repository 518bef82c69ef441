/*
 * Applies a tapped wallpaper item: the clicked position indexes the shared DiyItemHelper.items
 * list, and that item is applied to the activity's overlay view.
 */
package com.Zenvora.locker;

import android.view.View;

import com.Zenvora.locker.wallpaper.diy.helper.DiyItemHelper;
import com.Zenvora.locker.wallpaper.diy.model.ImageItem;

import it.sephiroth.android.library.widget.AdapterView;

class WallpaperItemClickListener implements AdapterView.OnItemClickListener {

    final CustomWallpaperActivity activity;

    WallpaperItemClickListener(final CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // The position must be a valid index into items and the entry there must be an ImageItem,
        // or the get or the cast throws.
        final ImageItem item = (ImageItem) DiyItemHelper.items.get(n);
        DiyItemHelper.apply(activity.overlayView, activity, item, new
                WallpaperApplyCallback(this));
    }
}
