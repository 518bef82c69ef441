/*
 * Handles a title bar click based on the shared GlobalConfig.count. With 0 it either finishes or
 * opens the main panel, depending on GlobalConfig.visible. With 1 it resets the right text and
 * hides the edit panel. Any other value finishes the activity.
 */
package com.Zenvora.locker;

import android.view.View;

import com.Zenvora.locker.data.GlobalConfig;

class WallpaperActionListener implements View.OnClickListener {

    final CustomWallpaperActivity activity;

    WallpaperActionListener(final CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (GlobalConfig.count) {
            case 0:
                if (GlobalConfig.visible) {
                    activity.finish();
                } else {
                    activity.showMainPanel();
                }
                break;
            case 1:
                activity.titleBar.setRightText("完成");
                activity.hideEditPanel();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
