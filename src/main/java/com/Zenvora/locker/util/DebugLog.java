/*
 * Writes info-level logs only while debugEnabled is true; for example, activity Main with message
 * ready logs "---Main---ready".
 */
package com.Zenvora.locker.util;

import android.util.Log;

public class DebugLog {

    public static boolean debugEnabled = false;

    public static void logDebug(String tag, String curActivity, String message) {
        if (debugEnabled) {
            Log.i(tag, "---" + curActivity + "---" + message);
        }
    }

}
