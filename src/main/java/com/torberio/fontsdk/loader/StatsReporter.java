/*
 * Static helpers that turn SDK events into a key name and a string value for sendEvent, which
 * wraps the value in a JSONObject under msg.
 */
package com.torberio.fontsdk.loader;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatsReporter {
	
	public static void reportVisit() {
		new JSONObject();
	}

	/**
	 * The status goes out as its decimal string, e.g. 2 becomes "2".
	 */
	public static void reportCloudStatus(int status) {
		String params = status + "";
		StatsReporter.sendEvent("cloud_status", params, 2);
	}

	public static void reportCloudMessage(String text) {
		StatsReporter.sendEvent("cloud_msg", text, 2);
	}

	/**
	 * A JSONException from put is caught and printed, so callers never see it.
	 */
	private static void sendEvent(String tag, String param, int category) {
		JSONObject params  = new JSONObject();
		try {
				params.put("msg", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void reportLaunch() {
		new JSONObject();
	}

	public static void reportNetStatus(final int status) {
		String params = status + "";
		StatsReporter.sendEvent("cloud_net_status", params, 2);
	}

	public static void reportCloudFont(String fontId) {
		StatsReporter.sendEvent("cloud_font", fontId, 2);
	}

	public static void reportFontList(final String result) {
		StatsReporter.sendEvent("sdk_get_font_list", result, 1);
	}
}
