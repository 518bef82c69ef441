/*
 * Carries an error code and message for SDK callbacks and turns a JSON reply into one.
 * parseResponse reads a file, parseJson parses its text and parse picks out the fields; when no
 * JSONObject can be built the result is null, which callers treat as not an error reply.
 */
package com.torberio.fontsdk.model;

import com.torberio.fontsdk.util.FontFileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FontError {

	/**
	 * Snake-case keys are checked before camel-case ones, so error_msg wins when both are present;
	 * missing keys leave code -1 and an empty message, e.g. {"errorCode":5} gives code 5 and
	 * message "".
	 */
	public static FontError parse(JSONObject jo) {
		FontError res = null;
		if (jo != null) {
			res = new FontError();
			String message = "";
			if (jo.has("error_msg")) {
				message = jo.optString("error_msg");
			} else if (jo.has("errorMsg")) {
				message = jo.optString("errorMsg");
			}
			int code = -1;
			if (jo.has("error_code")) {
				code = jo.optInt("error_code");
			} else if (jo.has("errorCode")) {
				code = jo.optInt("errorCode");
			}
			res.setErrorCode(code);
			res.setErrorMessage(message);
		}
		return res;
	}

	public static FontError parseJson(String json) {
		JSONObject o = null;
		try {
			o = new JSONObject(json);
		} catch (JSONException e) {
		}

		return parse(o);
	}

	public static FontError parseResponse(String filepath) {
		String content = FontFileUtil.readFile(filepath);
		return parseJson(content);
	}
	/** 错误码 */
	private int errorCode = 0;
	/** 错误信息 */
	private String errorMessage = "";

	public FontError() {
	}

	public FontError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
