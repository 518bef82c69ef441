/*
 * Receives a loaded result, or a message text when a load fails.
 */
package com.torberio.fontsdk.callback;

public interface ResultCallback {

    void onResult(Object result);

    void onMessage(String message);
}
