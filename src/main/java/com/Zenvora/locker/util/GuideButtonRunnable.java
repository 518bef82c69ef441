package com.Zenvora.locker.util;

import android.graphics.Color;

import com.Zenvora.locker.R;

class GuideButtonRunnable implements Runnable {
    final PopupManager owner;
    GuideButtonRunnable(PopupManager owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        // Posted only after every visible guide step is done. It re-enables the confirm button
        // that showFirstLaunchSetting disabled.
        owner.confirmButton.setEnabled(true);
        owner.confirmButton.setClickable(true);
        owner.confirmButton.setBackgroundResource(R.drawable.most_btn_normal);
        owner.confirmButton.setTextColor(Color.WHITE);
    }

}
