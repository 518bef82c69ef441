/*
 * Receives the font list loaded for the activity and stores it in the shared static fontList.
 * Every path, whether the load returned data, returned nothing or failed, hands control back to
 * initFontList with the stored refresh flag.
 */
package com.Zenvora.locker;

import android.widget.Toast;

import java.util.ArrayList;

class ListLoadCallback implements com.torberio.fontsdk.callback.ResultCallback {

    final CustomWallpaperActivity activity;
    final boolean refresh;

    ListLoadCallback(final CustomWallpaperActivity activity, final boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(final Object o) {
        CustomWallpaperActivity.fontList = (ArrayList) o;
        if (CustomWallpaperActivity.fontList == null || CustomWallpaperActivity.fontList
                .size() == 0) {
            // Null or empty results still build the list, so the panel is set up even without
            // downloaded fonts.
            activity.initFontList(this.refresh);
            return;
        }
        // Slot 0 stays empty for the default font
        CustomWallpaperActivity.fontList.add(0, null);
        activity.initFontList(this.refresh);
    }

    @Override
    public void onMessage(final String s) {
        activity.initFontList(this.refresh);
        // On failure fontList keeps its earlier value, and the list is built before the toast
        // appears.
        Toast.makeText(activity, R.string.diy_typeface_fail, Toast.LENGTH_SHORT).show();
    }
}
