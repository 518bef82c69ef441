package com.Zenvora.locker.util;

import android.os.Message;
import android.util.Log;

import java.io.File;

/**
 * Reports an update download to the owner's handler: 5 at start, 6 with the progress in obj, 7
 * when done, 4 on error.
 */
class UpdateDownloadCallback implements DownloadCallback{
    final DownloadRunnable task;
    UpdateDownloadCallback(DownloadRunnable task){
        this.task = task;
    }
    
    @Override
    public void onStart() {
        task.owner.handler.sendEmptyMessage(5);
    }

    @Override
    public void onProgress(int progress) {
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = progress;
        task.owner.handler.sendMessage(msg);
    }

    @Override
    public void onComplete(File file) {
        task.owner.handler.sendEmptyMessage( 7);
        // Installation starts right after the done message is queued.
        SystemUtils.installApk(PopupManager.context, file);
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("ly_launcher", "download file exception is :" + e.toString());
        if (e !=null) { 
            task.owner.handler.sendEmptyMessage( 4);
        }
    }

}
