package com.Zenvora.locker.view;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the slide lock's clock when its timer sends message 1.
 */
class ClockHandler extends Handler {
	final LockView lockView;

	ClockHandler(LockView lockView) {
		// Made without a Looper, so it handles messages on the thread that created it.
		this.lockView = lockView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			lockView.timeView.updateTime();
		}
	}
}
