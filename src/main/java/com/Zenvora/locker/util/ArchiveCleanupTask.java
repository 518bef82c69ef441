/*
 * Deletes, on a background thread, a font's unpacked folder plus its sibling .zip and .png files,
 * then passes the folder result to onCleanupFinished on the main thread.
 */
package com.Zenvora.locker.util;

import android.os.AsyncTask;

import com.Zenvora.locker.data.GlobalConfig;

import java.io.File;

final class ArchiveCleanupTask extends AsyncTask<Boolean, Void, Boolean>{
    final String path;

    ArchiveCleanupTask(String path){
        this.path = path;
    }
    protected Boolean cleanup(Boolean[] params){
        // Keeps the text before the first separator-plus-fontDirectory match: with fontDirectory
        // "fonts", "/t/a/fonts/b.ttf" gives "/t/a".
        String basePath = this.path.split(File.separator + GlobalConfig.fontDirectory)[0];
        String zipPath = basePath + ".zip";
        String imagePath = basePath + ".png";
        SystemUtils.deletePath(zipPath);
        SystemUtils.deletePath(imagePath);
        return SystemUtils.deleteRecursively(basePath);
    }


    protected void onCleanupFinished(Boolean result){
    }
    @Override
    protected Boolean doInBackground(Boolean[] params) {
        return cleanup(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.onCleanupFinished(result);
    }
}
