/*
 * Posts each toast request to the activity's UI thread, where a ToastRunnable builds and shows it,
 * so callers may call it from any thread.
 */
package com.Zenvora.locker.wallpaper.diy.base;

import android.app.Activity;
import android.widget.Toast;

public class ToastPresenter {
    Activity activity;
    Toast toast;

    public ToastPresenter(Activity activity) {
        this.activity = activity;
    }

    public void showToast(final String msg, final int duration) {
        activity.runOnUiThread(new ToastRunnable(this,msg, duration));
    }

}
