package com.Zenvora.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Zenvora.locker.data.ImageCategory;
import com.Zenvora.locker.service.LockService;
import com.Zenvora.locker.util.PopupManager;
import com.Zenvora.locker.util.SettingsStore;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The first-launch guide, the vendor tips it opens and the special-channel splash.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideAndTipsTest {
	private Activity activity;

	@Before
	public void setUp() {
		// The singletons outlive each test's application, so every test starts from fresh
		// managers.
		LockTests.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private View showGuide() {
		PopupManager.getInstance(activity).showFirstLaunchSetting(activity.getWindow().getDecorView());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void guideStepOpensTheSettingsThenItsTipAndEnterStartsTheLock() {
		View guide = showGuide();
		// On a brand other than Xiaomi, only the page3 step shows, and enter stays disabled until
		// that step is done.
		assertEquals(View.GONE, guide.findViewById(R.id.page1).getVisibility());
		assertEquals(View.GONE, guide.findViewById(R.id.page2).getVisibility());
		assertFalse(guide.findViewById(R.id.btn_enter).isEnabled());

		// Page3 opens the password settings. About 800 ms later it opens the close-system-lock
		// tip, clears the first-launch flag and enables enter.
		guide.findViewById(R.id.page3).performClick();
		assertEquals("android.app.action.SET_NEW_PASSWORD", nextStarted().getAction());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		Intent tip = nextStarted();
		assertEquals(SettingTipActivity.class.getName(), tip.getComponent().getClassName());
		assertEquals("CLOSE_SYSTEM_LOCK_TIP", tip.getStringExtra("ACTIVITY_TIP"));
		assertFalse((Boolean) SettingsStore.getInstance(activity).getValue("FIRST_LUNCH_LEAD_SETTING", true));
		assertTrue(guide.findViewById(R.id.btn_enter).isEnabled());

		// Enter starts LockService and closes the guide.
		guide.findViewById(R.id.btn_enter).performClick();
		assertEquals(LockService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void dismissAllClosesTheGuideLeftUnderAClosedUpdatePopup() {
		showGuide();
		PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ImageCategory update = new ImageCategory();
		update.title = "2.0";
		update.path = "notes";
		PopupManager.getInstance(activity).showUpdatePopup(activity.getWindow().getDecorView(), update);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.update_cancel_button).performClick();
		// The update popup is already closed and the guide is still showing beneath it. dismissAll
		// returns false and still closes the guide.
		assertFalse(PopupManager.getInstance(activity).dismissAll());
		assertFalse(guide.isShowing());
	}

	@Test
	public void onXiaomiAllThreeStepsShowAndTheAlertWindowStepOpensTheAppDetails() {
		// On Xiaomi, pages 1 and 2 also show. Page1 opens the app's details settings, and the
		// first-launch flag stays set.
		ShadowBuild.setBrand("Xiaomi");
		View guide = showGuide();
		assertEquals(View.VISIBLE, guide.findViewById(R.id.page1).getVisibility());
		assertEquals(View.VISIBLE, guide.findViewById(R.id.page2).getVisibility());
		guide.findViewById(R.id.page1).performClick();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted().getAction());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertTrue((Boolean) SettingsStore.getInstance(activity).getValue("FIRST_LUNCH_LEAD_SETTING", true));

		// The tip for the alert-window step shows the kitkat text, has no bottom button and closes
		// on any touch.
		Activity tip = Robolectric.buildActivity(SettingTipActivity.class, nextStarted()).setup().get();
		assertEquals(activity.getString(R.string.set_alert_window_kitkat_tip),
				((TextView) tip.findViewById(R.id.tip_text)).getText().toString());
		assertEquals(View.GONE, tip.findViewById(R.id.bottom_button).getVisibility());
		tip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(tip.isFinishing());
	}

	@Test
	public void closeSystemLockTipOnXiaomiOpensTheLockSettings() {
		ShadowBuild.setBrand("Xiaomi");
		Intent intent = new Intent(activity, SettingTipActivity.class).putExtra("ACTIVITY_TIP", "CLOSE_SYSTEM_LOCK_TIP");
		Activity tip = Robolectric.buildActivity(SettingTipActivity.class, intent).setup().get();
		assertEquals(activity.getString(R.string.lock_settings_tip_redmi),
				((TextView) tip.findViewById(R.id.tip_text)).getText().toString());
		// On Xiaomi, the tip's button opens SecuritySettings and the tip finishes.
		tip.findViewById(R.id.bottom_button).performClick();
		assertEquals("com.android.settings.SecuritySettings", nextStarted().getComponent().getClassName());
		assertTrue(tip.isFinishing());
	}

	@Test
	public void specialChannelSplashClosesItselfAfterThreeSeconds() {
		Activity splash = Robolectric.buildActivity(SteupForSpecialChannelActivity.class).setup().get();
		// Still open at 2900 ms and finished by 3100 ms, so the close delay lies between the two,
		// at about 3 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.isFinishing());
	}
}
