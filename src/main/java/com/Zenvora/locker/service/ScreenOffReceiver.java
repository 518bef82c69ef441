/*
 * Tracks screen, alarm and call conditions to decide when the lock is shown. Screen off and the
 * reboot action set screenOff; unless an alarm is ringing, they also disable the keyguard and lock
 * when no call is active. Screen on during an alarm unlocks; otherwise it disables the keyguard
 * when the phone is idle. An alarm alert only sets alarmRinging, and the matching done action
 * locks again if it was set, then clears it.
 */
package com.Zenvora.locker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.Zenvora.locker.util.LockScreenManager;
import com.Zenvora.locker.util.SystemLockUtil;

public class ScreenOffReceiver extends BroadcastReceiver {
	public boolean locked;
	public boolean alarmRinging;
	boolean screenOff;
	public final String[] alarmAlertActions;
	public final String[] alarmDoneActions;
	final LockService service;

	public ScreenOffReceiver(LockService instance) {
		this.locked = false;
		this.alarmRinging = false;
		this.screenOff = false;
		// Alarm-alert actions from several clock apps. The service registers each one, and
		// isAlarmAlert matches against this same list.
		this.alarmAlertActions = new String[]{"com.android.deskclock.ALARM_ALERT", "com.android.alarmclock.ALARM_ALERT", "com.lge.clock.alarmclock", "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT", "com.sonyericsson.alarm.ALARM_ALERT", "com.htc.android.worldclock.ALARM_ALERT", "com.htc.worldclock.ALARM_ALERT", "com.lenovomobile.deskclock.ALARM_ALERT", "com.cn.google.AlertClock.ALARM_ALERT", "com.htc.android.worldclock.intent.action.ALARM_ALERT", "com.lenovo.deskclock.ALARM_ALERT", "com.oppo.alarmclock.alarmclock.ALARM_ALERT", "zte.com.cn.alarmclock.ALARM_ALERT"};
		this.alarmDoneActions = new String[]{"com.android.deskclock.ALARM_DONE", "com.android.alarmclock.ALARM_DONE", "com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT", "com.sonyericsson.alarm.ALARM_DONE", "com.htc.android.worldclock.ALARM_DONE", "com.htc.worldclock.ALARM_DONE", "com.lenovomobile.deskclock.ALARM_DONE", "com.cn.google.AlertClock.ALARM_DONE", "com.htc.android.worldclock.intent.action.ALARM_DONE", "com.lenovo.deskclock.ALARM_DONE", "com.oppo.alarmclock.alarmclock.ALARM_DONE", "zte.com.cn.alarmclock.ALARM_DONE"};
		this.service = instance;
	}

	/**
	 * Linear exact-string search; a null action matches nothing, because equals is called on the
	 * array entries.
	 */
	private boolean isAlarmAlert(String action) {
		boolean result = false;

		for (int i = 0; i < this.alarmAlertActions.length; ++i) {
			if (this.alarmAlertActions[i].equals(action)) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * The same search over the done actions.
	 */
	private boolean isAlarmDone(String action) {
		boolean result = false;

		for (int i = 0; i < this.alarmDoneActions.length; ++i) {
			if (this.alarmDoneActions[i].equals(action)) {
				result = true;
				break;
			}
		}

		return result;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The reboot action is handled exactly like screen off.
		if (!"yoo_lock_screen_system_reboot".equals(action) && !"android.intent.action.SCREEN_OFF".equals(action)) {
			if ("android.intent.action.SCREEN_ON".equals(action)) {
				// The flag stays until the alarm is done, which locks again.
				if (this.alarmRinging) {
					LockScreenManager.getInstance(this.service).unlock();
				} else {
					try {
						TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						int state = tm.getCallState();
						if (state == TelephonyManager.CALL_STATE_IDLE) {
							// Only when the phone is idle; during a call the keyguard is left as
							// it is.
							SystemLockUtil.disableKeyguard(this.service);
						}
					} catch (Exception e) {
						// A failure while reading the call state is printed, and screenOff is
						// still cleared below.
						e.printStackTrace();
					}

					this.screenOff = false;
				}
			} else if (this.isAlarmAlert(action)) {
				this.alarmRinging = true;
			} else if (this.isAlarmDone(action)) {
				if (this.alarmRinging) {
					LockScreenManager.getInstance(this.service).lock();
				}

				this.alarmRinging = false;
			}
		} else {
			// Set on every screen off, even when a ringing alarm prevents the lock.
			this.screenOff = true;
			if (this.alarmRinging) {
				LockScreenManager.getInstance(this.service).unlock();
			} else {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
					SystemLockUtil.disableKeyguard(this.service);
					LockScreenManager.getInstance(this.service).lock();
				}
			}
		}

	}
}
