package com.torberio.fontsdk;

import android.content.Context;

import com.torberio.fontsdk.callback.ResultCallback;
import com.torberio.fontsdk.callback.TypefaceCallback;
import com.torberio.fontsdk.loader.FontCategoryLoader;
import com.torberio.fontsdk.loader.FontLoader;
import com.torberio.fontsdk.model.FontInfo;

/**
 * The font SDK's entry: one state for the app key and the application context that every URL and
 * cache folder of the SDK use.
 */
public final class FontSdk {
	private static FontSdk instance;
	private String appKey;
	private Context context;
	private int type = 1;
	private FontCategoryLoader categoryLoader;
	private FontLoader fontLoader;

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
		categoryLoader = new FontCategoryLoader(this.context);
		fontLoader = new FontLoader(this.context);
		init();
	}

	/** Called again from each screen that uses fonts; it only keeps the state ready. */
	public void init() {
	}

	/** The fonts of a category, or the error text, reach the callback on the main thread. */
	public void fetchFonts(ResultCallback callback, String categoryId) {
		categoryLoader.loadCategory(callback, categoryId);
	}

	/** A Typeface holding the glyphs of the text in the font, or a FontError, for the callback. */
	public void loadFont(FontInfo font, String text, TypefaceCallback callback) {
		fontLoader.loadTypeface(font.getFontIdNo(), text, callback);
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
