/*
 * Receives either a loaded Typeface or a FontError describing the failure.
 */
package com.torberio.fontsdk.callback;

import android.graphics.Typeface;

import com.torberio.fontsdk.model.FontError;

public interface TypefaceCallback {

    void onTypeface(Typeface typeface);

    void onError(FontError error);

}
