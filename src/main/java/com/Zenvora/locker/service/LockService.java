/*
 * Long-running service behind the lock screen. onCreate registers the screen and alarm receiver,
 * the system-dialog receiver and a call-state listener, disables the keyguard, then moves the
 * service to the foreground through methods looked up by reflection. onStartCommand passes the
 * reboot action to the screen receiver and asks to be recreated if the service is killed.
 * onDestroy undoes the registrations and starts the service again while the lock setting is on.
 */
package com.Zenvora.locker.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.Zenvora.locker.util.SettingsStore;
import com.Zenvora.locker.util.SystemLockUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 前台service
 */
public class LockService extends Service {
	private ScreenOffReceiver screenOffReceiver;
	private Method mSetForeground;
	private Method mStartForeground;
	private Method mStopForeground;
	private final Class[] mSetForegroundSignature = new Class[]{Boolean.TYPE};
	private final Class[] mStartForegroundSignature = new Class[]{Integer.TYPE, Notification.class};
	private final Class[] mStopForegroundSignature = new Class[]{Boolean.TYPE};
	private int mNotificationId;
	private Notification mNotification;
	private BroadcastReceiver closeDialogsReceiver = new CloseSystemDialogsReceiver(this);
	private PhoneStateListener callStateListener = new CallStateListener(this);
	/**
	 * CallStateListener sets this when a call rings and reads it at idle to decide whether to lock
	 * again.
	 */
	boolean screenLockedBeforeCall = false;

	private void registerReceivers() {
		this.screenOffReceiver = new ScreenOffReceiver(this);
		IntentFilter iFil = new IntentFilter();
		iFil.addAction("android.intent.action.SCREEN_OFF");
		iFil.addAction("android.intent.action.SCREEN_ON");

		// Adds every alarm-alert and alarm-done action, so the screen receiver sees both the start
		// and the end of an alarm.
		for (int i = 0; i < this.screenOffReceiver.alarmAlertActions.length; ++i) {
			iFil.addAction(this.screenOffReceiver.alarmAlertActions[i]);
		}

		for (int i = 0; i < this.screenOffReceiver.alarmDoneActions.length; ++i) {
			iFil.addAction(this.screenOffReceiver.alarmDoneActions[i]);
		}
		// Lets the reboot action also reach this receiver as a broadcast.
		iFil.addAction("yoo_lock_screen_system_reboot");
		iFil.setPriority(Integer.MAX_VALUE);
		this.registerReceiver(this.screenOffReceiver, iFil);
		IntentFilter flt = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		this.registerReceiver(this.closeDialogsReceiver, flt);
		TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		tm.listen(this.callStateListener, PhoneStateListener.LISTEN_CALL_STATE);


	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Returns the stored lock password, or an empty string when none is saved.
	 */
	final String getPassword() {
		SettingsStore store = SettingsStore.getInstance(this);
		return (String) store.getValue("LOCK_SCREEN_PASSWORD", "");
	}

	public void onCreate() {
		super.onCreate();
		registerReceivers();
		SystemLockUtil.disableKeyguard(this);
		Class serviceClass = this.getClass();

		// Foreground methods are looked up by reflection; missing ones stay null
		try {
			this.mSetForeground = serviceClass.getMethod("setForeground", this.mSetForegroundSignature);
		} catch (Exception e) {
			;
		}

		try {
			this.mStartForeground = serviceClass.getMethod("startForeground", this.mStartForegroundSignature);
		} catch (Exception e) {
			;
		}

		try {
			this.mStopForeground = serviceClass.getMethod("stopForeground", this.mStopForegroundSignature);
		} catch (Exception e) {
			;
		}

		// Null when the foreground setting is not 1; startForegroundCompat then uses an empty
		// Notification in its place.
		this.mNotification = ForegroundNotificationManager.getInstance(getApplicationContext()).getNotification();
		int noticeId = 10001;
		this.startForegroundCompat(noticeId, this.mNotification);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "yoo_lock_screen_system_reboot".equals(intent.getAction())) {
			// Reuses the screen receiver's handler, which treats the reboot action like screen off
			// and locks when no call is active.
			this.screenOffReceiver.onReceive(this, intent);
		}
		// START_STICKY asks the system to recreate the service after it is killed, delivering a
		// null intent, which the null check above allows for.
		return START_STICKY;
	}


	public void unregisterReceivers() {
		Log.e("Seeyou", "unregisterReceiver");
		// screenOffReceiver is null until registerReceivers runs, and unregisterReceiver throws
		// IllegalArgumentException for a receiver that was never registered.
		if (this.screenOffReceiver != null) {
			this.unregisterReceiver(this.screenOffReceiver);
		}

		if (this.closeDialogsReceiver != null) {
			this.unregisterReceiver(this.closeDialogsReceiver);
		}
		((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE)).listen(this.callStateListener,
				PhoneStateListener.LISTEN_NONE);

	}

	/**
	 * Records the id, then calls startForeground when that method was found, passing an empty
	 * notification if the given one is null. Otherwise it calls setForeground(true) and posts a
	 * non-null notification under the same id. Reflection errors are printed and the method
	 * carries on.
	 */
	void startForegroundCompat(int id, Notification notification) {
		this.mNotificationId = id;
		if (this.mStartForeground != null) {
			Object[] args = new Object[]{Integer.valueOf(id), notification == null ? new Notification() : notification};

			try {
				this.mStartForeground.invoke(this, args);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} else {
			Object[] args = new Object[]{Boolean.valueOf(true)};

			try {
				this.mSetForeground.invoke(this, args);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			if (notification != null) {
				NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
				nm.notify(id, notification);
			}
		}

	}

	public void onDestroy() {
		this.unregisterReceivers();

		// Reads the lock-enabled setting, default true; while it is on, destroying the service at
		// once requests a new start.
		SettingsStore store = SettingsStore.getInstance(this);
		boolean opened = (Boolean) store.getValue("SCREEN_LOCK_STATE_OPENED",
				true);
		if (opened) {// 打开后自启动
			Intent in = new Intent(this, LockService.class);
			this.startService(in);
		}

		super.onDestroy();
	}

}
