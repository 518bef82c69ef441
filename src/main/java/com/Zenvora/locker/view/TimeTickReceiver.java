package com.Zenvora.locker.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the lock clock on every minute tick and on a change of the time.
 */
class TimeTickReceiver extends BroadcastReceiver {
	final TimeLockView timeLockView;

	TimeTickReceiver(TimeLockView timeLockView) {
		this.timeLockView = timeLockView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's action is ignored: every broadcast it is registered for redraws the clock
		// the same way.
		timeLockView.refreshLockView();
	}
}
