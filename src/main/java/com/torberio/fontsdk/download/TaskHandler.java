/*
 * Runs on the Looper of the thread that built the task and turns its message codes into listener
 * calls. Code 1 means start, 2 success with the path in obj, 3 error with the exception in obj,
 * and 4 progress from the task's byte counters. Other codes are ignored.
 */
package com.torberio.fontsdk.download;

import android.os.Handler;
import android.os.Message;

/**
 * 描述：
 * 把下载任务的消息分发到回调。<br>
 */
final class TaskHandler extends Handler {

    /**
     * 所属的下载任务
     */
    private DownloadTask task;

    /**
     * 构建
     * @param task 所属的下载任务
     */
    TaskHandler(DownloadTask task) {
        this.task = task;
    }

    /**
     * 针对不同的消息做出区分操作
     * @param message 消息
     */
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                task.listener.onStart();
                return;
            case 2:
                task.listener.onSuccess((String) message.obj);
                return;
            case 3:
                task.listener.onError((Exception) message.obj);
                return;
            case 4:
                task.listener.onProgress(task.downloadedBytes, task.totalBytes);
                return;
        }
    }
}
