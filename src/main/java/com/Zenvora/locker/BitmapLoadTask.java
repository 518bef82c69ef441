/*
 * Loads the bitmap at path through ExifRotationUtil.loadBitmap on whatever thread runs this task.
 * It then posts the bitmap to the activity's handler, tagged with activeCount as read at send
 * time. Any exception is printed and nothing is posted.
 */
package com.Zenvora.locker;

import android.graphics.Bitmap;
import android.os.Message;

import com.Zenvora.locker.util.ExifRotationUtil;

class BitmapLoadTask implements Runnable {
    final WallpaperEditActivity activity;
    final String path;

    BitmapLoadTask(WallpaperEditActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void run() {
        try {
            Bitmap readBitmap = ExifRotationUtil.loadBitmap(this.path);
            Message local_msg = new Message();
            local_msg.what = WallpaperEditActivity.activeCount;
            local_msg.obj = readBitmap;
            this.activity.handler.sendMessage(local_msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
