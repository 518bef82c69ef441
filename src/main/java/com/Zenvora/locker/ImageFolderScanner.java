package com.Zenvora.locker;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks the folder that holds the most .jpg files among the parents of MediaStore images, newest
 * first.
 */
class ImageFolderScanner implements Runnable {
    final WallpaperAlbumActivity activity;

    ImageFolderScanner(WallpaperAlbumActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String[] projection = new String[]{"_data"};
        String sortType = "date_modified desc";
        Cursor mCursor = this.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortType);
        try {
            while (mCursor.moveToNext()) {
                String updatePath = mCursor.getString(mCursor.getColumnIndex("_data"));
                File currentParentFile = new File(updatePath).getParentFile();
                String parentPath = currentParentFile.getAbsolutePath();
                // scannedFolders keeps each folder from being counted twice.
                if (!this.activity.scannedFolders.contains(parentPath)) {
                    this.activity.scannedFolders.add(parentPath);
                    // A folder that cannot be listed counts no jpgs.
                    String[] jpgs = currentParentFile.list(new JpgCountFilter(this));
                    int wallPaperJpgCount = jpgs == null ? 0 : jpgs.length;
                    // Strictly greater, so on a tie the folder seen first (the more recently
                    // modified) wins. maxJpgCount serves as the running best count.
                    if (wallPaperJpgCount > this.activity.maxJpgCount) {
                        this.activity.maxJpgCount = wallPaperJpgCount;
                        this.activity.imageDir = currentParentFile;
                    }
                }
            }
        } finally {
            mCursor.close();
        }
        // Clears the set after the scan, so the scanner cannot run again without it being
        // re-created.
        this.activity.scannedFolders = null;
        this.activity.handler.sendEmptyMessage(272);
    }
}
