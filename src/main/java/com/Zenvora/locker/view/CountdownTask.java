package com.Zenvora.locker.view;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs each second of a PIN lockout on the timer thread and hands the seconds left to the view's
 * handler, so the timer thread never touches views.
 */
class CountdownTask extends TimerTask {
	final NumLockView numLockView;

	CountdownTask(NumLockView numLockView) {
		this.numLockView = numLockView;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		// The current value is sent, then lowered, so 3 sends 3, 2, 1, then 0, which ends the
		// lockout.
		msg.what = numLockView.countdown--;
		numLockView.handler.sendMessage(msg);
	}
}
