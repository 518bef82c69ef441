/*
 * A horizontal scrolling strip of tab views kept in step with a ViewPager, which setViewPager must
 * bind first. Each page selection from the pager flows through onPageSelected into setCurrentItem.
 * That moves the pager, marks only the matching child as selected and posts a runnable that
 * scrolls to it. Scroll events and selections are also passed to an optional second listener. The
 * pending runnable is kept so it can be dropped when it is replaced or the view is detached, and
 * posted again on attach.
 */
package com.Zenvora.locker.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.beldezo.yoo.R;

public class IconPageIndicator extends HorizontalScrollView implements PageIndicator
{

	private final TabLinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int mSelectedTabIndex;

	/**
	 * Save a possible runnable that is waiting to be posted so that it can be
	 * removed if no longer needed.
	 */
	Runnable mIconSelector;

	public IconPageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new TabLinearLayout(context, R.attr.vpiIconPageIndicatorStyle);
		addView(mTabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	private void scrollToChild(int position)
	{
		final View tabView = mTabLayout.getChildAt(position);
		// Cancels a scroll that is still pending, so only the latest selection is scrolled to.
		if (mIconSelector != null)
		{
			removeCallbacks(mIconSelector);
		}
		mIconSelector = new IconSelectorRunnable(this, tabView);
		post(mIconSelector);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		if (pageChangeListener != null)
		{
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		if (pageChangeListener != null)
		{
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		setCurrentItem(position);
		if (pageChangeListener != null)
		{
			pageChangeListener.onPageSelected(position);
		}
	}

	public void setViewPager(ViewPager view)
	{
		mViewPager = view;
		// The pager keeps a single listener set this way, so any earlier one is replaced and this
		// indicator receives its page events.
		view.setOnPageChangeListener(this);
	}

	public void setCurrentItem(int item)
	{
		// Requires setViewPager first. An item outside the tab range leaves every tab unselected
		// and schedules no scroll.
		if (mViewPager == null)
		{
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);

		final int tabCount = mTabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++)
		{
			final View child = mTabLayout.getChildAt(i);
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected)
			{
				scrollToChild(item);
			}
		}
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Posting again resumes a scroll that onDetachedFromWindow cancelled.
		if (mIconSelector != null)
		{
			// Re-post the selector we saved
			post(mIconSelector);
		}
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (mIconSelector != null)
		{
			removeCallbacks(mIconSelector);
		}
	}

}
