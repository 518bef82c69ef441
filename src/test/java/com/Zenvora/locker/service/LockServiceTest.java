package com.Zenvora.locker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.Zenvora.locker.BlankActivity;
import com.Zenvora.locker.LockTests;
import com.Zenvora.locker.receiver.BootReceiver;
import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.view.LockViewpager;
import com.beldezo.yoo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
	private Application app;

	@Before
	public void setUp() {
		LockTests.reset();
		app = RuntimeEnvironment.getApplication();
	}

	private LockScreenManager manager() {
		return LockScreenManager.getInstance(app);
	}

	/**
	 * Idles the looper so receivers have run before the caller asserts.
	 */
	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockOnStartsTheForegroundServiceWhichRestartsUntilTurnedOff() {
		manager().startLockService(false);
		// getNextStartedService consumes the queue, so the checks below see only services started
		// later.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LockService.class.getName(), started.getComponent().getClassName());
		assertTrue((Boolean) SettingsStore.getInstance(app).getValue("SCREEN_LOCK_STATE_OPENED", false));

		ServiceController<LockService> service = Robolectric.buildService(LockService.class, started).create();
		// Creating the service puts it in the foreground with this notification id.
		assertEquals(10001, shadowOf(service.get()).getLastForegroundNotificationId());
		service.destroy();
		// Destroyed while the lock is on, the service starts itself again.
		assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		manager().stopLockService();
		assertFalse((Boolean) SettingsStore.getInstance(app).getValue("SCREEN_LOCK_STATE_OPENED", true));
		// With the lock off, destroying it starts nothing.
		Robolectric.buildService(LockService.class).create().destroy();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void screenOffLocksWithTheOverlayDefaultWallpaperAndBlankActivityUntilUnlocked() {
		Robolectric.buildService(LockService.class).create().startCommand(0, 1);
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertTrue(manager().isLocked());
		View lockView = manager().getLockView(app);
		assertEquals(View.VISIBLE, lockView.getVisibility());
		// With no wallpaper chosen, the lock view's background is the default_paper resource.
		assertEquals(R.drawable.default_paper, shadowOf(lockView.getBackground()).getCreatedFromResId());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(BlankActivity.class.getName(), started.getComponent().getClassName());
		BlankActivity blank = Robolectric.buildActivity(BlankActivity.class, started).setup().get();
		// The blank activity dismisses the keyguard. Unlocking finishes it and hides the lock view
		// (GONE).
		assertTrue((blank.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);

		manager().unlock();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(blank.isFinishing());
		assertEquals(View.GONE, lockView.getVisibility());
	}

	@Test
	public void homeKeyWhileLockedKeepsTheLockAndGoesBackToTheClockPage() {
		Robolectric.buildService(LockService.class).create();
		SettingsStore.getInstance(app).putValue("LOCK_SCREEN_PASSWORD", "1234");
		broadcast(Intent.ACTION_SCREEN_OFF);
		LockViewpager pager = (LockViewpager) manager().getLockView(app).findViewById(R.id.idLockViewPager);
		// A "homekey" close-dialogs broadcast keeps the lock and moves the pager from 0 back to
		// page 1.
		pager.setCurrentItem(0, false);
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager().isLocked());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void bootStartsTheServiceAndThePhoneComesUpLocked() {
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Boot starts two services. The first is LockService; the second intent, started as the
		// service, brings the phone up locked.
		Intent first = shadowOf(app).getNextStartedService();
		Intent reboot = shadowOf(app).getNextStartedService();
		assertEquals(LockService.class.getName(), first.getComponent().getClassName());
		Robolectric.buildService(LockService.class, reboot).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager().isLocked());
	}

	@Test
	public void ringingStepsAsideAndIdleLocksAgainOnlyWhenLockedBefore() {
		Robolectric.buildService(LockService.class).create();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		broadcast(Intent.ACTION_SCREEN_OFF);
		// Ringing lifts the lock. OFFHOOK then IDLE brings it back only because the phone was
		// locked when the call came.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(manager().isLocked());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(manager().isLocked());

		// A later call that comes while the phone is in use leaves it unlocked.
		manager().unlock();
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(manager().isLocked());
	}

	@Test
	public void screenOffDuringACallDoesNotLock() {
		Robolectric.buildService(LockService.class).create();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A call already in progress when the screen goes off keeps the lock from starting.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertFalse(manager().isLocked());
	}

	@Test
	public void ringingAlarmStepsAsideAndTheLockReturnsWhenItEnds() {
		Robolectric.buildService(LockService.class).create();
		broadcast(Intent.ACTION_SCREEN_OFF);
		// The alarm lifts the lock, and screen-on during it does not lock; ALARM_DONE locks again.
		broadcast("com.android.deskclock.ALARM_ALERT");
		broadcast(Intent.ACTION_SCREEN_ON);
		assertFalse(manager().isLocked());
		broadcast("com.android.deskclock.ALARM_DONE");
		assertTrue(manager().isLocked());
	}
}
