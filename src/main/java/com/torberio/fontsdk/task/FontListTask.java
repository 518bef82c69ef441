/*
 * Loads the remote font list through CachedLoader, caching the raw JSON for each url and turning
 * its data string into the list handed to the listener by FontParser.
 */
package com.torberio.fontsdk.task;

import android.content.Context;

import com.torberio.common.util.DeviceUtils;
import com.torberio.fontsdk.log.Logger;
import com.torberio.fontsdk.loader.StatsReporter;
import com.torberio.fontsdk.model.FontParser;

import java.util.List;

import org.json.JSONObject;

/**
 *
 * 加载远程字体列表
 */
public final class FontListTask extends CachedLoader {

    /**
     * The cache file is keyed by the MD5 of the url, so each url gets its own file. Entries expire
     * after 24 hours, i.e. 86,400,000 ms.
     */
    public FontListTask(Context context, String url) {
        this.context = context;
        this.url = url;
        cacheFileName = DeviceUtils.md5(url) + "fontlist.dat";
        cacheExpiry = 24 * 60 * 60 * 1000;
    }

    @Override
    public final void onLoadSucceeded() {
        // Runs on the handler thread, after the listener has received the list.
        StatsReporter.reportFontList("1");
    }

    /**
     * Success needs both the message "success" and the code "0"; snake_case keys win when both
     * spellings exist. {"errorMsg":"success","errorCode":"0","data":...} goes on to parse data,
     * while a code of "1" stores the server's message as the error. An empty or null list leaves
     * data unset, so the load fails with whatever error text is already there.
     */
    @Override
    public final void parseResponse(byte[] result) {
        // No bytes (a failed fetch or cache read) keep the error text already recorded.
        if (result == null)
            return;
        try {
            final String text = new String(result, "UTF-8");
            final JSONObject json = new JSONObject(text);
            String errorMessage = "";
            if (json.has("error_msg")) {
                errorMessage = json.getString("error_msg");
            } else if (json.has("errorMsg")) {
                errorMessage = json.getString("errorMsg");
            }
            String errorCode = "";
            if (json.has("error_code")) {
                errorCode = json.getString("error_code");
            } else if (json.has("errorCode")) {
                errorCode = json.getString("errorCode");
            }

            if (!"success".equals(errorMessage) || !"0".equals(errorCode)) {
                this.errorMessage = errorMessage;
                return;
            }
            final String data = json.getString("data");
            List fonts = FontParser.parseFontList(context, data);
            if (fonts == null || fonts.size() == 0)
                return;
            this.data = fonts;
        } catch (Exception e) {
            Logger.error(e.getMessage());
            // This sets the field, since the local errorMessage exists only inside the try block;
            // a null exception message later shows as "unknown error".
            errorMessage = e.getMessage();
        }
    }

    @Override
    public final void onLoadFailed() {
        StatsReporter.reportFontList("2");
    }
}
