/*
 * Requests the font list of one category by building a request URL from the SDK app key and the
 * category id and handing it to a FontListTask, which reports to the given ResultCallback. Also
 * exposes a type value that picks the package extension.
 */
package com.torberio.fontsdk.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torberio.fontsdk.FontSdk;
import com.torberio.fontsdk.callback.ResultCallback;
import com.torberio.fontsdk.task.FontListTask;

import java.util.ArrayList;
import java.util.List;

public final class FontCategoryLoader {
	private static List tasks = new ArrayList();
	/**
	 * Shared by all instances and bound to the main looper, so messages it handles run on the UI
	 * thread.
	 */
	static Handler mainHandler = new MainThreadHandler(Looper.getMainLooper());
	private ArrayList fontList = new ArrayList();
	private Context context;
	private int type = 1;

	public FontCategoryLoader(Context context) {
		this.context = context;
	}

	/**
	 * The category id is already encoded in url by loadCategory; each call creates and starts a
	 * separate task.
	 */
	private void fetchFonts(ResultCallback callback, String url, String categoryId) {
		FontListTask listTask = new FontListTask(context, url);
		listTask.setListener(callback);
		listTask.start();
	}

	public final int getType() {
		return type;
	}

	public final void loadCategory(ResultCallback callback, String categoryId) {
		String requestUrl = String.format("http://cdn.fontcloud.example/cdndata/sdkapi/categoryFont?app_key=%s&cate_id=%s", FontSdk.getInstance().getAppKey(), categoryId);
		fetchFonts(callback, requestUrl, categoryId);
	}

	/**
	 * type starts at 1 and has no setter in this class, so this yields zip unless type is 2.
	 */
	public final String getExtension() {
		if (type == 2) {
			return "apk";
		} else {
			return "zip";
		}
	}
}
