package com.Zenvora.locker.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.beldezo.yoo.R;

/**
 * One tab per page of a ViewPager, titled from the adapter; a tap shows that page and the tab of
 * the shown page is selected.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	private final TabLinearLayout mTabLayout;
	int mMaxTabWidth;
	ViewPager mViewPager;
	OnTabReselectedListener mTabReselectedListener;
	private final TabClickListener mTabClickListener = new TabClickListener(this);

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new TabLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		mViewPager = view;
		// Replaces any page change listener the pager had.
		view.setOnPageChangeListener(this);
		mTabLayout.removeAllViews();
		PagerAdapter adapter = view.getAdapter();
		// The pager must already have an adapter; the tabs are rebuilt from it on every call.
		for (int i = 0; i < adapter.getCount(); i++) {
			TabView tabView = new TabView(this, getContext());
			tabView.index = i;
			CharSequence title = adapter.getPageTitle(i);
			// A null title becomes empty text.
			tabView.setText(title == null ? "" : title);
			tabView.setOnClickListener(mTabClickListener);
			// Width 0 with weight 1 splits the row equally among the tabs.
			mTabLayout.addView(tabView, new TabLinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		view.setCurrentItem(initialPosition);
		// Called directly, so the tab is marked even when the pager was already on that page and
		// reports no change.
		onPageSelected(initialPosition);
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			mTabLayout.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
