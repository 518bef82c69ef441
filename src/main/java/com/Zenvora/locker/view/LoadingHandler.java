package com.Zenvora.locker.view;

import android.os.Handler;
import android.os.Message;

/**
 * Brings the end of an animation cycle (message 0) to the UI thread and tells the listener.
 */
class LoadingHandler extends Handler {
	final LoadingViewBg view;

	LoadingHandler(LoadingViewBg view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other codes and a message without a listener are ignored.
		if (msg.what == 0 && view.listener != null) {
			view.listener.onLoadingEnd();
		}
	}
}
