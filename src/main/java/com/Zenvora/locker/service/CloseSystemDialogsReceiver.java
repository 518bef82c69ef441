package com.Zenvora.locker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Zenvora.locker.util.LockScreenManager;

/**
 * Home or recent apps pressed while locked: the lock stays and goes back to its clock page.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {
	final LockService service;

	CloseSystemDialogsReceiver(LockService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LockScreenManager manager = LockScreenManager.getInstance(service);
		// Nothing happens while unlocked; lock is called only to bring back a lock that is already
		// on.
		if (manager.isLocked()) {
			manager.lock();
		}
	}
}
