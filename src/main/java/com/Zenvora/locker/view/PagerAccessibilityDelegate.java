/*
 * Exposes a LockViewpager to accessibility services as a horizontally scrollable container. Events
 * and node info report the pager's class name and whether it can scroll, which needs an adapter
 * with more than one page; scroll events also carry the page count. Scroll-forward and
 * scroll-backward actions move the current item one step, but only while the pager can still
 * scroll in that direction.
 */
package com.Zenvora.locker.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

// 标识辅助功能提供较好的支持。
class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
	/**
	 * The pager whose adapter, current item and scroll ability every callback reads.
	 */
	final LockViewpager pager;

	PagerAccessibilityDelegate(LockViewpager viewpager) {
		this.pager = viewpager;
	}

	/**
	 * False with no adapter or with zero or one page; for example, getCount() of 1 gives false.
	 */
	private boolean hasMultiplePages() {
		return (this.pager.adapter != null) && (this.pager.adapter.getCount() > 1);
	}

	@Override
	public void onInitializeAccessibilityEvent(View view,
			AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(view, event);
		event.setClassName(LockViewpager.class.getName());
		AccessibilityRecordCompat record = new AccessibilityRecordCompat(event);
		record.setScrollable(hasMultiplePages());
		// Only scroll events get a count and index, and both indexes
		// are the current item.
		if ((event.getEventType() != AccessibilityEvent.TYPE_VIEW_SCROLLED)
				|| (this.pager.adapter == null))
			return;
		record.setItemCount(this.pager.adapter.getCount());
		record.setFromIndex(this.pager.currentItem);
		record.setToIndex(this.pager.currentItem);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(View view,
			AccessibilityNodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(view,
				info);
		info.setClassName(LockViewpager.class
				.getName());
		info.setScrollable(hasMultiplePages());
		// Each direction is offered only when the pager can scroll that way, which matches the
		// checks performAccessibilityAction makes before it moves.
		if (this.pager.canScrollHorizontally(1))
			info
					.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
		if (this.pager.canScrollHorizontally(-1))
			info
					.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
	}

	/**
	 * Called by the pager once the view's own handling has declined the action.
	 */
	public boolean performAccessibilityAction(View view, int action,
			Bundle arguments) {
		boolean handled;
		switch (action) {
		default:
			handled = false;
			break;

		case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
			handled = false;
			// Checked again so that a stale action returns false without moving.
			if (this.pager.canScrollHorizontally(1)) {
				pager.setCurrentItem(pager.currentItem + 1);
				handled = true;
			}
			break;
		case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
			handled = false;
			if (this.pager.canScrollHorizontally(-1)) {
				pager.setCurrentItem(pager.currentItem - 1);
				handled = true;
			}
			break;
		}
		return handled;
	}
}
