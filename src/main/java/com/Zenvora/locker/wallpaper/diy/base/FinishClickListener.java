/*
 * Closes the given activity when clicked; CameraBaseActivity attaches it to the title bar's left
 * button.
 */
package com.Zenvora.locker.wallpaper.diy.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    FinishClickListener(CameraBaseActivity activity) {
        this.activity = activity;

    }

    final CameraBaseActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
