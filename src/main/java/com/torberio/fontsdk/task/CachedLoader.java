/*
 * Base for loaders that fetch a byte payload from url on a LoadThread, keep it in a file under
 * FontConfig.cacheDir and report the outcome through a handler. A subclass sets context, url and
 * cacheFileName and implements parseResponse to set data or errorMessage; after the listener is
 * told, onLoadSucceeded or onLoadFailed runs. Callers set a listener, then call start. data,
 * errorMessage and fromCache are written by the worker thread and read when the handler delivers.
 */
package com.torberio.fontsdk.task;

import android.content.Context;
import android.os.Handler;

import com.torberio.common.util.DeviceUtils;
import com.torberio.fontsdk.callback.ResultCallback;
import com.torberio.fontsdk.log.Logger;
import com.torberio.fontsdk.loader.FontConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 缓存
 */
abstract class CachedLoader {

    /**
     * Non-null after parseResponse means success; notifySuccess uses this to choose between the
     * success and failure messages.
     */
    Object data;
    String errorMessage = "";
    ResultCallback listener;
    /**
     * True whenever readCache found a file, even one it then rejected as expired or unreadable;
     * LoadThread uses it to decide whether a stale copy can serve as a fallback.
     */
    boolean fromCache = false;
    protected String cacheFileName = "catch.dat";
    /**
     * Age in milliseconds after which readCache treats a file as expired, here one day.
     */
    protected long cacheExpiry = 24 * 60 * 60 * 1000;
    /**
     * Turned off by start when no network is found, so readCache then also returns expired data;
     * nothing here turns it back on.
     */
    private boolean cacheEnabled = true;
    Context context;
    String url;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so a loader must be
     * created on a thread that has one, and callbacks run on that thread.
     */
    private Handler handler = new CallbackHandler(this);

    public CachedLoader() {
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public abstract void onLoadSucceeded();

    public abstract void parseResponse(byte[] result);

    /**
     * Returns the cached payload or null. The file holds an 8-byte little-endian millisecond
     * timestamp, then the payload. Written at T with a one-day expiry, the file counts as expired
     * from T + 86,400,000 ms. With last true, or while caching is disabled, expired data is still
     * returned.
     */
    public byte[] readCache(boolean last) {
        final File cache = new File(FontConfig.cacheDir + cacheFileName);
        byte[] cached = null;
        if (cache.exists()) {
            this.fromCache = true;
            FileInputStream fis = null;
            boolean isExpired = false;
            try {
                fis = new FileInputStream(cache);
                byte[] header = new byte[8];
                fis.read(header);
                long timestamp =
                        (header[0] & 0xffL) | ((header[1] & 0xffL) << 8) | ((header[2] & 0xffL) << 16) | ((header[3] & 0xffL) << 24) | ((header[4] & 0xffL) << 32) | ((header[5] & 0xffL) << 40) | ((header[6] & 0xffL) << 48) | ((header[7] & 0xffL) << 56);
                isExpired = timestamp + cacheExpiry <= System.currentTimeMillis();
                // last为false且缓存可用时，只有未过期才能读到数据
                if (cacheEnabled && isExpired && !last) {
                    // The finally block still closes the stream, but deleteCache is skipped, so
                    // the expired file stays for a later read with last true.
                    return null;
                }
                // A file shorter than 8 bytes makes this size negative; the exception is caught
                // and the file deleted.
                cached = new byte[(int) cache.length() - 8];
                int read = 0;
                while (read < cached.length) {
                    int count = fis.read(cached, read, cached.length - read);
                    if (count < 0)
                        break;
                    read += count;
                }
                if (read != cached.length)
                    throw new IOException("Could not completely read file ");
            } catch (Exception e) {
                // Any read failure deletes the file so later calls do not trip over it again.
                deleteCache();
                Logger.error(e.getMessage());
                return null;
            } finally {
                DeviceUtils.closeQuietly(fis);
            }
        } else {
            this.fromCache = false;
        }
        return cached;
    }

    public abstract void onLoadFailed();

    /**
     * Stores content behind an 8-byte current-time prefix and overwrites any earlier file; a
     * 100-byte payload gives a 108-byte file. Null content, or 30 bytes or fewer, deletes the
     * cache instead, and a failed write deletes the partial file.
     */
    final void writeCache(byte[] content) {
        if (content == null) {
            deleteCache();
            return;
        }
        if (content.length > 30) {
            File dir = new File(FontConfig.cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final File cache = new File(FontConfig.cacheDir + cacheFileName);
            cache.deleteOnExit();
            FileOutputStream fos = null;
            try {
                cache.createNewFile();
                fos = new FileOutputStream(cache, false);
                long timestamp = System.currentTimeMillis();
                ByteBuffer buffer = ByteBuffer.allocate(8 + content.length);
                buffer.put(DeviceUtils.longToBytes(timestamp));
                buffer.put(content);
                fos.write(buffer.array());
                fos.flush();
            } catch (Exception e) {
                deleteCache();
                Logger.error(e.getMessage());
            } finally {
                DeviceUtils.closeQuietly(fos);
            }
        } else {
            deleteCache();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns at once; the load runs on a new LoadThread and results come back through the
     * handler.
     */
    public void start() {
        int networkType = DeviceUtils.getNetworkType(context);
        if (networkType == -1) {
            cacheEnabled = false;
        }
        LoadThread thread = new LoadThread(this);
        thread.start();
    }

    /**
     * With no data this sends the failure message instead, so the listener never gets
     * onResult(null); nothing is sent without a listener.
     */
    final void notifySuccess() {
        if (listener != null) {
            if (data == null) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        }
    }

    final void notifyFailure() {
        if (listener != null) {
            handler.sendEmptyMessage(1);
        }
    }

    final void deleteCache() {
        final File cache = new File(FontConfig.cacheDir + cacheFileName);
        cache.delete();
    }
}
