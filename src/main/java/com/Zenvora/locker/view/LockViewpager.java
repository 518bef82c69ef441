package com.Zenvora.locker.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The lock screen's pager: the adapter's pages lie side by side, one screen wide each, and a
 * horizontal drag or fling moves between them, settling on a whole page. The current page and its
 * neighbours are kept as views; the others are handed back to the adapter.
 */
public class LockViewpager extends ViewGroup {
	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;
	/**
	 * Upper bound in ms for any settle, however slow the fling.
	 */
	private static final int MAX_SETTLE_DURATION = 600;
	/**
	 * In dp, turned into pixels in init.
	 */
	private static final int MIN_FLING_DISTANCE = 25;
	/**
	 * In dp per second, turned into pixels per second in init.
	 */
	private static final int MIN_FLING_VELOCITY = 400;

	PagerAdapter adapter;
	int currentItem;
	/**
	 * The pages the adapter has made now: at most the current page and one on each side.
	 */
	private final ArrayList<SortableAd> items = new ArrayList<SortableAd>();
	private final AdComparator comparator = new AdComparator();
	private final Runnable endScrollRunnable = new PagerSelectRunnable(this);
	private Scroller scroller;
	private PagerAccessibilityDelegate accessibilityDelegate;
	private PageChangeListener pageChangeListener;
	private int scrollState = SCROLL_STATE_IDLE;
	/**
	 * Set when a finger lifts; populate waits until the settle ends so pages are not made or
	 * destroyed mid-scroll.
	 */
	private boolean populatePending;
	/**
	 * True from attach until the next layout, which jumps straight to the current page.
	 */
	private boolean firstLayout = true;
	/**
	 * -1 means no saved page is waiting for an adapter.
	 */
	private int restoredCurItem = -1;
	private Parcelable restoredAdapterState;
	private ClassLoader restoredClassLoader;

	private boolean isBeingDragged;
	private boolean isUnableToDrag;
	private float lastMotionX;
	private float initialMotionX;
	private float initialMotionY;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int minimumVelocity;
	private int maximumVelocity;
	private int flingDistance;

	public LockViewpager(Context context) {
		super(context);
		init();
	}

	public LockViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		scroller = new Scroller(getContext(), new EaseOutQuintInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		// Example: at density 2, 400 dp/s becomes 800 px/s and 25 dp becomes 50 px.
		minimumVelocity = (int) (MIN_FLING_VELOCITY * density);
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		flingDistance = (int) (MIN_FLING_DISTANCE * density);
		accessibilityDelegate = new PagerAccessibilityDelegate(this);
		ViewCompat.setAccessibilityDelegate(this, accessibilityDelegate);
	}

	/**
	 * The old adapter's pages are destroyed first; the new one's pages are made at once when the
	 * pager has been laid out, else at its first measure.
	 */
	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			adapter.startUpdate(this);
			for (SortableAd ii : items) {
				adapter.destroyItem(this, ii.position, ii.item);
			}
			adapter.finishUpdate(this);
			items.clear();
			currentItem = 0;
			// The scroll is reset so the new adapter's first page starts at x = 0.
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		if (adapter != null) {
			populatePending = false;
			// A state restored before any adapter existed goes to the first adapter set, then is
			// dropped.
			if (restoredCurItem >= 0) {
				adapter.restoreState(restoredAdapterState, restoredClassLoader);
				setCurrentItemInternal(restoredCurItem, false, true, 0);
				restoredCurItem = -1;
			} else if (!firstLayout) {
				populate();
			} else {
				requestLayout();
			}
		}
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		pageChangeListener = listener;
	}

	/**
	 * Scrolls smoothly once the pager has been laid out, and jumps before that.
	 */
	public void setCurrentItem(int item) {
		populatePending = false;
		setCurrentItemInternal(item, !firstLayout, false, 0);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		populatePending = false;
		setCurrentItemInternal(item, smoothScroll, false, 0);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// always forces the work even for the same page, as restores and finished drags need.
		if (!always && currentItem == item && items.size() != 0) {
			return;
		}
		// Clamped: item 7 with 5 pages becomes 4, and -1 becomes 0.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		// Taken before populate, which overwrites currentItem.
		boolean dispatchSelected = currentItem != item;
		populate(item);
		// Pages lie one width apart: page 3 on a 1080 px pager is at x = 3240.
		int destX = getWidth() * item;
		if (smoothScroll) {
			smoothScrollTo(destX, velocity);
			if (dispatchSelected && pageChangeListener != null) {
				pageChangeListener.onPageSelected(item);
			}
		} else {
			if (dispatchSelected && pageChangeListener != null) {
				pageChangeListener.onPageSelected(item);
			}
			// A running settle is ended first so its end point does not override the jump.
			completeScroll(false);
			scrollTo(destX, 0);
			pageScrolled(destX);
		}
	}

	void setScrollState(int newState) {
		// A repeated state is not reported again.
		if (scrollState == newState) {
			return;
		}
		scrollState = newState;
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(newState);
		}
	}

	private void smoothScrollTo(int x, int velocity) {
		int sx = getScrollX();
		int dx = x - sx;
		// Already in place: no animation, the pages are refilled and the state goes idle at once.
		if (dx == 0) {
			completeScroll(false);
			populate();
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		int width = Math.max(1, getWidth());
		int duration;
		velocity = Math.abs(velocity);
		if (velocity > 0) {
			// Four times the time at the fling's speed: 540 px at 1800 px/s is 4 * 300 = 1200 ms,
			// capped to 600.
			duration = 4 * Math.round(1000 * Math.abs((float) dx / velocity));
		} else {
			// 100 ms for each page width covered plus 100: half a page takes 150 ms.
			duration = (int) (((float) Math.abs(dx) / width + 1) * 100);
		}
		scroller.startScroll(sx, 0, dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			if (getScrollX() != x) {
				scrollTo(x, 0);
				pageScrolled(x);
			}
			invalidate();
			return;
		}
		// Also runs on frames with no settle; completeScroll then does nothing.
		completeScroll(true);
	}

	/**
	 * Ends a settle at its end point; the scroll state goes idle and the pages are refilled then,
	 * or on the next message when postEvents is set.
	 */
	private void completeScroll(boolean postEvents) {
		boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
		if (needPopulate) {
			scroller.abortAnimation();
			int x = scroller.getCurrX();
			if (getScrollX() != x) {
				scrollTo(x, 0);
				pageScrolled(x);
			}
		}
		// Cleared before the pages are refilled, which populate would skip otherwise.
		populatePending = false;
		if (needPopulate) {
			if (postEvents) {
				// computeScroll passes true, so the end work runs outside the current draw.
				post(endScrollRunnable);
			} else {
				endScrollRunnable.run();
			}
		}
	}

	private void pageScrolled(int xpos) {
		int width = getWidth();
		// Before layout the width is 0 and nothing is reported.
		if (width == 0) {
			return;
		}
		// Example: x = 1620 on a 1080 px pager is page 1 with 540 px over, offset 0.5.
		int position = xpos / width;
		int offsetPixels = xpos - position * width;
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, (float) offsetPixels / width, offsetPixels);
		}
	}

	void populate() {
		populate(currentItem);
	}

	/**
	 * Keeps pages for the current item and one on each side, made and destroyed through the
	 * adapter. Waits while a drag settles and until the pager is in a window.
	 */
	void populate(int newCurrentItem) {
		// Kept even when the work waits, so the next populate uses it.
		currentItem = newCurrentItem;
		if (adapter == null || populatePending || getWindowToken() == null) {
			return;
		}
		int count = adapter.getCount();
		// Page 0 of 5 keeps 0 and 1; page 4 keeps 3 and 4. With no pages end is -1, so all are
		// destroyed and none made.
		int start = Math.max(0, currentItem - 1);
		int end = Math.min(count - 1, currentItem + 1);
		adapter.startUpdate(this);
		// Walked backwards so removals do not skip entries.
		for (int i = items.size() - 1; i >= 0; i--) {
			SortableAd ii = items.get(i);
			if (ii.position < start || ii.position > end) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.item);
			}
		}
		for (int pos = start; pos <= end; pos++) {
			if (infoForPosition(pos) == null) {
				SortableAd ii = new SortableAd();
				ii.position = pos;
				ii.item = adapter.instantiateItem(this, pos);
				// Each page is one width wide, so its offset equals its position.
				ii.widthFactor = 1f;
				ii.offset = pos;
				items.add(ii);
			}
		}
		Collections.sort(items, comparator);
		SortableAd current = infoForPosition(currentItem);
		// null when the current page has not been made.
		adapter.setPrimaryItem(this, currentItem, current != null ? current.item : null);
		adapter.finishUpdate(this);
	}

	/**
	 * Keeps the current page when the adapter's count changes, within the new count.
	 */
	void dataSetChanged() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		for (int i = items.size() - 1; i >= 0; i--) {
			SortableAd ii = items.get(i);
			// Only pages past the new count are destroyed; the others are kept as they are.
			if (ii.position >= count) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.item);
			}
		}
		// Example: on page 4 when the count drops to 3, the pager jumps to page 2 without
		// animation.
		setCurrentItemInternal(Math.max(0, Math.min(currentItem, count - 1)), false, true, 0);
		requestLayout();
	}

	private SortableAd infoForPosition(int position) {
		for (SortableAd ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private SortableAd infoForChild(View child) {
		for (SortableAd ii : items) {
			// items hold the adapter's objects, so the adapter tells which one the child belongs
			// to.
			if (adapter.isViewFromObject(child, ii.item)) {
				return ii;
			}
		}
		return null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A pager attached again jumps to its page at the next layout.
		firstLayout = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// A settle end still queued must not run on a detached pager.
		removeCallbacks(endScrollRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the size offered by the parent; each child gets exactly that size less padding.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// Pages are made before children are measured so new pages get measured too.
		populate();
		int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(widthSpec, heightSpec);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only a width change moves the scroll: on page 1, going from 1080 to 1920 wide moves x
		// from 1080 to 1920.
		if (w != oldw) {
			scroller.abortAnimation();
			scrollTo(currentItem * w, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			SortableAd ii = infoForChild(child);
			// Children the adapter does not know are not laid out.
			if (ii != null && child.getVisibility() != GONE) {
				// Example: width 1080, page 2 starts at 2160 plus left padding.
				int left = getPaddingLeft() + (int) (width * ii.offset);
				child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
						getPaddingTop() + child.getMeasuredHeight());
			}
		}
		if (firstLayout) {
			scrollTo(currentItem * width, 0);
			pageScrolled(currentItem * width);
		}
		firstLayout = false;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (adapter == null) {
			return false;
		}
		int scrollX = getScrollX();
		if (direction < 0) {
			return scrollX > 0;
		}
		// The last page's left edge is the right bound: 3 pages of 1080 px stop at 2160.
		return direction > 0 && scrollX < getWidth() * (adapter.getCount() - 1);
	}

	/**
	 * The support library of this build does not hand actions to its delegates, so the pager
	 * passes the scroll actions on itself.
	 */
	@Override
	public boolean performAccessibilityAction(int action, Bundle arguments) {
		return super.performAccessibilityAction(action, arguments)
				|| accessibilityDelegate.performAccessibilityAction(this, action, arguments);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// Up or cancel ends the gesture and leaves the event to the child.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			isUnableToDrag = false;
			recycleVelocityTracker();
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN) {
			// Once a drag starts, the rest of the gesture is taken from the children.
			if (isBeingDragged) {
				return true;
			}
			// A gesture found to be vertical stays with the children until it ends.
			if (isUnableToDrag) {
				return false;
			}
		}
		if (action == MotionEvent.ACTION_DOWN) {
			lastMotionX = initialMotionX = ev.getX();
			initialMotionY = ev.getY();
			isUnableToDrag = false;
			// Updates the scroller's position before it is compared with the end.
			scroller.computeScrollOffset();
			// A touch while a settle is still more than the slop from its end catches the page and
			// drags it; closer than that, the settle is finished.
			if (scrollState == SCROLL_STATE_SETTLING
					&& Math.abs(scroller.getFinalX() - scroller.getCurrX()) > touchSlop) {
				scroller.abortAnimation();
				populatePending = false;
				populate();
				isBeingDragged = true;
				setScrollState(SCROLL_STATE_DRAGGING);
			} else {
				completeScroll(false);
				isBeingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			startDragIfMoved(ev);
		}
		trackVelocity(ev);
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without pages the touch is not taken.
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		trackVelocity(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A down reaching here was not taken by a child, so the drag starts at once and any
			// settle stops.
			scroller.abortAnimation();
			populatePending = false;
			populate();
			lastMotionX = initialMotionX = ev.getX();
			initialMotionY = ev.getY();
			isBeingDragged = true;
			setScrollState(SCROLL_STATE_DRAGGING);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isBeingDragged) {
				startDragIfMoved(ev);
			} else {
				performDrag(ev.getX());
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isBeingDragged) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocity = (int) velocityTracker.getXVelocity();
				// Pages stay as they are until the settle ends; completeScroll clears this.
				populatePending = true;
				int width = Math.max(1, getWidth());
				// Example: scrollX 1400 on 1080 px is page 1 with offset 320 / 1080, about 0.30.
				int currentPage = getScrollX() / width;
				float pageOffset = (float) (getScrollX() - currentPage * width) / width;
				int totalDelta = (int) (ev.getX() - initialMotionX);
				setCurrentItemInternal(determineTargetPage(currentPage, pageOffset, velocity, totalDelta),
						true, true, velocity);
				endDrag();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (isBeingDragged) {
				// A cancelled drag settles back on the current page.
				setCurrentItemInternal(currentItem, true, true, 0);
				endDrag();
			}
			break;
		}
		// Always taken so the rest of the gesture arrives here.
		return true;
	}

	/**
	 * A move wider than the touch slop, and more sideways than up or down, starts a drag.
	 */
	private void startDragIfMoved(MotionEvent ev) {
		float x = ev.getX();
		float dx = x - lastMotionX;
		float xDiff = Math.abs(dx);
		float yDiff = Math.abs(ev.getY() - initialMotionY);
		// The sideways move must be over the slop and more than twice the vertical one: 30 px
		// across and 10 down with a slop of 16 starts a drag.
		if (xDiff > touchSlop && xDiff * 0.5f > yDiff) {
			isBeingDragged = true;
			setScrollState(SCROLL_STATE_DRAGGING);
			// The start moves by the slop so the page does not jump by that amount as the drag
			// begins.
			lastMotionX = dx > 0 ? initialMotionX + touchSlop : initialMotionX - touchSlop;
			// Parents stop taking the events once the drag has started.
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (yDiff > touchSlop) {
			isUnableToDrag = true;
		}
		if (isBeingDragged) {
			performDrag(x);
		}
	}

	private void performDrag(float x) {
		// A finger moving left gives a positive delta, towards higher pages.
		float deltaX = lastMotionX - x;
		lastMotionX = x;
		float scrollX = getScrollX() + deltaX;
		float rightBound = getWidth() * (adapter.getCount() - 1);
		// Clamped between the first and last page, so there is no overscroll.
		scrollX = Math.max(0, Math.min(scrollX, rightBound));
		// The fraction dropped by the int scroll is carried in lastMotionX so slow drags lose no
		// movement.
		lastMotionX += scrollX - (int) scrollX;
		scrollTo((int) scrollX, getScrollY());
		pageScrolled((int) scrollX);
	}

	/**
	 * A fling goes to the page in its direction; a slow drag settles on the nearer page, leaning
	 * towards the page the drag came from.
	 */
	private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
		int targetPage;
		// Both a distance and a speed are needed, so a short, quick flick is not a fling.
		if (Math.abs(deltaX) > flingDistance && Math.abs(velocity) > minimumVelocity) {
			// A finger moving right lands on currentPage, the page at the left edge; moving left
			// goes one page on.
			targetPage = velocity > 0 ? currentPage : currentPage + 1;
		} else {
			// From page 2, forward needs offset 0.6: 2 + 0.6 + 0.4 = 3. Backward from 2, offset
			// 0.5 gives 1 + 0.5 + 0.6 = 2.1, so it stays on 2.
			float truncator = currentPage >= currentItem ? 0.4f : 0.6f;
			targetPage = (int) (currentPage + pageOffset + truncator);
		}
		return Math.max(0, Math.min(targetPage, adapter.getCount() - 1));
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void endDrag() {
		isBeingDragged = false;
		isUnableToDrag = false;
		recycleVelocityTracker();
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// adapterState stays null without an adapter and is written as null.
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.position = currentItem;
		if (adapter != null) {
			ss.adapterState = adapter.saveState();
		}
		return ss;
	}

	/**
	 * Without an adapter yet, the page is kept for setAdapter.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// A state not of this class goes only to the superclass.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItemInternal(ss.position, false, true, 0);
		} else {
			restoredCurItem = ss.position;
			restoredAdapterState = ss.adapterState;
			restoredClassLoader = ss.loader;
		}
	}

	/**
	 * The current page and the adapter's own state.
	 */
	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new SavedStateCreator());
		int position;
		Parcelable adapterState;
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// A null loader falls back to this class's loader for reading the adapter state.
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			// Written in the order the Parcel constructor reads: position, then adapter state.
			out.writeParcelable(adapterState, flags);
		}
	}
}
