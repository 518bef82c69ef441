/*
 * Saves the activity's current online wallpaper. It builds local file paths from the item's URLs
 * and asks NetworkHelper.applyWallpaper to fetch the image into the pictures folder. When
 * saveToAlbum is set, it first fetches a copy into YooLockerSave as well.
 */
package com.Zenvora.locker;

import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.SystemUtils;

import java.io.File;

class SaveWallpaperThread extends Thread {
    final MainActivity activity;
    String savePath;
    String savedCopyPath;
    String thumbPath;

    SaveWallpaperThread(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String url = this.activity.currentOnlineItem.savePath;
        String thumbUrl = this.activity.currentOnlineItem.thumbPath;
        int wallpaperId = this.activity.currentOnlineItem.id;
        if (this.activity.saveToAlbum.booleanValue()) {
            // File names keep the URL text after the last "/". For example, "img/b.jpg" gives
            // "b.jpg", and a URL with no "/" is used whole.
            this.savedCopyPath = SystemUtils.getExternalStoragePath() + File.separator + "YooLockerSave" + File.separator + url.substring(url.lastIndexOf("/") + 1);
        }
        this.savePath = GlobalConfig.picturesDir + File.separator + url.substring(url.lastIndexOf("/") + 1);
        // The thumbnail name is "thumb" joined straight to the file name with no separator:
        // "t/c.jpg" gives "thumbc.jpg".
        this.thumbPath = GlobalConfig.picturesDir + File.separator + "thumb" + thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1);
        SystemUtils.initScreenSize(this.activity);
        // saveToAlbum is a Boolean and must be non-null here. savedCopyPath stays null when it is
        // false.
        if (this.activity.saveToAlbum.booleanValue()) {
            NetworkHelper.getInstance().applyWallpaper(this.activity.handler, thumbUrl, url, this.thumbPath, this.savedCopyPath, false, this.activity, wallpaperId, true, this.activity.saveToAlbum.booleanValue());
            NetworkHelper.getInstance().applyWallpaper(this.activity.handler, thumbUrl, url, this.thumbPath, this.savePath, false, this.activity, wallpaperId, true, this.activity.saveToAlbum.booleanValue());
            return;
        }
        NetworkHelper.getInstance().applyWallpaper(this.activity.handler, thumbUrl, url, this.thumbPath, this.savePath, false, this.activity, wallpaperId, true, this.activity.saveToAlbum.booleanValue());
    }
}
