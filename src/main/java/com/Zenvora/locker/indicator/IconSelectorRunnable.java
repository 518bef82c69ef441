package com.Zenvora.locker.indicator;

import android.view.View;

/**
 * Scrolls the indicator so the selected tab sits in the middle.
 */
class IconSelectorRunnable implements Runnable {
	final IconPageIndicator owner;
	final View tab;

	IconSelectorRunnable(IconPageIndicator owner, View tab) {
		this.owner = owner;
		this.tab = tab;
	}

	public void run() {
		// Example: a tab at left 500 and width 100 in a 400 wide indicator scrolls to 500 - 150 =
		// 350.
		owner.smoothScrollTo(tab.getLeft() - (owner.getWidth() - tab.getWidth()) / 2, 0);
		owner.mIconSelector = null;
	}
}
