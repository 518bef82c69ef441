/*
 * Finishes the held WallpaperDiyMainActivity on the exit-wallpaper broadcast. Other actions do
 * nothing.
 */
package com.Zenvora.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ExitWallpaperReceiver extends BroadcastReceiver {
    final WallpaperDiyMainActivity activity;

    ExitWallpaperReceiver(WallpaperDiyMainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // getAction() may return null. Calling equalsIgnoreCase on the constant makes that case
        // false instead of throwing.
        if ("com.Zenvora.exit.wallpaper".equalsIgnoreCase(intent.getAction())) {
            Log.d("mmm", "WallpaperDiyMainActivity receiver com.Zenvora.exit.wallpaper");
            this.activity.finish();
        }
    }
}
