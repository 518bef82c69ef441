/*
 * Background loader for AlbumByAsyntaskActivity's grid. The grid first hides behind a progress
 * bar. Off the UI thread the camera folder is scanned and image paths are listed from a fixed
 * pictures folder, and the result then refills the activity's image list.
 */
package com.Zenvora.locker;

import android.os.AsyncTask;
import android.view.View;

import com.Zenvora.locker.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;

class PictureLoadTask extends AsyncTask<Void, Void, ArrayList> {
    final AlbumByAsyntaskActivity activity;

    PictureLoadTask(AlbumByAsyntaskActivity activity) {
        this.activity = activity;
    }

    protected ArrayList loadPictures(Void... params) {
        this.activity.scanCameraFolder();
        // The path mixes File.separator and "/". With a storage root of "/sdcard" it gives
        // "/sdcard/.yoolock/pictures".
        String picturesDir = SystemUtils.getExternalStoragePath() + File.separator + ".yoolock" + "/" + "pictures";
        return this.activity.listImagePaths(picturesDir);
    }

    protected void showPictures(ArrayList list) {
        // A finishing activity gets no UI changes, so a late result is dropped.
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.gridView.setVisibility(View.VISIBLE);
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.images.clear();
            this.activity.images.addAll(list);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    protected ArrayList doInBackground(Void... params) {
        return loadPictures(params);
    }

    protected void onPostExecute(ArrayList result) {
        showPictures(result);
    }

    protected void onPreExecute() {
        this.activity.gridView.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
