package com.Zenvora.locker.setting;

import android.util.Log;

import com.Zenvora.locker.util.NetworkHelper;

/**
 * Registers the device; its reply is checked with parseRegisterResult, which stores the ids and
 * reports 1 or 0.
 */
class FeedbackRegisterThread extends Thread {
	final FeedbackClient feedbackClient;

	FeedbackRegisterThread(FeedbackClient feedbackClient) {
		this.feedbackClient = feedbackClient;
	}

	@Override
	public void run() {
		String result = NetworkHelper.getInstance().httpPost(feedbackClient.buildRegisterParams(), "utf-8",
				NetworkHelper.loginUrl);
		Log.i(FeedbackClient.logTag, result);
		feedbackClient.parseRegisterResult(result);
	}
}
