/*
 * Hands a finished bitmap to the activity inside an AsyncTask. onPreExecute shows the bottom bar,
 * and doInBackground passes the first bitmap to onBitmapResult off the main thread. onPostExecute
 * hides the bar and, when the edit came from the camera, locks the screen, broadcasts the exit
 * action and opens MainActivity.
 */
package com.Zenvora.locker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.Zenvora.locker.util.LockScreenManager;

class WallpaperSaveTask extends AsyncTask<Bitmap, Void, String> {

    Bitmap bitmap;
    final CustomWallpaperActivity activity;

    WallpaperSaveTask(final CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    protected String saveInBackground(final Bitmap... array) {
        try {
            // With no arguments the index throws and the exception is only printed; the field then
            // keeps its earlier value, which is null on a fresh task.
            bitmap = array[0];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This call runs on the background worker thread, not the UI thread.
        activity.onBitmapResult(bitmap);
        // The result is always null, and onSaveResult never reads its argument.
        return null;
    }

    protected void onSaveResult(final String s) {
        activity.bottomBar.setVisibility(View.GONE);
        if (activity.fromCamera) {
            Toast.makeText(activity.context, "锁屏图片设置成功", Toast.LENGTH_SHORT).show();
            LockScreenManager.getInstance(activity.context).lock();
            // ExitReceiver listens for this action, so the selection activity finishes while
            // MainActivity is started.
            activity.sendBroadcast(new Intent("com.Zenvora.exit.wallpaper"));
            final Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected String doInBackground(final Bitmap... array) {
        return this.saveInBackground(array);
    }

    @Override
    protected void onPostExecute(final String o) {
        this.onSaveResult(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.bottomBar.setVisibility(View.VISIBLE);
    }
}
