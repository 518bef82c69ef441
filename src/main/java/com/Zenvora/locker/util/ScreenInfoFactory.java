package com.Zenvora.locker.util;

import android.content.Context;

public class ScreenInfoFactory {
	public static ScreenInfo create(Context context) {
		ScreenInfo info = new ScreenInfo();
		// Read at call time, so a later rotation is not reflected in the returned object.
		info.width = context.getResources().getDisplayMetrics().widthPixels;
		return info;
	}
}
