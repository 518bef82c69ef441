package com.Zenvora.locker;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

class AlbumLoadTask extends AsyncTask<Void, Void, ArrayList> {
    final AlbumActivity activity;

    AlbumLoadTask(AlbumActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the worker thread. The camera-folder scan finishes before the query starts, and the
     * query's list becomes the task result.
     */
    protected ArrayList loadAlbums(Void... params) {
        this.activity.scanCameraFolder();
        return this.activity.queryImagePaths();
    }

    protected void showAlbums(ArrayList list) {
        // A finishing activity gets no UI changes, so a result that arrives late is dropped.
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.gridView.setVisibility(View.VISIBLE);
            this.activity.progressBar.setVisibility(View.GONE);
            // Refills the adapter's own list in place, so the adapter keeps the same reference; a
            // query that gave no list leaves only the camera cell.
            this.activity.images.clear();
            if (list != null) {
                this.activity.images.addAll(list);
            }
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    protected ArrayList doInBackground(Void... params) {
        return loadAlbums(params);
    }

    protected void onPostExecute(ArrayList result) {
        showAlbums(result);
    }

    /**
     * Runs on the UI thread before the background work, swapping the grid for the progress bar.
     * showAlbums swaps them back.
     */
    protected void onPreExecute() {
        this.activity.gridView.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
