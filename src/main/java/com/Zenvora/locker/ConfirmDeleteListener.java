/*
 * Dialog button handler that removes a wallpaper from MainActivity in one of three ways, chosen by
 * the two flags given at construction. The pressed button is not examined.
 */
package com.Zenvora.locker;

import android.content.DialogInterface;

import com.Zenvora.locker.data.PhotoItem;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final boolean deleteLocal;
    final boolean deleteThumb;

    ConfirmDeleteListener(MainActivity activity, boolean deleteLocal, boolean deleteThumb) {
        this.activity = activity;
        this.deleteLocal = deleteLocal;
        this.deleteThumb = deleteThumb;
    }

    public void onClick(DialogInterface dialog, int which) {
        File file;
        PhotoItem thumb;
        // With both flags true, selectedWallpaper is removed as a local wallpaper. With
        // deleteLocal alone, it is removed as a downloaded one.
        if (this.deleteLocal) {
            if (this.deleteThumb) {
                activity.removeLocalWallpaper(activity.selectedWallpaper);
            } else {
                activity.removeDownloadedWallpaper(activity.selectedWallpaper);
            }
        } else {
            // With deleteLocal false, pendingWallpaper is cleaned up here in order. Its PhotoItem
            // leaves the downloaded list and its thumbnail leaves thumbnailsByName by title. Its
            // files are then deleted and it leaves wallpapersByName and localWallpaperList.
            // Finally the apply control is hidden and message -1 is sent.
            file = activity.localDetailView.getCachedFile(activity.pendingWallpaper);
            if (activity.thumbnailsByFile != null && activity.thumbnailsByFile.containsKey(file)) {
                thumb = (PhotoItem) activity.thumbnailsByFile.get(file);
                // downloadedWallpapers is re-read from latestGridView first, so the item is
                // removed from the list that grid returns.
                activity.downloadedWallpapers = activity.latestGridView.getCachedList();
                activity.downloadedWallpapers.remove(thumb);
            }
            String thumbUri = activity.localDetailView.getThumbPath();
            if (activity.thumbnailsByFile != null && activity.thumbnailsByFile.containsKey(thumbUri)) {
                thumb = (PhotoItem) activity.thumbnailsByFile.get(thumbUri);
                activity.thumbnailsByName.remove(thumb.title);
            }
            activity.localDetailView.deleteWallpaperFiles(activity.thumbnailsByFile);
            activity.wallpapersByName.remove(activity.pendingWallpaper.path);
            activity.localWallpaperList.remove(activity.pendingWallpaper);
            activity.localDetailView.setApplyVisible(Boolean.valueOf(false));
            activity.handler.sendEmptyMessage(-1);
        }
    }
}
