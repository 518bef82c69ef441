/*
 * Pager adapter with two fixed pages taken from the demo lock view, the number lock at position 0
 * and the time lock at 1; the same view objects are added and removed as pages come and go.
 */
package com.Zenvora.locker.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class LockPagerAdapter extends PagerAdapter {

    final LockViewDemo lockView;

    LockPagerAdapter(LockViewDemo lockView) {
        this.lockView = lockView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object v = null;
        if (position == 0) {
            container.addView(lockView.numLockView);
            v = lockView.numLockView;
        } else if (position == 1) {
            container.addView(lockView.timeLockView);
            v = lockView.timeLockView;
        }
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself.
        return view == object;
    }
}
