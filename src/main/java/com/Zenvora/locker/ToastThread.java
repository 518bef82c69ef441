package com.Zenvora.locker;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

// 使用Toast去显示提示信息
class ToastThread extends Thread {
	final LockApplication application;
	ToastThread(LockApplication application) {
		this.application = application;
	}
	
	@Override
	public void run() {
		// A worker thread needs its own Looper to show a Toast; the looper quits 3 s later, once
		// the short toast is gone, so loop() returns and the thread ends.
		Looper.prepare();
		Toast.makeText(application, R.string.toast_test_server_failed, 
				Toast.LENGTH_SHORT).show();
		new Handler().postDelayed(Looper.myLooper()::quit, 3000L);
		Looper.loop();
	}
}
