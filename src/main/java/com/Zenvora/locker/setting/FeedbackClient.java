/*
 * Talks to a feedback service for a screen. requestRegister posts device details on a worker
 * thread and the reply fills ksUid and cid; submitFeedback then posts messages that carry those
 * ids. Each outcome reaches the caller only as an empty message on the given Handler, sent from
 * the worker thread. logout asks the server to end the session and then clears the ids, handler
 * and context, so the client cannot register or send afterwards.
 */
package com.Zenvora.locker.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.Zenvora.locker.data.GlobalConfig;
import com.Zenvora.locker.util.SystemUtils;
import com.Zenvora.locker.util.NetworkHelper;
import com.Zenvora.locker.util.ConnectivityHelper;
import com.Zenvora.locker.util.SettingsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackClient {

	/** Handler codes: 0 registration failed, 1 registered, 2 message not sent, 3 message sent. */
	public static final int ERROR = 0;
	public static final int FAILURE = 2;
	public static final int SUCCESS = 3;

	Context context;
	Handler handler;
	public String ksUid;
	public String cid;

	static String logTag = "FeedbackServer";

	public FeedbackClient(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Returns the id stored under FeedBack_UUID, creating and saving one the first time, so every
	 * registration from this install reuses the same id.
	 */
	private String getUuid(Context context) {
		String uuid = (String) SettingsStore.getInstance(context)
				.getValue("FeedBack_UUID", "");
		if (TextUtils.isEmpty(uuid)) {
			uuid = SystemUtils.generateUuid();
			SettingsStore.getInstance(context).putValue(
					"FeedBack_UUID",
					uuid);
		}
		return uuid;
	}

	/**
	 * Runs on the register thread. A parse error, a missing data object or an empty id sends 0;
	 * only code 200 with both ids sends 1.
	 */
	final void parseRegisterResult(String response) {
		boolean result = true;
		
		try {
			JSONObject json = new JSONObject(response);
			int code = json.optInt("code");
			if (code == 200) {
				JSONObject data = json.optJSONObject("data");
				ksUid = data.optString("ks_uid");
				cid = data.optString("cid");
				if (TextUtils.isEmpty(ksUid) || TextUtils.isEmpty(cid)) {
					result = false;
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}

		handler.sendEmptyMessage(result ? 1 : 0);
	}

	/**
	 * Success needs code 200 and a positive data.id; a missing id reads as 0 and counts as
	 * failure.
	 */
	final void parseSendResult(String response) {
		boolean result = true;
		
		try {
			JSONObject json = new JSONObject(response);
			int code = json.optInt("code");
			if (code == 200) {
				JSONObject data = json.optJSONObject("data");
				int chatId = data.optInt("id");
				if (chatId <= 0) {
					result = false;
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}
		handler.sendEmptyMessage(result ? SUCCESS : FAILURE);
	}

	public void requestRegister() {
		new FeedbackRegisterThread(this).start();
	}

	public void submitFeedback(String content) {
		new FeedbackSendThread(this, content).start();
	}

	protected Map buildRegisterParams() {
		Map result = new HashMap();

		String uuid = getUuid(context);
		String model = SystemUtils.getDeviceModel();
		String language = SystemUtils.getLanguage();
		String appName = SystemUtils.getAppLabel(context);
		String sdkVersion = SystemUtils.getOsVersion(context);
		String appVersion = SystemUtils.getVersionName(context);

		result.put("uuid", uuid);
		result.put("device", model);
		result.put("language", language);
		result.put("app", appName);
		result.put("os_version", sdkVersion);
		result.put("app_version", appVersion);
		result.put("app_id", "13");

		return result;
	}

	protected Map buildFeedbackParams(String content) {
		Map map = new HashMap();
		map.put("source", "1");
		map.put("ks_uid", ksUid);
		map.put("cid", cid);
		map.put("msg", content);
		map.put("app_id", "13");
		// Fills GlobalConfig's screen size from the context, which must be an Activity for this
		// cast; the size is sent as width*height followed by the network type name.
		SystemUtils.initScreenSize((Activity)this.context);
		String data = GlobalConfig.screenWidth + "*"
				+ GlobalConfig.screenHeight
				+ ",netType : "
				+ ConnectivityHelper.getInstance(this.context).getNetworkTypeName();
		map.put("pixels", data);
		return map;
	}

	public void logout() {
		// Only a registered client sends the logout request; otherwise nothing is cleared.
		if (!TextUtils.isEmpty(ksUid) && !TextUtils.isEmpty(cid)) {
			String url = NetworkHelper.logoutUrl + "?ks_uid=" + ksUid + "&cid="
					+ cid;
			new FeedbackResetThread(this, url).start();
		}
	}
}
