/*
 * Callback that receives the previous and the new pager adapter when one replaces the other.
 */
package com.Zenvora.locker.view;

import android.support.v4.view.PagerAdapter;

interface OnAdapterChangeListener {
    public abstract void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
