package com.torberio.fontsdk.loader;

import android.graphics.Typeface;

import com.torberio.fontsdk.callback.TypefaceCallback;
import com.torberio.fontsdk.model.FontError;

final class TextViewTypefaceCallback implements TypefaceCallback {

	private FontLoader loader;
	private String fontId; 
	
	TextViewTypefaceCallback(FontLoader loader, String fontId) {
		this.loader = loader;
		this.fontId = fontId;
	}
	
	@Override
	public final void onTypeface(Typeface typeface) {
		String fontText = loader.textView.getText().toString();
		
		if (fontId.equals(fontText)) {
			loader.textView.setTypeface(typeface);
		} else {
			loader.scheduleRefresh();
		}
	}

	@Override
	public final void onFontInfo(FontError fontError) {
	}
}
