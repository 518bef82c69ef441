package com.torberio.fontsdk.log;

import android.util.Log;

/**
 * The SDK's log: errors and warnings under one tag.
 */
public final class Logger {

    private static final String TAG = "fontsdk";

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
