/*
 * Receives a loaded value or Typeface, each reported with its name.
 */
package com.torberio.fontsdk.callback;

import android.graphics.Typeface;

public interface FontLoadCallback {

    void onValueLoaded(String name, String value);

    void onTypefaceLoaded(String name, Typeface typeFace);

}
