package com.Zenvora.locker.view;

import android.os.Handler;
import android.os.Message;

import com.beldezo.yoo.R;

/**
 * Shows the seconds left of a PIN lockout; at zero the timer stops and input is taken again.
 */
class LockHandler extends Handler {
	final NumLockView numLockView;

	LockHandler(NumLockView numLockView) {
		this.numLockView = numLockView;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.what is the seconds left; at 0 or below, the timer stops, counting is cleared and
		// the prompt comes back.
		if (msg.what > 0) {
			numLockView.hintView.setText(numLockView.getResources().getString(
					R.string.unlock_password_wrong_too_many_times, msg.what));
		} else {
			numLockView.timer.cancel();
			numLockView.counting = false;
			numLockView.hintView.setText(R.string.input_unlock_password);
		}
	}
}
