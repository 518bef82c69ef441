/*
 * On any message, whatever its code, it dismisses the progress dialog and lists the .jpg names in
 * imageDir. It then sets a new PathListAdapter on the grid.
 */
package com.Zenvora.locker;

import android.os.Handler;
import android.os.Message;

import com.Zenvora.locker.adapter.PathListAdapter;

import java.util.Arrays;

class FolderListHandler extends Handler{
    final WallpaperAlbumActivity activity;

    FolderListHandler(WallpaperAlbumActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        this.activity.progressDialog.dismiss();
        this.activity.imagePaths = Arrays.asList(this.activity.imageDir.list(new JpgFilter(this)));
        // File.list returns bare names, so the folder's absolute path is passed to the adapter as
        // well.
        this.activity.adapter = new PathListAdapter(this.activity.getApplicationContext(), this.activity.imagePaths, this.activity.imageDir.getAbsolutePath());
        this.activity.gridView.setAdapter(this.activity.adapter);
    }
}
