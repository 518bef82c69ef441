package com.Zenvora.locker;

import android.view.View;

import com.Zenvora.locker.wallpaper.diy.model.FilterItem;
import com.Zenvora.locker.wallpaper.diy.util.FilterFactory;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.u_2;

import jp.co.cyberagent.android.gpuimage.c;

 /**
  * Swaps the GPU filter for the tapped position. The position must be within filterItems.
  */
 class EffectItemClickListener implements u_2{
    final CustomWallpaperActivity activity;

    EffectItemClickListener(CustomWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(AdapterView parent, View view, int position, long id) {
        // Highlights the selection first, then creates and applies the filter.
        this.activity.filterAdapter.setSelected(position);
        this.activity.filterAdapter.notifyDataSetChanged();
        c filter = FilterFactory.createFilter(this.activity, ((FilterItem) this.activity.filterItems.get(position)).getType());
        this.activity.gpuImageView.a(filter);
    }
}
