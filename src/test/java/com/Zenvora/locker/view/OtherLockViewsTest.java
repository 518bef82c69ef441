package com.Zenvora.locker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Zenvora.locker.LockTests;
import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.data.PhotoItem;
import com.Zenvora.locker.util.LockScreenManager;
import com.beldezo.yoo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The slide lock with its torch, the clock's tick, the wallpaper detail's swipe pane and the
 * loading animation.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherLockViewsTest {
	private Application app;

	@Before
	public void setUp() {
		LockTests.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private LockView slideLock() {
		// Locked first so that an unlock can be seen. The view is measured and laid out by hand
		// because it is never attached.
		LockScreenManager.getInstance(app).lock();
		LockView view = new LockView(app);
		view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 320, 480);
		return view;
	}

	@Test
	public void slideLockUnlocksOnADragOfMoreThanHalfTheScreen() {
		LockView view = slideLock();
		// The threshold is half the display width, not half the view's 320 px. So half - 20 stays
		// locked and half + 30 unlocks.
		int half = app.getResources().getDisplayMetrics().widthPixels / 2;
		LockTests.drag(view, 10, half - 20, 500);
		assertTrue(LockScreenManager.getInstance(app).isLocked());
		LockTests.drag(view, 10, half + 30, 500);
		assertFalse(LockScreenManager.getInstance(app).isLocked());
	}

	@Test
	public void aShortDragLeftScrollsTheSlideLockOnce() {
		LockView view = slideLock();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 240, 0));
		// A 30 px move left, from 200 to 170. After a second and one computeScroll, scrollX must
		// be 29.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 170, 240, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.computeScroll();
		assertEquals(29, view.getScrollX());
	}

	@Test
	public void slideLockTimerStopsOutOfTheWindowAndRunsAgainInIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LockView view = new LockView(activity);
		// The timer is read before attaching. Detaching must cancel it, and a cancelled
		// java.util.Timer throws IllegalStateException on schedule.
		Timer first = ReflectionHelpers.getField(view, "timer");
		activity.setContentView(view);
		((ViewGroup) view.getParent()).removeView(view);
		try {
			first.schedule(new TimerMessageTask(view), 0);
			fail("timer still running");
		} catch (IllegalStateException cancelled) {
		}
		activity.setContentView(view);
		// A cancelled Timer cannot run again, so reattaching must leave a timer in the field.
		assertNotNull(ReflectionHelpers.getField(view, "timer"));
	}

	@Test
	public void longPressTogglesTheTorchAndTheCameraIconReleasesItForTheCamera() {
		LockView view = slideLock();
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// A second held down counts as a long press, which turns the torch on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, view.camera.getParameters().getFlashMode());

		// The camera icon releases the camera so that the capture activity can open it, starts
		// that activity and unlocks.
		view.findViewById(R.id.image_view).performClick();
		assertNull(view.camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());
		assertFalse(LockScreenManager.getInstance(app).isLocked());
	}

	@Test
	public void theClockTicksThroughOneReceiverHoweverOftenTheLockShows() {
		// The app's first caller is its main screen.
		LockScreenManager manager = LockScreenManager.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
		// Lock, unlock, lock must still leave a single tick receiver.
		manager.lock();
		manager.unlock();
		manager.lock();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tickReceivers());
		TextView date = (TextView) manager.getLockView(app).findViewById(R.id.lock_day_date_text_view);
		// Cleared so that the assert shows the tick itself rewrote the date.
		date.setText("");
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(date.getText().toString().startsWith(TimeOfLockScreenView.getCurrentDate()));
	}

	private int tickReceivers() {
		int receivers = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
			// Only TimeTickReceiver registrations count. Other receivers may also be registered.
			receivers += receiver instanceof TimeTickReceiver ? 1 : 0;
		}
		return receivers;
	}

	@Test
	public void theClockReceiverGoesWithTheLockWindowAndComesBackWithIt() {
		LockScreenManager manager = LockScreenManager.getInstance(app);
		manager.lock();
		shadowOf(Looper.getMainLooper()).idle();
		// Removing the overlay unregisters the receiver. Adding the same view back to the window
		// registers it again, without a lock call.
		manager.removeOverlay();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, tickReceivers());
		((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(manager.getLockView(app),
				new WindowManager.LayoutParams());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tickReceivers());
	}

	@Test
	public void aNarrowLoadingAnimationEndsEachCycleAndRunsOnOneThread() throws Exception {
		LoadingViewBg view = new LoadingViewBg(app);
		// A 50 x 50 view is the narrow case. Layout alone sets its size, because it is never
		// measured.
		view.layout(0, 0, 50, 50);
		Canvas canvas = new Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		int[] cycles = new int[1];
		// As the loading view's own callback does, each ended cycle starts the next.
		view.setOnLoadingListener(() -> {
			cycles[0]++;
			view.startAnimation();
		});
		view.startAnimation();
		// Capped at 3000 frames so that a stuck animation fails the test instead of hanging it.
		// The loop stops at 3 cycles.
		for (int i = 0; i < 3000 && cycles[0] < 3; i++) {
			view.onDraw(canvas);
			shadowOf(Looper.getMainLooper()).idle();
			// Gives the loading thread time to advance between frames.
			Thread.sleep(2);
		}
		Thread.sleep(50); // a loop left behind by a restart ends within a wait
		int workers = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Restarts must leave exactly one StartLoadingThread for this view.
			workers += thread instanceof StartLoadingThread && ((StartLoadingThread) thread).view == view ? 1 : 0;
		}
		// Stopped before the asserts, so a failure does not leave the thread running.
		view.stopAnimation();
		assertEquals(3, cycles[0]);
		assertEquals(1, workers);
	}

	@Test
	public void theLoadingLoopEndsWhenItsViewLeavesTheWindow() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingViewBg view = new LoadingViewBg(activity);
		activity.setContentView(view);
		((ViewGroup) view.getParent()).removeView(view);
		// Gives the loop time to see the detach and end.
		Thread.sleep(50);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			assertFalse(thread instanceof AttachLoadingThread && ((AttachLoadingThread) thread).view == view);
		}
	}

	@Test
	public void wallpaperPaneShowsTheLocalPaperAndReportsASwipeLeftAsPreviousAndRightAsNext() throws Exception {
		File file = new File(app.getFilesDir(), "local.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A real 16 x 24 PNG. An intrinsic width of 16 then proves the file was decoded.
			Bitmap.createBitmap(16, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PhotoItem item = new PhotoItem();
		item.path = file.getAbsolutePath();
		int width = GlobalConfig.screenWidth, height = GlobalConfig.screenHeight;
		// The screen size is set only while the pane is built and loaded, then put back for other
		// tests.
		GlobalConfig.screenWidth = 320;
		GlobalConfig.screenHeight = 480;
		MyWallBgPaper paper = new MyWallBgPaper(app);
		paper.setLocalWallpaper(item);
		paper.setNextPaper(new MyWallBgPaper(app), 320);
		paper.loadWallpaper(true);
		GlobalConfig.screenWidth = width;
		GlobalConfig.screenHeight = height;
		MyScrollView pane = paper.getScrollView();
		ImageView image = (ImageView) pane.getChildAt(0);
		// The image arrives asynchronously. This waits up to 100 x 20 ms = 2 s.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(16, image.getDrawable().getIntrinsicWidth());

		final List<Integer> messages = new ArrayList<Integer>();
		pane.setScrollHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		}, -1, -2);
		LockTests.drag(pane, 200, 50, 300);
		LockTests.drag(pane, 50, 200, 300);
		assertEquals("[-1, -2]", messages.toString());
	}

	@Test
	public void wallpaperPaneMeasuresALayoutChildToItsOwnSize() {
		MyScrollView pane = new MyScrollView(app);
		FrameLayout page = new FrameLayout(app);
		View content = new View(app);
		page.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		pane.addView(page);
		pane.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		pane.layout(0, 0, 320, 480);
		// The child's MATCH_PARENT content must get the pane's full 320 x 480.
		assertEquals(320, content.getWidth());
		assertEquals(480, content.getHeight());
	}
}
