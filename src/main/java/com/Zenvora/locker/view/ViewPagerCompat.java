/*
 * Extends ViewPager so that each scrollTo target is reported to an optional listener before the
 * scroll is applied. Keyboard arrow paging is limited to left and right, and exceptions thrown by
 * the base touch handling are swallowed. While scrollDisabled is true, arrow keys and touch
 * interception do nothing.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager {
	ScrollListener scrollListener;
	private boolean scrollDisabled = false;

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean arrowScroll(int direction) {
		if (scrollDisabled) {
			return false;
		}
		// Up, down and any other focus direction return false, so those keys are left for other
		// views to handle.
		switch (direction) {
		case FOCUS_LEFT:
		case FOCUS_RIGHT:
			return super.arrowScroll(direction);
		default:
			return false;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrollDisabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * If the base handler throws, the event is reported as not consumed (false).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean b = false;
		try {
			b = super.onTouchEvent(ev);
		} catch (Exception e) {

		}
		return b;
	}

	/**
	 * The listener sees the target offset before the base class applies it.
	 */
	@Override
	public void scrollTo(int x, int y) {
		if (scrollListener != null) {
			scrollListener.onScrolled(x, y);
		}
		super.scrollTo(x, y);
	}

}
