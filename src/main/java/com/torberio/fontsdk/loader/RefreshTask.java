/*
 * Timer job that runs on the timer thread and posts its captured text as a what-1 message to the
 * loader's handler, so refreshTypeface runs on the handler's thread rather than the timer's.
 */
package com.torberio.fontsdk.loader;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	
	private FontLoader loader;
	
	private String fontText;
	
	RefreshTask(FontLoader loader, String fontText) {
		this.loader = loader;
		this.fontText = fontText;
	}
	
	@Override
	public final void run() {
		Message msg = loader.handler.obtainMessage();
		msg.what = 1;
		msg.obj = fontText;
		loader.handler.sendMessage(msg);
	}
}
