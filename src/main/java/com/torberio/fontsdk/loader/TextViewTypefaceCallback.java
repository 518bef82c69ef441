/*
 * Applies a loaded typeface to the loader's TextView only if the view still shows the text the
 * typeface was built for; if the text changed meanwhile, it asks the loader to schedule another
 * refresh. Errors are dropped.
 */
package com.torberio.fontsdk.loader;

import android.graphics.Typeface;

import com.torberio.fontsdk.callback.TypefaceCallback;
import com.torberio.fontsdk.model.FontError;

final class TextViewTypefaceCallback implements TypefaceCallback {

	private FontLoader loader;
	private String loadedText;
	
	TextViewTypefaceCallback(FontLoader loader, String loadedText) {
		this.loader = loader;
		this.loadedText = loadedText;
	}
	
	@Override
	public final void onTypeface(Typeface typeface) {
		String fontText = loader.textView.getText().toString();
		
		if (loadedText.equals(fontText)) {
			loader.textView.setTypeface(typeface);
		} else {
			loader.scheduleRefresh();
		}
	}

	@Override
	public final void onError(FontError fontError) {
	}
}
