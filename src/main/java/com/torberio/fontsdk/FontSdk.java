package com.torberio.fontsdk;

import android.content.Context;

/**
 * The font SDK's entry: one state for the app key and the application context that every URL and
 * cache folder of the SDK use.
 */
public final class FontSdk {
	private static FontSdk instance;
	private String appKey;
	private Context context;
	private int type = 1;

	public static synchronized FontSdk getInstance() {
		if (instance == null) {
			instance = new FontSdk();
		}
		return instance;
	}

	/** Called once from the application's start with the app's key. */
	public void init(String appKey, Context context) {
		this.appKey = appKey;
		this.context = context.getApplicationContext();
		init();
	}

	/** Called again from each screen that uses fonts; it only keeps the state ready. */
	public void init() {
	}

	public String getAppKey() {
		return appKey;
	}

	public Context getContext() {
		return context;
	}

	/** 1 for zip downloads, 2 for apk. */
	public int getType() {
		return type;
	}

	public String getExtension() {
		return type == 2 ? "apk" : "zip";
	}
}
