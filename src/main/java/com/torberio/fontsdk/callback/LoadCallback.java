/*
 * Reports a load's start, byte progress, success by name, errors and warnings.
 */
package com.torberio.fontsdk.callback;

public interface LoadCallback {

    void onStart();

    void onProgress(long cur, long size);

    void onSuccess(String name);

    void onError(Throwable throwable);

    void onWarning(String warning);

}
