/*
 * Passes decoded bitmaps to the activity's crop canvas on the handler's thread.
 */
package com.Zenvora.locker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapHandler extends Handler{
    final WallpaperEditActivity activity;

    BitmapHandler(WallpaperEditActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // The code is checked against activeCount as it stands when the message is handled. A
        // bitmap sent under an older value, or a null one, is dropped.
        if (msg.what == WallpaperEditActivity.activeCount && msg.obj != null) {
            Bitmap mBitmap = (Bitmap) msg.obj;
            this.activity.cropCanvas.setBitmap(mBitmap);
        }
    }
}
