package com.Zenvora.locker;

import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;

import com.torberio.fontsdk.model.FontError;

/**
 * Applies the typeface when the font loads. On error it falls back to a null typeface and shows a
 * long toast.
 */
class FontLoadListener implements com.torberio.fontsdk.callback.TypefaceCallback {
    final CustomWallpaperActivity activity;

    FontLoadListener(CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeface(Typeface typeface) {
        Log.d(CustomWallpaperActivity.LOG_TAG, "getTypefacesuccess");
        this.activity.typeface = typeface;
        this.activity.applyTypeface(this.activity.typeface, Boolean.valueOf(true));
    }

    @Override
    public void onError(FontError error) {
        this.activity.applyTypeface(null, Boolean.valueOf(true));
        Toast.makeText(this.activity, R.string.font_err, Toast.LENGTH_LONG).show();
    }
}
