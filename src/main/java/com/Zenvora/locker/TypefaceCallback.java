/*
 * Passes a typeface produced by the font SDK to the activity's applyTypeface with false as the
 * second argument; when the SDK reports an error, it shows a failure toast instead.
 */
package com.Zenvora.locker;

import android.graphics.Typeface;
import android.widget.Toast;

class TypefaceCallback implements com.torberio.fontsdk.callback.TypefaceCallback {

    final CustomWallpaperActivity activity;

    TypefaceCallback(final CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeface(final Typeface typeface) {
        activity.applyTypeface(typeface, false);
    }

    @Override
    public void onError(final com.torberio.fontsdk.model.FontError fontError) {
        Toast.makeText(activity, R.string.diy_typeface_fail, Toast.LENGTH_SHORT).show();
    }
}
