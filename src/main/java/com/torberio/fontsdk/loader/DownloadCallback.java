/*
 * Receives the result of one font download and turns it into a TypefaceCallback outcome plus a
 * cloud status report. On success the downloaded file is first read as a possible JSON error
 * reply, and it is loaded as a Typeface only when it does not parse as one. A file that turns out
 * to be an error reply or an unloadable font is deleted, so the cache check in TypefaceLoadTask,
 * which uses the same path, will not find it later.
 */
package com.torberio.fontsdk.loader;

import android.graphics.Typeface;

import com.torberio.fontsdk.callback.LoadCallback;
import com.torberio.fontsdk.callback.TypefaceCallback;
import com.torberio.fontsdk.model.FontError;
import com.torberio.fontsdk.util.FontFileUtil;

import java.io.File;

final class DownloadCallback implements LoadCallback {
	
	private FontLoader loader;
	
	private String fontId;
	
	private String filePath;
	
	private String text;
	
	private TypefaceCallback callback;
	
	DownloadCallback(FontLoader loader, String fontId, String text, String filePath, TypefaceCallback callback) {
		this.loader = loader;
		this.fontId = fontId;
		this.text = text;
		this.filePath = filePath;
		this.callback = callback;
	}

	@Override
	public final void onStart() {
		
	}

	@Override
	public final void onProgress(long current, long max) {
		
	}

	/**
	 * cachePath is not read; the result is checked at filePath, the path fixed when the download
	 * was started. Status 0 is reported only for a loaded typeface, 2 for an error reply or
	 * unloadable file, and 1 for a missing file.
	 */
	@Override
	public final void onSuccess(String cachePath) {
		
		File f = new File(this.filePath);
		if (f.exists()) {
			// A non-null result means the file content parsed as a JSON object, which is treated
			// as a server error reply rather than font data.
			FontError error = FontError.parseResponse(this.filePath);
			if (error != null) {
				callback.onError(error);
				StatsReporter.reportCloudStatus(2);
				FontFileUtil.deleteFile(this.filePath);
			} else {
				Typeface typeface = null;
				String errorMsg = "";
				// A failure in createFromFile is caught so its message can go out as error -1; a
				// null typeface without an exception also ends there, with an empty message.
				try {
					typeface = Typeface.createFromFile(f);
				} catch (Exception e1) {
					errorMsg = e1.getMessage();
				}
				if (typeface != null) {
					callback.onTypeface(typeface);
					StatsReporter.reportCloudStatus(0);
				} else {
					callback.onError(new FontError(-1, errorMsg));
					StatsReporter.reportCloudStatus(2);
					FontFileUtil.deleteFile(this.filePath);
				}	 
			}
		} else {
			callback.onError(new FontError(103, "The downloaded file does not exist"));
			StatsReporter.reportCloudStatus(1);
		}
	}

	@Override
	public final void onError(Throwable e) {
		// Transport failures become error 102 and status 1; no file is deleted on this path.
		callback.onError(new FontError(102, e.getMessage()));
		StatsReporter.reportCloudStatus(1);
	}

	@Override
	public final void onWarning(String warn) {
		
	}
	
	
	
}
