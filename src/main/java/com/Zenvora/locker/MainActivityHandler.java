/*
 * Routes MainActivity's numeric message codes to UI work on the handler's thread. The work covers
 * toasts, hiding the progress view, locking the screen, loading grid pages, attaching adapters and
 * rebuilding the local wallpaper grid. Each case returns at once, and codes not listed do nothing.
 * It reads and writes many MainActivity fields, so the views and collections a code touches must
 * exist before that code is sent.
 */
package com.Zenvora.locker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.Zenvora.locker.adapter.ImageGridAdapter;
import com.Zenvora.locker.adapter.PhotoClickListener;
import com.Zenvora.locker.adapter.PhotoLongClickListener;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.view.PaperLoadListener;

class MainActivityHandler extends Handler{
    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Overriding dispatchMessage rather than handleMessage sends every Message through this switch
     * alone.
     */
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            // -21 shows the setup-success toast and hides the progress view with GONE, so it no
            // longer takes layout space.
            case -21:
                Log.d("ttt", "HIDE_LOADING_VIEW ..........");
                Toast.makeText(activity.context, R.string.setup_success, Toast.LENGTH_SHORT).show();
                activity.progressView.setVisibility(View.GONE);
                return;
            case -20:
                Log.d("mmm", "receiver MSG_LOAK_PAPER_DOWNLOAD_SUCCESS....");
                activity.progressView.setVisibility(View.GONE);
                // The lock is requested only after the progress view is hidden. Code -8 does the
                // same two steps.
                LockScreenManager.getInstance(activity.context).lock();
                return;
            case -19:
                Log.d("mmm", " in case ..DOWNLOAD_WALLPAPER_NET_NOT_CONNECTED");
                // An offline failure empties onlineItemHistory. The progress view becomes
                // INVISIBLE here, keeping its layout space, while other cases use GONE.
                activity.onlineItemHistory.clear();
                Toast.makeText(activity.context, R.string.toast_offline_message, Toast.LENGTH_LONG).show();
                activity.progressView.setVisibility(View.INVISIBLE);
                return;
            case -18:
                Toast.makeText(activity.context, R.string.save_finished, Toast.LENGTH_SHORT).show();
                return;
            case -17:
                Toast.makeText(activity.context, R.string.onImageSelected_toast, Toast.LENGTH_SHORT).show();
                return;
            case -16:
                Toast.makeText(activity.getApplicationContext(), R.string.toast_offline_message, Toast.LENGTH_SHORT).show();
                return;
            case -15:
                activity.refreshCategories();
                return;
            case -14:
                // -14 refreshes each view that exists. The local detail view is marked for
                // refresh, reloaded and confirmed with a toast, and the category grid is reloaded.
                // A null view is skipped.
                if (activity.localDetailView != null) {
                    activity.localDetailView.setNeedsRefresh(true);
                    activity.localDetailView.refresh();
                    Toast.makeText(activity.getApplicationContext(), R.string.delete_finished, Toast.LENGTH_SHORT).show();
                }
                if (activity.categoryView != null && activity.categoryView.getGridView() != null) {
                    activity.categoryView.getGridView().reload();
                    return;
                }
                return;
            case -13:
                activity.onBackPressed();
                return;
            case -12:
                // tabIndex picks what to load. At 0, the category URL is built by replacing its
                // "CATEGARY" placeholder with the selected category's description. At 1 the next
                // latest page is loaded, at 2 the next popular page, and any other index does
                // nothing. For example, tabIndex 2 sets lockerListDcUrl and then calls
                // loadNextPage.
                if (activity.tabIndex == 0) {
                    activity.categoryView.loadCategory(NetworkHelper.lockerListCateUrl.replace("CATEGARY", activity.selectedCategory.description));
                    return;
                } else if (activity.tabIndex == 1) {
                    activity.latestGridView.setUrl(NetworkHelper.lockerListUrl);
                    activity.latestGridView.loadNextPage();
                    return;
                } else if (activity.tabIndex == 2) {
                    activity.popularGridView.setUrl(NetworkHelper.lockerListDcUrl);
                    activity.popularGridView.loadNextPage();
                    return;
                } else {
                    return;
                }
            case -11:
                activity.showCategoryList();
                return;
            // -10 and -2 do the same thing, passing the activity for all three listener arguments.
            case -10:
                activity.latestGridView.loadAdapter(activity, activity, activity);
                return;
            case -9:
                Toast.makeText(activity.context, R.string.read_failed, Toast.LENGTH_SHORT).show();
                return;
            case -8:
                activity.progressView.setVisibility(View.GONE);
                LockScreenManager.getInstance(activity.context).lock();
                return;
            case -5:
                activity.categoryView.setGridListeners(activity, activity, activity);
                return;
            case -4:
                activity.searchView.loadAdapter(activity, activity, activity);
                return;
            case -3:
                activity.popularGridView.loadAdapter(activity, activity, activity);
                return;
            case -2:
                activity.latestGridView.loadAdapter(activity, activity, activity);
                return;
            // -1 first re-reads the five collections from latestGridView, then updates the local
            // grid from downloadedWallpapers. A null list leaves the grid as it is.
            case -1:
                activity.downloadedWallpapers = activity.latestGridView.getCachedList();
                activity.localWallpaperList = activity.latestGridView.getEntryList();
                activity.thumbnailsByFile = activity.latestGridView.getFileMap();
                activity.thumbnailsByName = activity.latestGridView.getThumbMap();
                activity.wallpapersByName = activity.latestGridView.getRealMap();
                if (activity.downloadedWallpapers != null) {
                    // The adapter and its three listeners are set up once. Later -1 messages only
                    // swap its items through setItems.
                    if (activity.localAdapter == null) {
                        activity.localAdapter = new ImageGridAdapter(activity.context, activity.downloadedWallpapers);
                        activity.localAdapter.setOnItemClickListener((PhotoClickListener) activity);
                        activity.localAdapter.setOnItemLongClickListener((PhotoLongClickListener) activity);
                        activity.localAdapter.setImageListener((PaperLoadListener) activity);
                        activity.localGridView.setAdapter(activity.localAdapter);
                        return;
                    }
                    activity.localAdapter.setItems(activity.downloadedWallpapers);
                    return;
                }
                return;
            // 11 finishes the activity.
            case 11:
                activity.finish();
                return;
            default:
                return;
        }
    }
}
