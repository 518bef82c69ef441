package com.Zenvora.locker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.Zenvora.locker.LockTests;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.SettingsStore;
import com.beldezo.yoo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockViewDemoTest {
	private Application app;

	@Before
	public void setUp() {
		LockTests.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Stores the PIN, where an empty one means none, then locks. Idling builds the lock view
	 * before it is returned.
	 */
	private LockViewDemo lock(String pin) {
		SettingsStore.getInstance(app).putValue("LOCK_SCREEN_PASSWORD", pin);
		LockScreenManager.getInstance(app).lock();
		shadowOf(Looper.getMainLooper()).idle();
		return LockScreenManager.getInstance(app).getLockView(app);
	}

	private boolean locked() {
		return LockScreenManager.getInstance(app).isLocked();
	}

	private static LockViewpager pager(View lockView) {
		return (LockViewpager) lockView.findViewById(R.id.idLockViewPager);
	}

	@Test
	public void lockShowsTheClockDateHintAndTheCurrentWallpaper() throws Exception {
		File paper = new File(app.getFilesDir(), "paper.png");
		try (FileOutputStream out = new FileOutputStream(paper)) {
			// 12 x 20 pixels, so a width of 12 shows that this bitmap became the background.
			Bitmap.createBitmap(12, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		SettingsStore.getInstance(app).putValue("CURRENT_PAPER_NAME", paper.getAbsolutePath());
		LockViewDemo view = lock("");
		// The wallpaper loads off the main thread. Wait up to 100 polls at 20 ms for it.
		for (int i = 0; i < 100 && !(view.getBackground() instanceof BitmapDrawable); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(12, ((BitmapDrawable) view.getBackground()).getBitmap().getWidth());
		// The lock opens on page 1. Swiping to page 0 either unlocks or shows the keypad.
		assertEquals(1, pager(view).getCurrentItem());
		TextView date = (TextView) view.findViewById(R.id.lock_day_date_text_view);
		assertEquals(TimeOfLockScreenView.getCurrentDate() + "  " + TimeOfLockScreenView.getWeekdayText(),
				date.getText().toString());
		TimeZone zone = TimeZone.getDefault();
		try {
			// Far from the app's home zone, where its weekday is most often another day.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
			// Read the day only after the zone switch, since Calendar.getInstance() uses the
			// default zone.
			int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			// The weekday text is a fixed prefix plus one character per Calendar day, indexed day
			// - 1 because SUNDAY is 1.
			assertEquals("\u661f\u671f" + "\u65e5\u4e00\u4e8c\u4e09\u56db\u4e94\u516d".charAt(day - 1),
					TimeOfLockScreenView.getWeekdayText());
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals(app.getString(R.string.unlock_hint),
				((TextView) view.findViewById(R.id.unlock_shirmmer_text_view)).getText().toString());
	}

	@Test
	public void swipeToTheKeypadPageUnlocksWhenNoPinIsSet() {
		LockViewDemo view = lock("");
		assertEquals(View.GONE, view.numLockView.getVisibility());
		// With no PIN, the drag unlocks and hides the lock view.
		LockTests.drag(pager(view), 20, 300, 1000);
		assertFalse(locked());
		assertEquals(View.GONE, view.getVisibility());
	}

	@Test
	public void withAPinTheSwipeShowsTheKeypadAndOnlyTheRightPinUnlocks() {
		LockViewDemo view = lock("1234");
		LockTests.drag(pager(view), 20, 300, 1000);
		assertTrue(locked());
		// With a PIN, the same drag stays locked and leaves the pager on the keypad page.
		assertEquals(0, pager(view).getCurrentItem());
		LockTests.type(view.numLockView, "1235");
		assertTrue(locked());
		assertEquals(app.getString(R.string.unlock_password_error), view.numLockView.hintView.getText().toString());
		LockTests.type(view.numLockView, "1234");
		assertFalse(locked());
	}

	@Test
	public void fiveWrongPinsWithinAMinuteBlockInputForASixtySecondCountdown() {
		LockViewDemo view = lock("1234");
		NumLockView keypad = view.numLockView;
		// Five wrong PINs in quick succession start the countdown.
		for (int i = 0; i < 5; i++) {
			LockTests.type(keypad, "0000");
		}
		assertTrue(keypad.counting);
		// The real timer is cancelled so the test drives the ticks itself. While counting, even
		// the right PIN is ignored.
		keypad.timer.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		LockTests.type(keypad, "1234");
		assertTrue(locked());
		// The countdown's last seconds, as the timer would run them.
		keypad.countdown = 1;
		// A tick at 1 shows one second left. The next tick ends the countdown and restores the
		// normal hint.
		new CountdownTask(keypad).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.unlock_password_wrong_too_many_times, 1), keypad.hintView.getText().toString());
		new CountdownTask(keypad).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(keypad.counting);
		assertEquals(app.getString(R.string.input_unlock_password), keypad.hintView.getText().toString());
		LockTests.type(keypad, "1234");
		assertFalse(locked());
	}

	@Test
	public void fiveWrongPinsSpreadOverMoreThanAMinuteDoNotBlock() {
		NumLockView keypad = lock("1234").numLockView;
		LockTests.type(keypad, "0000");
		// Backdates the entry just recorded by 61 s. After four more, the five kept entries span
		// over a minute, so nothing blocks. A sixth drops the old one and blocks.
		keypad.pressTimes[4] -= 61 * 1000;
		for (int i = 0; i < 4; i++) {
			LockTests.type(keypad, "0000");
		}
		assertFalse(keypad.counting);
		LockTests.type(keypad, "0000");
		assertTrue(keypad.counting);
		// Stops the countdown timer so it does not outlive the test.
		keypad.timer.cancel();
	}

	@Test
	public void cameraIconOpensTheCameraAndUnlocksWhenNoPinIsSet() {
		LockViewDemo view = lock("");
		view.findViewById(R.id.unlock_image_view).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());
		assertFalse(locked());
	}

	@Test
	public void withAPinTheCameraOpensOnlyAfterTheRightPin() {
		LockViewDemo view = lock("1234");
		// Cleared so an activity started earlier cannot fail the null check below.
		shadowOf(app).clearNextStartedActivities();
		view.findViewById(R.id.unlock_image_view).performClick();
		// With a PIN, the camera tap shows the keypad page and the camera waits for the right PIN.
		assertEquals(0, pager(view).getCurrentItem());
		assertNull(shadowOf(app).getNextStartedActivity());
		LockTests.type(view.numLockView, "1234");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(app).getNextStartedActivity().getAction());
		assertFalse(locked());
	}
}
