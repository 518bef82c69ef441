/*
 * Builds and shows one centered custom toast on the UI thread, using the toast_layout view with
 * its text set through FontManager.
 */
package com.Zenvora.locker.wallpaper.diy.base;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Zenvora.locker.R;
import com.Zenvora.locker.util.FontManager;

class ToastRunnable implements Runnable {

    ToastRunnable(final ToastPresenter presenter, final String msg, final int duration) {
        this.presenter = presenter;
        message = msg;
        this.duration = duration;

    }

    final ToastPresenter presenter;
    final String message;
    final int duration;

    @Override
    public void run() {
        // Each run replaces the presenter's toast reference with a new Toast.
        presenter.toast = new Toast(presenter.activity);
        View v = LayoutInflater.from(presenter.activity).inflate(R.layout.toast_layout, null);
        TextView tv = (TextView) v.findViewById(android.R.id.message);
        FontManager.getInstance().setFontText(tv, message);

        presenter.toast.setView(v);
        // The duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        presenter.toast.setDuration(duration);
        presenter.toast.setGravity(Gravity.CENTER, 0, 0);
        presenter.toast.show(); // 显示吐士
    }

}
