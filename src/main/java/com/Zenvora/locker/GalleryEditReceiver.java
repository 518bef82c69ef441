/*
 * On a "com.Zenvora.edit.gallary" broadcast (case ignored) it sets the static
 * MainActivity.albumMode to true. That flag is shared by all MainActivity instances, and nothing
 * here sets it back.
 */
package com.Zenvora.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class GalleryEditReceiver extends BroadcastReceiver {
    final MainActivity activity;

    GalleryEditReceiver(MainActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if ("com.Zenvora.edit.gallary".equalsIgnoreCase(intent.getAction())) {
            intent.getStringExtra("current_gallary_status");
            MainActivity.albumMode = true;
            Log.d("mmm", "WallpaperDiyMainActivity receiver com.Zenvora.exit.wallpaper");
        }
    }
}
