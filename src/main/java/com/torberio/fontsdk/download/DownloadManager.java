/*
 * Process-wide download queue: getInstance creates one manager that holds a thread pool and a map
 * of running tasks keyed by URL. download adds a DownloadTask only when the map has no task for
 * that URL, then hands it to the pool. The task calls removeTask when it finishes, which frees the
 * URL for a new request. Both methods are synchronized on the manager, so every map access happens
 * under one lock.
 */
package com.torberio.fontsdk.download;

import android.content.Context;

import com.torberio.fontsdk.callback.LoadCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述：
 * 为处理下载和SDCard写入的并发量，开设一个异步的队列来分发任务。
 */
public class DownloadManager {
    /**
     * 任务管理申明。
     */
    private static DownloadManager instance;
    /**
     * 任务线程池。
     */
    private ThreadPoolExecutor executor = null;
    /**
     * 核心线程池容量。
     */
    private int    corePoolSize = 200;
    /**
     * 最大线程池容量。
     */
    private int    maxPoolSize  = 200;
    /**
     * 保持存活时间（毫秒）。要停止空闲状态的时间，多余的线程会等待新任务的到来。
     */
    private long   keepAliveTime = 1;
    /**
     * 工作队列的大小，这里为200。
     */
    private int    queueSize  = 200;
    /**
     * AppContext
     */
    private Context context;
    /**
     * 任务HashMap。
     */
    private Map    tasks;

    /**
     * 构造
     * @param context Application的Context
     */
    @SuppressWarnings("unchecked")
    private DownloadManager(Context context) {
        this.context  = context;
        // Core and maximum size are equal, so the pool runs up to 200 tasks at once and queues up
        // to 200 more. The 1 ms keep-alive applies only to threads beyond the core size, and there
        // are none.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(queueSize));
        tasks    = new HashMap();
    }

    /**
     * 创建Manager的实例。
     * @param context 上下文
     * @return DownloadManager的实例。
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                // Only the first caller's context is kept; later callers' contexts are ignored.
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * 删除任务，该方法供Task引用。<br>
     * 使用此方法才能对任务进行删除。<br>
     * @param url 任务的标识
     */
    final synchronized void removeTask(String url) {
        tasks.remove(url);
    }

    /**
     * 下载，同一地址的任务未结束时不会重复添加
     * @param url 远程地址
     * @param filePath 存储地址
     * @param loadCallback 回调方法
     */
    @SuppressWarnings("unchecked")
    public final synchronized void download(String url, String filePath, LoadCallback loadCallback) {
        // A request for a URL that is still in the map is dropped, along with its file path and
        // callback.
        if (!tasks.containsKey(url)) {
            DownloadTask task = new DownloadTask(context, url, filePath, loadCallback);
            tasks.put(url, task);
            executor.execute(task);
        }
    }
}
