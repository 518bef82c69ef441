/*
 * Closes the AlbumActivity it was built with when a broadcast with the action
 * "com.Zenvora.exit.wallpaper" arrives. The action match ignores case, and any other action is
 * ignored.
 */
package com.Zenvora.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AlbumExitReceiver extends BroadcastReceiver {
    final AlbumActivity activity;

    AlbumExitReceiver(AlbumActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if ("com.Zenvora.exit.wallpaper".equalsIgnoreCase(intent.getAction())) {
            Log.d("mmm", "AlbumActivity receiver com.Zenvora.exit.wallpaper");
            this.activity.finish();
        }
    }
}
