package com.Zenvora.locker.util;

import java.io.File;

/**
 * onProgress gets the whole percentage downloaded so far.
 */
public interface DownloadCallback {
    void onComplete(File tempFile);

    void onError(Throwable ex, String message);

    void onStart();

    void onProgress(int progress);
}
