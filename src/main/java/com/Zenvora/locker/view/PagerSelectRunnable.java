package com.Zenvora.locker.view;

/**
 * When run, sets the pager's scroll state to 0 and then repopulates its pages.
 */
class PagerSelectRunnable implements Runnable {
	final LockViewpager pager;

	PagerSelectRunnable(LockViewpager viewpager) {
		this.pager = viewpager;
	}

	@Override
	public void run() {
		pager.setScrollState(0);
		pager.populate();
	}
}
