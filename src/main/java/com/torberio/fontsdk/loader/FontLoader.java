/*
 * Turns a font id and text into a Typeface delivered through a TypefaceCallback. loadTypeface
 * validates the input and runs a TypefaceLoadTask that tries the cached file; on a miss that task
 * calls downloadTypeface, whose DownloadCallback loads the downloaded file. A second path keeps a
 * TextView's typeface in step with its text: scheduleRefresh queues a RefreshTask on the timer,
 * RefreshHandler brings it back to refreshTypeface, and TextViewTypefaceCallback applies the
 * result or schedules again.
 */
package com.torberio.fontsdk.loader;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.TextView;

import com.torberio.common.util.DeviceUtils;
import com.torberio.fontsdk.FontSdk;
import com.torberio.fontsdk.callback.LoadCallback;
import com.torberio.fontsdk.callback.TypefaceCallback;
import com.torberio.fontsdk.download.DownloadManager;
import com.torberio.fontsdk.model.FontError;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public final class FontLoader {
	
	private Context context;
	
	private Timer timer;
	
	private TimerTask timerTask;
	
	private String fontId;
	
	/**
	 * Created with no looper argument, so it handles messages on the looper of the thread that
	 * constructs this loader.
	 */
	Handler handler = new RefreshHandler(this);

	private boolean textWatching;
	
	TextView textView;
	
	public FontLoader(Context context) {
		this.context = context;
	}
    
	/**
	 * Acts only while textWatching is set; the text captured now lets refreshTypeface tell, one
	 * second later, whether the view has changed.
	 */
	final void scheduleRefresh() {
		
		if (textWatching) {
			
			String fontText = textView.getText().toString();
			
			timerTask = new RefreshTask(this, fontText);
			timer.schedule(timerTask, 1000);
		}
	}

	/**
	 * Loads only when the text is unchanged since scheduling, otherwise it schedules again with
	 * the newer text, so loading waits until the text has stayed the same for a full delay.
	 */
	final void refreshTypeface(String fontText) {
		
		String curFontText = textView.getText().toString();
		
		if (fontText.equals(curFontText)) {
			loadTypeface(fontId, curFontText, new TextViewTypefaceCallback(this, curFontText));
		} else {
			scheduleRefresh();
		}
	}
	
	/**
	 * 加载字体样式
	 * */
	public final void loadTypeface(String fontId, String text, TypefaceCallback callback) {
		// When callback is null nothing is reported at all. The id must be exactly 8 ASCII letters
		// or digits: a1B2c3D4 passes, while the 7-character a1B2c3D gets error 104.
		if (callback != null && fontId != null && text != null) {
			if (fontId != null && !fontId.isEmpty() && fontId.length() == 8 && Pattern.compile("[A-Za-z0-9]+").matcher(fontId).matches()) {
				//文字过滤
				String fontText = text.replaceAll(" ", "").replaceAll("\n", "");
				//assume true, if text contains none valid chars
				boolean none = true;
				for (int i = 0, l = fontText.length(); i < l; i++) {
					char ch = fontText.charAt(i);
					
					// Text with no char in these ranges gets Typeface.DEFAULT with no load; text
					// made only of spaces and newlines is empty after filtering, skips the loop
					// and also gets DEFAULT.
					boolean valid = ch == 0x0 || ch == 0x9 || ch == 0xA || ch == 0xD 
								|| (ch >= 0x20 && ch <= 0xD7FF)
								|| (ch >= 0xE000 && ch <= 0xFFFD)
								|| (ch >= 0x10000 && ch <= 0x10FFFF);
					if (valid) {
						none = false;
						break;
					}
				}
				if (none) {
					callback.onTypeface(Typeface.DEFAULT);
					return;
				}
				new TypefaceLoadTask(this, fontId, text, callback).execute();
			} else {
				callback.onError(new FontError(104, "FontKey error"));
			}
		} else if (callback != null) {
			callback.onError(new FontError(104, "Parameter error"));
		}
	}
	
	
	
	/**
	 * The three reports are sent before the download starts. The file path joins cloudDir, the md5
	 * of the app key, the font id and the md5 of id plus text; TypefaceLoadTask builds the same
	 * path, so a finished download is found there on the next load.
	 */
	public final void downloadTypeface(final String fontId, final String text, final TypefaceCallback callback) {
		
		StatsReporter.reportCloudMessage(text);
		StatsReporter.reportCloudFont(fontId);
		StatsReporter.reportNetStatus(DeviceUtils.getNetworkType(context));
		
		DownloadManager downloadManager = DownloadManager.getInstance(context);
		
		// The text is URL-encoded so characters such as spaces and ampersands cannot break the
		// query string.
		String fileUrl = String.format("http://api.fontcloud.example/index/min_ttf?app_key=%s&font_id_no=%s&str=%s", FontSdk.getInstance().getAppKey(),  
				fontId, URLEncoder.encode(text));
		
		
		final String fontDir = FontConfig.cloudDir + DeviceUtils.md5(FontSdk.getInstance().getAppKey());
		String fontPath = fontDir + "/" + fontId + "/" + DeviceUtils.md5(fontId+text);
		
		LoadCallback downloadCallback = new DownloadCallback(this, fontId, text, fontPath, callback);
	    	
    	downloadManager.download(fileUrl, fontPath, downloadCallback); 
	}

}
