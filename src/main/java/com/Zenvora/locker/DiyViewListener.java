/*
 * Passes an item action from the DIY view to the wallpaper activity by showing its main panel.
 */
package com.Zenvora.locker;

import com.Zenvora.locker.wallpaper.diy.view.DiyItemView;
import com.Zenvora.locker.wallpaper.diy.view.ItemActionCallback;

class DiyViewListener implements ItemActionCallback {

    final CustomWallpaperActivity activity;

    DiyViewListener(final CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(final DiyItemView s) {
        // The item argument is ignored, so every action opens the same panel.
        activity.showMainPanel();
    }
}
