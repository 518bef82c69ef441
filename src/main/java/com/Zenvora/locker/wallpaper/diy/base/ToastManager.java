/*
 * Wraps a ToastPresenter built for the same activity and forwards each showToast call to it
 * unchanged.
 */
package com.Zenvora.locker.wallpaper.diy.base;

import android.app.Activity;

public class ToastManager {
    static final String TAG = ToastManager.class.getSimpleName();
    private ToastPresenter toastPresenter;
    private Activity activity;

    public ToastManager(Activity activity) {
        this.activity = activity;
        toastPresenter = new ToastPresenter(this.activity);
    }

    public void showToast(String msg, int duration) {
        toastPresenter.showToast(msg, duration);
    }

}
