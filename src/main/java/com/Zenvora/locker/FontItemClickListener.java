/*
 * Handles a tap in the font list. Offline, only position 0 can be chosen. When online and no font
 * list exists yet, the tap starts a fetch and FontDownloadCallback finishes the selection.
 * Otherwise the adapter highlight, the default text colour and the activity font are updated at
 * once.
 */
package com.Zenvora.locker;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.util.ConnectivityHelper;

import it.sephiroth.android.library.widget.AdapterView;

class FontItemClickListener implements AdapterView.OnItemClickListener {

    final CustomWallpaperActivity activity;

    FontItemClickListener(final CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        Log.i(CustomWallpaperActivity.LOG_TAG, "setOnItemClickListener isclick==");
        final boolean networkConnected = ConnectivityHelper.getInstance(activity)
                .isNetworkConnected();
        // Position 0 works without network. For example, tapping position 2 offline shows the
        // toast and returns.
        if (!networkConnected && n != 0) {
            Toast.makeText(activity, R.string.diy_newwork_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Offline, execution only gets here when n is 0; a null list then skips the fetch and
        // falls through to select position 0.
        if (CustomWallpaperActivity.fontList == null && networkConnected) {
            try {
                // The selection is deferred: the callback receives n and the view and calls
                // selectFont once the list arrives.
                com.torberio.fontsdk.FontSdk.getInstance().fetchFonts(new
                        FontDownloadCallback(this, n, view), "205");
            } catch (Exception ex) {
                // A failed fetch call is only printed, so the tap has no visible effect.
                ex.printStackTrace();
            }
            return;
        }
        activity.fontListAdapter.setSelectedFilter(n);
        activity.fontListAdapter.notifyDataSetChanged();
        if (GlobalConfig.textColorResId == 0) {
            GlobalConfig.textColorResId = R.color.text_color_white;
        }
        activity.selectFont(n);
    }
}
