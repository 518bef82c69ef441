package com.Zenvora.locker;

import android.view.View;

import com.Zenvora.locker.data.GlobalConfig;

 /**
  * Steps through the static GlobalConfig.count on each click. At 0 it animates the edit panel in,
  * shows it, clears the title text and moves count to 1. At 1 it only sets fromCamera to false,
  * and any other value does nothing.
  */
 class PanelClickListener implements View.OnClickListener{
    final CustomWallpaperActivity activity;

    PanelClickListener(CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (GlobalConfig.count) {
            case 0:
                this.activity.editPanelContainer.startAnimation(this.activity.slideInAnimation);
                this.activity.editPanel.setVisibility(View.VISIBLE);
                this.activity.editPanel.startAnimation(this.activity.slideOutAnimation);
                GlobalConfig.count += 1;
                this.activity.titleBar.setTitle("");
                return;
            case 1:
                this.activity.fromCamera = false;
                return;
            default:
                return;
        }
    }
}
