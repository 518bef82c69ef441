/*
 * Finishes the AlbumByAsyntaskActivity it holds when a broadcast's action equals
 * "com.Zenvora.exit.wallpaper", compared without regard to case. Broadcasts with other actions
 * leave the activity open.
 */
package com.Zenvora.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AsyncAlbumExitReceiver extends BroadcastReceiver {
    final AlbumByAsyntaskActivity activity;

    AsyncAlbumExitReceiver(AlbumByAsyntaskActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if ("com.Zenvora.exit.wallpaper".equalsIgnoreCase(intent.getAction())) {
            Log.d("mmm", "AlbumActivity receiver com.Zenvora.exit.wallpaper");
            this.activity.finish();
        }
    }
}
