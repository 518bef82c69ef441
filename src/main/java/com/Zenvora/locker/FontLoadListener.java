package com.Zenvora.locker;

import android.graphics.Typeface;
import android.util.Log;
import android.widget.Toast;

import com.torberio.fontsdk.callback.a;

/**
 * Applies the typeface when the font loads. On error it falls back to a null typeface and shows a
 * long toast, duration 1.
 */
class FontLoadListener implements a{
    final CustomWallpaperActivity activity;

    FontLoadListener(CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Typeface typeface) {
        Log.d(CustomWallpaperActivity.LOG_TAG, "getTypefacesuccess");
        this.activity.typeface = typeface;
        this.activity.applyFont(this.activity.typeface, Boolean.valueOf(true));
    }

    @Override
    public void a(com.torberio.fontsdk.c.a error) {
        this.activity.applyFont(null, Boolean.valueOf(true));
        Toast.makeText(this.activity, R.string.font_err, 1).show();
    }
}
