/*
 * Delivers font load results on the main thread: each message carries a map with the callback, the
 * font id and either a typeface or an error message, and the what code selects which callback
 * method is called.
 */
package com.torberio.fontsdk.loader;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torberio.fontsdk.callback.FontLoadCallback;

import java.util.Map;

final class MainThreadHandler extends Handler {
	
	MainThreadHandler(Looper mainLooper) {
		super(mainLooper);
	}

	@Override
	public final void handleMessage(Message msg) {
		Map map = (Map) msg.obj;
		FontLoadCallback fontLoadCallback = (FontLoadCallback) map.get("callback");
		String fontId = (String)map.get("fontid");
		// 0 passes the typeface to onTypefaceLoaded when a callback is present; -1 passes the
		// error message to onValueLoaded; any other code is ignored.
		switch (msg.what) {
			case 0:
				Typeface typeface = null;
				if (fontLoadCallback != null) {
					typeface = (Typeface) map.get("typeface");
					fontLoadCallback.onTypefaceLoaded(fontId, typeface);
				}
				break;
			case -1:
				String errormsg = (String) map.get("errormsg");
				fontLoadCallback.onValueLoaded(fontId, errormsg);
				break;
		}
	}
}
