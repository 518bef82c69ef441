package com.Zenvora.locker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.Zenvora.locker.R;
import com.Zenvora.locker.SettingTipActivity;
import com.Zenvora.locker.service.LockService;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.SettingsStore;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import update.UpdateServer;

/**
 * Settings tests share the local update server; each starts with all versions served.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@BeforeClass
	public static void startUpdateServer() throws Exception {
		UpdateServer.start();
	}

	@Before
	public void freshState() {
		UpdateServer.serveUpTo(Integer.MAX_VALUE);
		// Cleared so lock state from an earlier test does not decide what the switch shows.
		ReflectionHelpers.setStaticField(LockScreenManager.class, "instance", null);
	}

	/** Opens the settings screen and lets its version check finish. */
	static SettingActivity openSettings() throws Exception {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((Thread) ReflectionHelpers.getField(activity, "checkThread")).join(10000);
		// The check thread is joined for up to 10 s. Its result is then posted to the main thread,
		// and idling delivers it before callers read versionInfo or the new mark.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * The tip screen is started after the system page, on a delay. Advancing the main looper 600
	 * ms runs that delayed start.
	 */
	private static void assertTipAfterDelay(String tip) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Intent intent = nextStarted();
		assertEquals(SettingTipActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(tip, intent.getStringExtra("ACTIVITY_TIP"));
	}

	@Test
	public void everyRowAnswersItsTap() throws Exception {
		// A brand the screen special-cases, so the auto-start row opens that vendor's own action.
		// Robolectric resets the brand between tests.
		ShadowBuild.setBrand("Xiaomi");
		SettingActivity activity = openSettings();

		activity.findViewById(R.id.idAboutLayout).performClick();
		assertEquals(AboutYooLockScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
		activity.findViewById(R.id.idFeedbackLayout).performClick();
		assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());
		activity.findViewById(R.id.idChangePasswordLayout).performClick();
		assertEquals(SetPasswordWordActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Each permission row opens a system page first, then its tip screen after the delay.
		activity.findViewById(R.id.idUnlockSettingLayout).performClick();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
		assertTipAfterDelay("ALERT_WINDOW_TIP");
		activity.findViewById(R.id.idThemeLayout).performClick();
		assertEquals("miui.intent.action.OP_AUTO_START", nextStarted().getAction());
		assertTipAfterDelay("AUTO_START_TIP");
		activity.findViewById(R.id.idFView).performClick();
		assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, nextStarted().getAction());
		assertTipAfterDelay("CLOSE_SYSTEM_LOCK_TIP");

		// The header row acts as back.
		activity.findViewById(R.id.idHeaderLayout).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void permissionRowsShownPerDevice() throws Exception {
		// On the default brand only the third separator shows. That row opens the new-password
		// screen instead of developer settings.
		SettingActivity stock = openSettings();
		assertEquals(View.GONE, stock.findViewById(R.id.idSeparatorOne).getVisibility());
		assertEquals(View.GONE, stock.findViewById(R.id.idSeparatorTwo).getVisibility());
		assertEquals(View.VISIBLE, stock.findViewById(R.id.idSeparatorThree).getVisibility());
		stock.findViewById(R.id.idFView).performClick();
		assertEquals("android.app.action.SET_NEW_PASSWORD", nextStarted().getAction());

		ShadowBuild.setBrand("samsung");
		SettingActivity samsung = openSettings();
		assertEquals(View.GONE, samsung.findViewById(R.id.idSeparatorOne).getVisibility());
		assertEquals(View.VISIBLE, samsung.findViewById(R.id.idSeparatorTwo).getVisibility());
	}

	@Test
	public void lockSwitchStopsAndStartsTheLockService() throws Exception {
		SettingActivity activity = openSettings();
		SettingsStore store = SettingsStore.getInstance(activity);
		View on = activity.findViewById(R.id.idOnIcon);
		View off = activity.findViewById(R.id.idOffIcon);
		assertEquals(View.VISIBLE, on.getVisibility());
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

		activity.findViewById(R.id.idSwitchLayout).performClick();
		assertEquals(View.VISIBLE, off.getVisibility());
		assertEquals(View.GONE, on.getVisibility());
		// The default is true, so a missing value would also fail this assert.
		assertEquals(false, store.getValue("SCREEN_LOCK_STATE_OPENED", true));
		assertEquals(LockService.class.getName(), app.getNextStoppedService().getComponent().getClassName());

		activity.findViewById(R.id.idSwitchLayout).performClick();
		assertEquals(View.VISIBLE, on.getVisibility());
		// Here the default is false for the same reason.
		assertEquals(true, store.getValue("SCREEN_LOCK_STATE_OPENED", false));
		assertEquals(LockService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		// A fresh settings screen reads the stored state back as on.
		assertEquals(View.VISIBLE, openSettings().findViewById(R.id.idOnIcon).getVisibility());
	}

	@Test
	public void aSwitchOffInTheSystemSettingsReadsBackOff() {
		SettingsStore store = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
		// A stored false must come back false, not as the default true.
		store.putSystemSetting(RuntimeEnvironment.getApplication(), "SOME_SWITCH", false);
		assertEquals(false, store.getSystemSetting(RuntimeEnvironment.getApplication(), "SOME_SWITCH", true));
	}

	@Test
	public void newerVersionShowsTheNewMark() throws Exception {
		SettingActivity activity = openSettings();
		assertEquals(2, activity.versionInfo.count);
		// Version 2 is the newest served, with its package on the local server's port.
		assertEquals("http://127.0.0.1:18081/1/yoolock-2.0.apk", activity.versionInfo.thumbnail);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.idArrowIcon).getVisibility());
	}

	@Test
	public void sameVersionOrNoAnswerHidesTheNewMark() throws Exception {
		UpdateServer.serveUpTo(1);
		SettingActivity same = openSettings();
		assertEquals(1, same.versionInfo.count);
		assertEquals(View.GONE, same.findViewById(R.id.idArrowIcon).getVisibility());

		// With nothing served, versionInfo stays null and the mark stays hidden.
		UpdateServer.serveUpTo(0);
		SettingActivity none = openSettings();
		assertNull(none.versionInfo);
		assertEquals(View.GONE, none.findViewById(R.id.idArrowIcon).getVisibility());
	}
}
