/*
 * Hosts the feedback view and closes the screen when the view's progress element is tapped,
 * through a listener that finishes this activity.
 */
package com.Zenvora.locker.setting;

import android.os.Bundle;

import com.Zenvora.locker.BaseActivity;
import com.Zenvora.locker.R;
import com.Zenvora.locker.view.FeedBackView;

public class FeedBackActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		FeedBackView v = (FeedBackView) findViewById(R.id.feed_back_view);
		v.getProgressView().setOnClickListener(new FeedBackCloseListener(this));
	}
}
