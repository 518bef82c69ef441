/*
 * Worker thread for a single feedback message, started once per submitFeedback call.
 */
package com.Zenvora.locker.setting;

import android.util.Log;

import com.Zenvora.locker.util.NetworkHelper;

/**
 * Posts one message; its reply is checked with parseSendResult, which reports 3 or 2.
 */
class FeedbackSendThread extends Thread {
	final FeedbackClient feedbackClient;
	final String message;

	FeedbackSendThread(FeedbackClient feedbackClient, String message) {
		this.feedbackClient = feedbackClient;
		this.message = message;
	}

	@Override
	public void run() {
		// ksUid and cid are read here, so a send started before registration finishes uses
		// whatever they hold at that moment.
		String result = NetworkHelper.getInstance().httpPost(feedbackClient.buildFeedbackParams(message), "utf-8",
				NetworkHelper.sendChatUrl);
		Log.i(FeedbackClient.logTag, result);
		feedbackClient.parseSendResult(result);
	}
}
