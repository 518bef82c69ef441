/*
 * Bridges RefreshTask back to the loader: a what-1 message carries the captured text into
 * refreshTypeface, and other codes are ignored.
 */
package com.torberio.fontsdk.loader;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	
	private FontLoader loader;
	
	RefreshHandler(FontLoader loader) {
		this.loader = loader;
	}
	@Override
	public final void handleMessage(Message msg) {
		
		if (msg.what == 1) {
			loader.refreshTypeface((String) msg.obj);
		}
	}
	
}
