/*
 * Sends both adapter-change and invalidation notifications to the pager's dataSetChanged, so
 * either one triggers the same refresh.
 */
package com.Zenvora.locker.view;

import android.database.DataSetObserver;

class PagerDataSetObserver extends DataSetObserver {
	final LockViewpager pager;

	PagerDataSetObserver(LockViewpager viewpager) {
		this.pager = viewpager;
	}

	@Override
	public void onChanged() {
		this.pager.dataSetChanged();
	}

	@Override
	public void onInvalidated() {
		this.pager.dataSetChanged();
	}
}
