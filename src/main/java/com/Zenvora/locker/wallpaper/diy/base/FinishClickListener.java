package com.Zenvora.locker.wallpaper.diy.base;

import android.view.View;

/**
 * Back button handler that finishes its activity.
 */
class FinishClickListener implements View.OnClickListener {

    FinishClickListener(CameraBaseActivity a) {
        activity = a;

    }

    final CameraBaseActivity activity;

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }

}
