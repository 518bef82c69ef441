package com.Zenvora.locker.util;

import java.io.File;

/**
 * onProgress is presumably a percentage; the parameter names are kept as they are.
 */
public interface DownloadCallback {
    void onComplete(File tempFile);

    void onError(Throwable ex, String message);

    void onStart();

    void onProgress(int progress);
}
