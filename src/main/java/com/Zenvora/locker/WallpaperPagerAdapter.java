/*
 * Pager adapter for YooWallpaperGallerayActivity that shows a list of ready-made views. Each view
 * serves as its own page key, so isViewFromObject compares identities.
 */
package com.Zenvora.locker;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

 class WallpaperPagerAdapter extends PagerAdapter {
    final YooWallpaperGallerayActivity activity;
    private ArrayList pages;

    public WallpaperPagerAdapter(YooWallpaperGallerayActivity activity, ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view to remove is found by position in pages rather than taken from object. The list
        // must therefore keep its order while the pager holds pages.
        container.removeView((View) this.pages.get(position));
    }

    public int getCount() {
        return this.pages.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) this.pages.get(position), 0);
        return this.pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
