/*
 * Moves the owner's pager to the clicked tab's index. The current page is read before the move, so
 * a click on the tab that is already current can be reported to the reselect listener, if one is
 * set.
 */
package com.Zenvora.locker.indicator;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
	final TabPageIndicator owner;

	TabClickListener(TabPageIndicator instance)
	{
		owner = instance;
	}

	public void onClick(View v)
	{
		TabView tabView = (TabView) v;
		int cur = owner.mViewPager.getCurrentItem();
		int selectedIndex = tabView.getIndex();
		owner.mViewPager.setCurrentItem(selectedIndex);
		if (cur == selectedIndex && owner.mTabReselectedListener != null)
			owner.mTabReselectedListener.onTabReselected(selectedIndex);
	}
}
