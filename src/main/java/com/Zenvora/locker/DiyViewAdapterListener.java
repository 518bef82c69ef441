/*
 * Receives item change notifications from the DIY view and does nothing with them. All four
 * callbacks (added, removed, selected and switched) have empty bodies, so no item change reaches
 * the activity.
 */
package com.Zenvora.locker;

import com.Zenvora.locker.wallpaper.diy.view.DiyItemView;
import com.Zenvora.locker.wallpaper.diy.view.ItemChangeListener;

class DiyViewAdapterListener implements ItemChangeListener {

    final CustomWallpaperActivity activity;

    DiyViewAdapterListener(final CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(final DiyItemView s) {}

    @Override
    public void onItemRemoved(final DiyItemView s) {}

    @Override
    public void onItemSelected(final DiyItemView s) {}

    @Override
    public void onItemSwitched(final DiyItemView s, final DiyItemView s2) {}
}
