/*
 * Finishes the wallpaper selection activity when a broadcast with the exit action arrives;
 * WallpaperSaveTask sends that action after a lock screen image is set from the camera.
 */
package com.Zenvora.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ExitReceiver extends BroadcastReceiver {

    final CustomWallpaperSelectionActivity activity;

    ExitReceiver(final CustomWallpaperSelectionActivity activity) {
        this.activity = activity;
    }

    public void onReceive(final Context context, final Intent intent) {
        // The literal is the receiver of equalsIgnoreCase, so the action matches regardless of
        // case and a null action simply fails the check.
        if ("com.Zenvora.exit.wallpaper".equalsIgnoreCase(intent.getAction())) {
            Log.d("mmm", "WallpaperDiyMainActivity receiver com.Zenvora.exit.wallpaper");
            activity.finish();
        }
    }
}
