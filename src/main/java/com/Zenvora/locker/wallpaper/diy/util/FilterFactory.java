package com.Zenvora.locker.wallpaper.diy.util;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Builds the filter of a FilterItem's type: a tone curve read from the raw curve file the type
 * names, or the plain filter for type 0.
 */
public class FilterFactory {
	public static GPUImageFilter createFilter(Context context, int type) {
		if (type == 0) {
			return new GPUImageFilter();
		}
		GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
		filter.setFromCurveFileInputStream(context.getResources().openRawResource(type));
		return filter;
	}
}
