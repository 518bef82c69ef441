/*
 * Reacts to a tap in the effects list. It moves the adapter's selection to that position, redraws
 * the list, and sets a new GPUImage filter built from that item's type on the preview.
 */
package com.Zenvora.locker;

import android.view.View;

import com.Zenvora.locker.wallpaper.diy.model.FilterItem;
import com.Zenvora.locker.wallpaper.diy.util.FilterFactory;

import it.sephiroth.android.library.widget.AdapterView;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

 /**
  * Swaps the GPU filter for the tapped position. The position must be within filterItems.
  */
 class EffectItemClickListener implements AdapterView.OnItemClickListener {
    final CustomWallpaperActivity activity;

    EffectItemClickListener(CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.filterAdapter.setSelected(position);
        this.activity.filterAdapter.notifyDataSetChanged();
        // The same position indexes both filterAdapter and filterItems, so the two must list items
        // in the same order.
        GPUImageFilter filter = FilterFactory.createFilter(this.activity, ((FilterItem) this.activity.filterItems.get(position)).getType());
        this.activity.gpuImageView.setFilter(filter);
    }
}
