/*
 * Checks the cloud cache off the main thread and reports back on it: doInBackground tries the
 * cached font file for this id and text, and onPostExecute either hands the typeface to the
 * callback or falls back to FontLoader.downloadTypeface. As with any AsyncTask, each instance can
 * be executed once.
 */
package com.torberio.fontsdk.loader;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torberio.common.util.DeviceUtils;
import com.torberio.fontsdk.FontSdk;
import com.torberio.fontsdk.callback.TypefaceCallback;

import java.io.File;

final class TypefaceLoadTask extends AsyncTask<Void, Void, Typeface> {

	private TypefaceCallback callback;
	private String fontId;
	private String fontText;
	private FontLoader loader;
	
	TypefaceLoadTask(FontLoader loader, String fontId, String fontText, TypefaceCallback callback) {
		this.loader = loader;
		this.fontId = fontId;
		this.fontText = fontText;
		this.callback = callback;
	}
	
	/**
	 * Builds the same path downloadTypeface writes to; a file that exists but fails to load is
	 * handled like a miss, so null is returned and a download follows.
	 */
	private Typeface loadCachedTypeface() {
		String fontDir = FontConfig.cloudDir + DeviceUtils.md5(FontSdk.getInstance().getAppKey());
		String fontPath = fontDir + "/" + fontId + "/" + DeviceUtils.md5(fontId+fontText);
		String path = null;
		File f = new File(fontPath);
		if (f.exists()) {
			path = fontPath;
		}
		
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			try {
				Typeface tf = Typeface.createFromFile(path);
				StatsReporter.reportVisit();
				return tf;
			} catch (Exception e) {
				// 忽略异常，改为下载
			}
		}
		return null;
	}

	@Override
	protected final Typeface doInBackground(Void... params) {
		return loadCachedTypeface();
	}

	/**
	 * Runs on the main thread, so cached results reach the callback there and downloadTypeface is
	 * started from there.
	 */
	@Override
	protected final void onPostExecute(Typeface result) {
		if (result != null) {
			callback.onTypeface(result);
		} else {
			loader.downloadTypeface(fontId, fontText, callback);
		}
	}
}
