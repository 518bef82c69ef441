/*
 * Loads YooWallpaperGallerayActivity's image paths. The progress bar is shown first, then the
 * camera folder is scanned and paths are queried off the UI thread. Finally the path list is
 * refilled and the grid shown.
 */
package com.Zenvora.locker;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

class WallpaperLoadTask extends AsyncTask<Void, Void, ArrayList> {
    final YooWallpaperGallerayActivity activity;

    WallpaperLoadTask(YooWallpaperGallerayActivity activity) {
        this.activity = activity;
    }

    protected ArrayList loadWallpapers(Void... params) {
        this.activity.scanCameraFolder();
        return this.activity.queryImagePaths();
    }

    protected void showWallpapers(ArrayList list) {
        // Skipped once the activity is finishing, so a late result changes nothing.
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.gridView.setVisibility(View.VISIBLE);
            this.activity.progressBar.setVisibility(View.GONE);
            // imagePaths is refilled in place rather than replaced, then the adapter is notified.
            // A null result leaves the list empty.
            this.activity.imagePaths.clear();
            if (list != null) {
                this.activity.imagePaths.addAll(list);
            }
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    protected ArrayList doInBackground(Void... params) {
        return loadWallpapers(params);
    }

    protected void onPostExecute(ArrayList result) {
        showWallpapers(result);
    }

    protected void onPreExecute() {
        this.activity.gridView.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
