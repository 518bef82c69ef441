/*
 * Copies the PhotoItem's file to path, then adds a MediaStore images row whose _data column is
 * that path. Finally it posts message -21 to the activity's handler.
 */
package com.Zenvora.locker;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.Zenvora.locker.data.PhotoItem;
import com.Zenvora.locker.util.NetworkHelper;

import java.io.File;

class InsertImageTask implements Runnable {
    final MainActivity activity;
    final PhotoItem item;
    final String path;

    InsertImageTask(MainActivity activity, PhotoItem item, String path) {
        this.activity = activity;
        this.item = item;
        this.path = path;
    }

    public void run() {
        NetworkHelper.copyFile(new File(this.item.path), new File(this.path));
        ContentValues values = new ContentValues();
        // The row is inserted after the copy step, so it points at the copied file's location.
        values.put("_data", this.path);
        this.activity.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        this.activity.handler.sendEmptyMessage(-21);
    }
}
