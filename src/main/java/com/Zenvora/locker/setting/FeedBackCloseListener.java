/*
 * Click listener that finishes the feedback activity it was built with, whichever view was
 * clicked.
 */
package com.Zenvora.locker.setting;

import android.view.View;
import android.view.View.OnClickListener;

class FeedBackCloseListener implements OnClickListener {
	final FeedBackActivity activity;

	FeedBackCloseListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
