/*
 * One download job. DownloadManager passes it to its thread pool, so run executes on a pool
 * thread, while results are posted to a TaskHandler created with the task. run checks network and
 * storage, posts start, then lets HttpFetcher stream the body into DownloadStreamCallback. That
 * callback fills the package-private fields TaskHandler reads. Every exit path removes the task
 * from the manager so its URL can be downloaded again.
 */
package com.torberio.fontsdk.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torberio.common.util.DeviceUtils;
import com.torberio.fontsdk.callback.LoadCallback;
import com.torberio.fontsdk.net.HttpFetcher;
import com.torberio.fontsdk.log.Logger;

import java.util.HashMap;

import org.apache.http.HttpException;

/**
 * 描述：
 * 下载任务线程(下载和写入)。<br>
 */
public final class DownloadTask extends Thread {

    /**
     * url 远程地址
     */
    String url;
    /**
     * filePath 本地保存路径
     */
    String filePath;
    /**
     * downloaded 已下载的字节数。
     */
    long downloadedBytes;
    /**
     * 总长度
     */
    long totalBytes;
    /**
     * 监听回调
     */
    LoadCallback listener;
    /**
     * 上下文
     */
    private Context              context;
    /**
     * handler
     */
    Handler          handler     = new TaskHandler(this);

    /**
     * 构建
     * @param context 上下文
     * @param url 远程地址
     * @param filePath 本地地址
     * @param loadCallback 回调对象
     */
    DownloadTask(Context context, String url, String filePath, LoadCallback loadCallback) {
        // The handler field is built with the task on the constructing thread, and a Handler made
        // that way binds to that thread's Looper. The listener callbacks run there, so the thread
        // that calls DownloadManager.download needs a Looper.
        this.context  = context;
        this.url      = url;
        this.filePath = filePath;
        this.listener = loadCallback;
    }

    /**
     * 执行下载。
     */
    @Override
    public final void run() {

        // Offline, the error is posted and the download ends there.
        if (DeviceUtils.getNetworkType(context) == -1) {
            // Posts code 3 with an exception whose message is empty. The task is removed here
            // because this early return skips the try block and its finally.
            Message message = new Message();
            message.what = 3;
            Exception exception = new Exception("");
            message.obj = exception;
            handler.sendMessage(message);
            DownloadManager.getInstance(context).removeTask(url);
            return;
        }

        // Likewise, unmounted storage ends the download with an error.
        if (!DeviceUtils.isSdCardMounted()) {
            Message message = new Message();
            message.what = 3;
            RuntimeException exception = new RuntimeException("SDCard can not use");
            message.obj = exception;
            handler.sendMessage(message);
            DownloadManager.getInstance(context).removeTask(url);
            return;
        }

        handler.sendEmptyMessage(1);
        try {
            HashMap <String, String>map = new HashMap <String, String>();
            map.put("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            map.put("Accept-Language", "zh-CN");
            map.put("Charset", "UTF-8");
            map.put("Connection", "Keep-Alive");
            HttpFetcher fetcher = new HttpFetcher(context);
            // The stream callback posts success or failure itself, so nothing more is needed after
            // a normal return.
            fetcher.download(url, map, new DownloadStreamCallback(this), true);
        } catch (HttpException e) {
            Logger.warn(e.getMessage());
            Message message = new Message();
            message.what = 3;
            message.obj = e;
            handler.sendMessage(message);
        } finally {
            DownloadManager.getInstance(context).removeTask(url);
        }
    }
}
