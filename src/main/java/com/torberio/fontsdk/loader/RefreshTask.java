package com.torberio.fontsdk.loader;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	
	private FontLoader loader;
	
	private String fontId;
	
	RefreshTask(FontLoader loader, String fontId) {
		this.loader = loader;
		this.fontId = fontId;
	}
	
	@Override
	public final void run() {
		Message msg = loader.handler.obtainMessage();
		msg.what = 1;
		msg.obj = fontId;
		loader.handler.sendMessage(msg);
	}
}
