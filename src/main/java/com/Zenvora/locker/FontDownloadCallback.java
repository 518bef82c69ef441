/*
 * Finishes a font tap that first had to download the font list. FontItemClickListener starts the
 * fetch with the tapped position and view. This callback stores the result in the shared static
 * CustomWallpaperActivity.fontList and then makes the selection the tap asked for.
 */
package com.Zenvora.locker;

import android.view.View;
import android.widget.Toast;

import com.Zenvora.locker.data.GlobalConfig;

import java.util.ArrayList;

class FontDownloadCallback implements com.torberio.fontsdk.callback.ResultCallback {

    final FontItemClickListener parent;

    final int position;

    final View view;

    FontDownloadCallback(final FontItemClickListener parent, final int position, final View view) {
        this.parent = parent;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onResult(final Object o) {
        CustomWallpaperActivity.fontList = (ArrayList) o;
        // The fetched value replaces fontList even when it is null or empty; in that case the
        // method returns without selecting anything.
        if (CustomWallpaperActivity.fontList == null || CustomWallpaperActivity.fontList
                .size() == 0) {
            return;
        }
        // The leading null makes list indexes match adapter positions, so a tap on position 3
        // still selects index 3 afterwards.
        CustomWallpaperActivity.fontList.add(0, null);
        parent.activity.fontListAdapter.setSelectedFilter(position);
        parent.activity.fontListAdapter.setAttachedView(view);
        parent.activity.fontListAdapter.notifyDataSetChanged();
        // Text colour falls back to white only when no colour has been chosen yet, which is
        // resource id 0.
        if (GlobalConfig.textColorResId == 0) {
            GlobalConfig.textColorResId = R.color.text_color_white;
        }
        parent.activity.selectFont(position);
    }

    @Override
    public void onMessage(final String s) {
        // A failure only shows a toast; fontList and the current selection stay as they were.
        Toast.makeText(parent.activity, R.string.diy_typeface_fail, Toast.LENGTH_SHORT)
                .show();
    }
}
