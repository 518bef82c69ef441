/*
 * Sends the logout GET on a worker thread, ignoring its reply, then empties the client's session
 * ids, handler and context.
 */
package com.Zenvora.locker.setting;

import com.Zenvora.locker.util.NetworkHelper;

class FeedbackResetThread extends Thread {
	final FeedbackClient feedbackClient;
	final String url;

	FeedbackResetThread(FeedbackClient feedbackClient, String url) {
		this.feedbackClient = feedbackClient;
		this.url = url;
	}

	@Override
	public void run() {
		NetworkHelper.getInstance().fetchString(url);
		feedbackClient.ksUid = null;
		feedbackClient.cid = null;
		feedbackClient.handler = null;
		feedbackClient.context = null;
	}
}
