/*
 * Pager adapter over a list of ready-made page views for MainActivity. Each page view serves as
 * its own key, so isViewFromObject is an identity check.
 */
package com.Zenvora.locker;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

 class ViewListPagerAdapter extends PagerAdapter {
    final MainActivity activity;
    private ArrayList pages;

    public ViewListPagerAdapter(MainActivity activity, ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.pages.get(position));
    }

    public int getCount() {
        return this.pages.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // addView throws for a view that already has a parent, so each list entry must be a
        // distinct view not attached elsewhere.
        container.addView((View) this.pages.get(position), 0);
        return this.pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
