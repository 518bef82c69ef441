package com.Zenvora.locker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.Zenvora.locker.LockTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockViewpagerTest {
	private Activity activity;
	/**
	 * Adapter and listener calls are appended here in the order they happen, so the tests can
	 * check both which calls came and their order.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Frames of the settling scroll: the host draws none here.
	 */
	static void settle(LockViewpager pager) {
		// Fifty 16 ms frames move the clock 800 ms. computeScroll is called by hand because
		// nothing draws the pager.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
		// Runs whatever the last scroll step posted, so the final state report is in events before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private LockViewpager pager(int count) {
		LockViewpager pager = new LockViewpager(activity);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return count;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(container.getContext());
				page.setText("page " + position);
				// The adapter adds the page to the container itself. isViewFromObject then matches
				// that view by identity.
				container.addView(page);
				events.add("made " + position);
				return page;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
				events.add("destroyed " + position);
			}

			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		pager.setOnPageChangeListener(new PageChangeListener() {
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				events.add("selected " + position);
			}

			public void onPageScrollStateChanged(int state) {
				events.add("state " + state);
			}
		});
		// The pager gets a width only once it is attached and laid out. The idle pass runs that
		// layout and builds the first pages.
		activity.setContentView(pager);
		shadowOf(Looper.getMainLooper()).idle();
		return pager;
	}

	@Test
	public void pagesLieSideBySideAndOnlyTheCurrentPagesNeighboursAreKept() {
		LockViewpager pager = pager(4);
		// At item 0 of 4, only page 0 and its one neighbour, page 1, exist.
		assertEquals(2, pager.getChildCount());
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Scroll is the page index times the width, so item 3 gives 3 * width.
		assertEquals(3 * pager.getWidth(), pager.getScrollX());
		assertEquals(2, pager.getChildCount());
		// After the jump only pages 2 and 3 remain, and page 2 sits at 2 * width.
		assertEquals("page 2", ((TextView) pager.getChildAt(0)).getText().toString());
		assertEquals(2 * pager.getWidth(), pager.getChildAt(0).getLeft());
		assertTrue(events.contains("destroyed 0"));
		assertTrue(events.contains("destroyed 1"));
		assertTrue(events.contains("selected 3"));
	}

	@Test
	public void smoothSetCurrentItemSettlesOnThePage() {
		LockViewpager pager = pager(3);
		// Cleared so that only the calls caused by the smooth move are compared.
		events.clear();
		pager.setCurrentItem(1, true);
		settle(pager);
		assertEquals(pager.getWidth(), pager.getScrollX());
		// Page 2 is made as the new neighbour before the scroll reports its settling state.
		// Selection comes before the final state 0.
		assertEquals("[made 2, state 2, selected 1, state 0]", events.toString());
	}

	@Test
	public void shortSlowDragSpringsBackWhileALongDragOrAFlingMovesOnePage() {
		LockViewpager pager = pager(3);
		int width = pager.getWidth();
		// From width - 10 to 0.7 * width is under half a page in 1000 ms, so the pager springs
		// back.
		LockTests.drag(pager, width - 10, width * 0.7f, 1000);
		settle(pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, pager.getScrollX());

		// From width - 10 to 0.2 * width is about 0.8 of a page, which is past half, so the pager
		// moves on.
		LockTests.drag(pager, width - 10, width * 0.2f, 1000);
		settle(pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(width, pager.getScrollX());

		// Only 0.2 of a page but in 40 ms: a fling, which still moves one page.
		LockTests.drag(pager, width * 0.6f, width * 0.4f, 40);
		settle(pager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2 * width, pager.getScrollX());
		assertFalse(pager.canScrollHorizontally(1));
	}

	@Test
	public void savedStateBringsBackThePage() {
		LockViewpager pager = pager(3);
		pager.setCurrentItem(2, false);
		Parcel parcel = Parcel.obtain();
		pager.onSaveInstanceState().writeToParcel(parcel, 0);
		// Rewinds the parcel. Without it, reading would start at the end of what was written.
		parcel.setDataPosition(0);
		Parcelable state = LockViewpager.SavedState.CREATOR.createFromParcel(parcel);

		LockViewpager restored = new LockViewpager(activity);
		// The state is restored before any adapter exists. Item 2 must survive until setAdapter
		// shows it.
		restored.onRestoreInstanceState(state);
		restored.setAdapter(pager.adapter);
		assertEquals(2, restored.getCurrentItem());
	}

	@Test
	public void accessibilityScrollActionsMoveOnePage() {
		LockViewpager pager = pager(3);
		AccessibilityNodeInfo info = pager.createAccessibilityNodeInfo();
		assertTrue(info.isScrollable());
		assertTrue((info.getActions() & AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) != 0);
		// The first page offers no backward scroll.
		assertFalse((info.getActions() & AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) != 0);
		assertTrue(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
		settle(pager);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
		// Read without settling: the current item changes at once, and the scroll catches up
		// later.
		assertEquals(0, pager.getCurrentItem());
	}
}
